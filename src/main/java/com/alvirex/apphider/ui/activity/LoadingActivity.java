/*
 * Shows a loading screen while an app described by a `MultiInfo` extra is started inside
 * `VirtualRuntime`. `initViews` fills the icon and name, registers a close-dialogs receiver and
 * calls `startLaunch`. That call starts the waves and a one-second timer, then queues `launchApp`
 * on `TaskRunner`. `launchListener` broadcasts a launch status for success or failure and records
 * the result and counters. On success it finishes the screen after half a second; on failure it
 * shows a restart button. If no success arrives by the 60th timer tick, `LoadingHandler` reveals
 * an update or restart button. The screen also finishes when system dialogs are closed or when it
 * stops.
 */
package com.alvirex.apphider.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvirex.apphider.MApp;
import com.alvirex.apphider.R;
import com.alvirex.apphider.base.BaseActivity;
import com.alvirex.apphider.model.MultiInfo;
import com.alvirex.apphider.view.WaveViewBySinCos;

import java.lang.ref.WeakReference;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import app.core.AbstractDataBase;
import app.core.Analytics;
import app.core.AppManagerService;
import app.core.AppPrefs;
import app.core.AppStatusHelper;
import app.core.AppUtils;
import app.core.IconLoader;
import app.core.SdkVersion;
import app.core.TaskRunner;
import app.core.UpdateChecker;
import app.core.VirtualRuntime;

public class LoadingActivity extends BaseActivity {
    public final static String TAG = "LoadingActivity";
    public final static int REQUEST_CODE = 1001;

    /**
     * Created in `initViews` on the thread running it. It receives message 20 from the timer
     * thread and is also handed to `UpdateChecker`.
     */
    public LoadingHandler handler;
    public Context context;
    public MultiInfo multiInfo;
    // default type
    public int launchType = 2;
    public int userId = 0;
    // launch start time.
    public long startTime = 0;

    /**
     * Milliseconds from `startTime` to the `updateLaunchStats` call; logged in seconds on success.
     */
    public long loadDuration = 0;
    /**
     * Set when the close-system-dialogs broadcast arrives.
     */
    public boolean dialogClosed = false;

    /**
     * Whether the app-opened callback has already been handled.
     */
    public boolean launchHandled = false;
    public boolean resumed = false;

    public boolean pendingFlag = false;
    public String appName;
    public String pkgName;

    public ImageView launcherIcon;
    public TextView launcherAppName;
    public TextView tipText;
    public Button updateButton;
    public Timer countdownTimer;
    public WaveViewBySinCos waveOne;
    public WaveViewBySinCos waveTwo;
    public WaveViewBySinCos waveThree;

    /**
     * A String tag on the button opens the store page for that package. Otherwise the button's
     * current label picks the action: the update label opens this app's market page, and any other
     * label restarts the app. The activity finishes in every branch.
     */
    private void onUpdateClick(View view) {
        Object tag = view.getTag(R.id.btn_update);
        if (tag != null && tag instanceof String) {
            AppUtils.openPlayStore(this, (String) tag);
        } else {
            // status text
            if (updateButton.getText().equals(context.getString(R.string.dlg_update))) {
                AppUtils.openMarketOrFallback(context, context.getPackageName(), "https://play.google.com/store/apps/details?id=com.alvirex.apphider");
                Analytics.getInstance(context).logEvent("过渡页", "重启提示", "更新");
            } else {
                MApp.getInstance().restartToEntry();
                Analytics.getInstance(context).logEvent("过渡页", "重启提示", "重启");
            }
        }

        finishActivity();
    }

    /**
     * Posted from `initViews` with a one-second delay, so the first tip appears a second after the
     * screen opens.
     */
    private void showRandomTipDelayed() {
        showRandomTip();
    }

    /**
     * Runs through `TaskRunner` from `startLaunch`. When no launch intent exists for the package
     * and user, it waits 100 ms, then broadcasts status -1 and switches the UI to the error and
     * restart texts.
     */
    private void launchApp() {
        Intent intent = AppManagerService.get().getLaunchIntent(pkgName, userId);
        if (intent == null) {
            TaskRunner.runDelayed(100, new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent("_VA_|action_status_app_launch");
                    intent.putExtra("extra_app_launch_status", -1);
                    intent.putExtra("extra_app_launch_userid", userId);
                    intent.putExtra("extra_app_launch_pkg", pkgName);
                    MApp.getAppContext().sendBroadcast(intent);
                    tipText.setText(R.string.hints_app_error);
                    updateButton.setText(R.string.restart);
                }
            });
            return;
        }
        // The listener is registered before the start call so the open or fail callback for this
        // intent reaches `launchListener`.
        AppManagerService.get().addLaunchListener(intent, launchListener);
        VirtualRuntime.get().startActivity(intent, userId);
    }

    /**
     * Seconds since the launch started; at 60 the restart or update hint is shown.
     */
    public int elapsedSeconds = 0;

    /**
     * The timer ticks at once and then every 1000 ms. The first tick makes `elapsedSeconds` 1, so
     * the 60th tick comes about 59 seconds after start. That tick sends message 20 so the UI
     * change runs on the handler's thread rather than the timer thread.
     */
    public final void startCountdown() {
        countdownTimer = new Timer();
        countdownTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (++elapsedSeconds == 60) {
                    // The timer cancels itself, so message 20 is sent at most once per countdown.
                    if (countdownTimer != null) {
                        countdownTimer.cancel();
                        countdownTimer = null;
                    }
                    handler.sendEmptyMessage(20);
                }
            }
        }, 0, 1000);
    }

    public final void finishActivity() {
        finish();
    }

    /**
     * Registered once in `initViews` and unregistered in `onDestroy`. From Android 11 on, the
     * registration passes `RECEIVER_EXPORTED` explicitly.
     */
    public final void registerCloseReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        if (SdkVersion.isAndroid11OrLater()) {
            registerReceiver(closeDialogReceiver, filter, RECEIVER_EXPORTED);
        } else {
            registerReceiver(closeDialogReceiver, filter);
        }
    }

    public BroadcastReceiver closeDialogReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Closing system dialogs, as when the user presses home, ends the loading screen. The
            // flag then stops `onWaitFinished` from finishing it a second time.
            if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())) {
                dialogClosed = true;
                finishActivity();
            }
        }
    };

    public final void showRandomTip() {
        Random random = new Random();
        // `nextInt(4)` returns 0 to 3, so each of the four tips is equally likely.
        switch (random.nextInt(4)) {
            case 0:
                tipText.setText(R.string.tip1);
                break;
            case 1:
                tipText.setText(R.string.tip2);
                break;
            case 2:
                tipText.setText(R.string.tip3);
                break;
            case 3:
                tipText.setText(R.string.tip4);
                break;
        }
    }

    /**
     * Callbacks for the launched intent. `onOpenFailed` switches to the UI thread before touching
     * views, so these callbacks are not assumed to arrive on it.
     */
    public AbstractDataBase launchListener = new AbstractDataBase() {

        @Override
        public void onAppOpened(String packageName, int userId) throws RemoteException {
            Intent intent = new Intent("_VA_|action_status_app_launch");
            // Status 3 marks an opened app; the failure paths send -1 with the same action and
            // extras.
            intent.putExtra("extra_app_launch_status", 3);
            intent.putExtra("extra_app_launch_userid", userId);
            intent.putExtra("extra_app_launch_pkg", packageName);
            MApp.getAppContext().sendBroadcast(intent);
            // Repeated open callbacks still broadcast, but counters, logs and the delayed finish
            // happen once.
            if (!launchHandled) {
                launchHandled = true;
                AppStatusHelper.recordLaunchResult(context, true);
                if (countdownTimer != null) {
                    countdownTimer.cancel();
                    countdownTimer = null;
                }
                // Runs before the log two lines down because it sets `loadDuration`. For example,
                // 2350 ms is logged as "2.35s".
                updateLaunchStats();

                //启动双开app名称的统计
                Analytics.getInstance(LoadingActivity.this).logEvent("首页", "启动双开应用", appName);
                Analytics.getInstance(context).logEvent("应用情况", "启动_" + pkgName, loadDuration / 1000.0 + "s");
                // Sleeps 500 ms through `TaskRunner`, then `onWaitFinished` closes the screen.
                TaskRunner.getInstance().when(() -> sleepHalfSecond())
                        .done(v -> onWaitFinished(v));
            }
        }

        @Override
        public void onOpenFailed(String packageName, int userId) throws RemoteException {
            Intent intent = new Intent("_VA_|action_status_app_launch");
            intent.putExtra("extra_app_launch_status", -1);
            intent.putExtra("extra_app_launch_userid", userId);
            intent.putExtra("extra_app_launch_pkg", packageName);
            MApp.getAppContext().sendBroadcast(intent);
            // View updates are posted to the UI thread. They set the error tip and restart label,
            // show the button and stop the waves.
            runOnUiThread(() -> showErrorState());
            runOnUiThread(() -> showRestartState());
            // A failure is recorded as a negative result but still bumps the same launch counters
            // as a success.
            AppStatusHelper.recordLaunchResult(context, false);
            updateLaunchStats();
        }

        private void showErrorState() {
            tipText.setText(R.string.hints_app_error);
            updateButton.setText(R.string.restart);
        }

        private void showRestartState() {
            updateButton.setVisibility(View.VISIBLE);
            stopWaves();
        }

        private void sleepHalfSecond() {
            TaskRunner.sleep(500);
        }

        private void onWaitFinished(Void v) {
            // When the close-dialogs receiver has already finished the activity, it is not
            // finished again.
            if (!dialogClosed) {
                finishActivity();
            }
        }
    };

    /**
     * Records the launch counters and the launch duration.
     */
    public final void updateLaunchStats() {
        AppPrefs.incrementPiscesOpenCount(LoadingActivity.this);
        AppPrefs.incrementEachCount(LoadingActivity.this, pkgName);
        AppPrefs.incrementIndexedCount(LoadingActivity.this, pkgName, userId);
        try {
            PackageInfo packageInfo = MApp.getInstance().getPackageManager().getPackageInfo(pkgName, 0);
            loadDuration = System.currentTimeMillis() - startTime;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Holds the activity through a `WeakReference` so a queued message does not keep a finished
     * activity reachable.
     */
    public static class LoadingHandler extends Handler {
        public WeakReference<LoadingActivity> loadingActivityRef;

        public LoadingHandler(LoadingActivity activity) {
            loadingActivityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            LoadingActivity activity = loadingActivityRef.get();
            if (msg.what == 20) {
                activity.updateButton.setVisibility(View.VISIBLE);
                // `UpdateChecker.hasUpdate` decides the label, and that label later decides what
                // `onUpdateClick` does.
                if (UpdateChecker.hasUpdate) {
                    activity.updateButton.setText(R.string.dlg_update);
                } else {
                    activity.tipText.setText(R.string.hints_app_error);
                    activity.updateButton.setText(R.string.restart);
                }
            }
        }
    }

    /**
     * Order matters: `startTime` is set before `launchApp` is queued, so the measured duration
     * covers the whole launch.
     */
    public void startLaunch(int launchType) {
        resetWaves();
        this.launchType = launchType;
        startCountdown();
        startTime = System.currentTimeMillis();
        TaskRunner.getInstance().when(() -> launchApp());
    }

    public final void resetWaves() {
        waveOne.startWave();
        waveTwo.startWave();
        waveThree.startWave();
    }

    public final void stopWaves() {
        waveOne.stopWave();
        waveTwo.stopWave();
        waveThree.stopWave();
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_launcher;
    }

    @Override
    public void initViews() {
        context = this;
        launchType = getIntent().getIntExtra("extra_type", 2);
        // When this extra is absent, `appName` and `pkgName` stay null and `userId` stays 0, yet
        // the launch still proceeds.
        multiInfo = (MultiInfo) getIntent().getSerializableExtra("extra_data");
        launcherIcon = findViewById(R.id.iv_launcher_icon);
        launcherAppName = findViewById(R.id.tv_launcher_app_name);
        tipText = findViewById(R.id.tv_tip);
        updateButton = findViewById(R.id.btn_update);
        waveOne = findViewById(R.id.wave_01);
        waveTwo = findViewById(R.id.wave_02);
        waveThree = findViewById(R.id.wave_03);
        handler = new LoadingHandler(this);
        // Released again in `onDestroy`.
        UpdateChecker.getInstance().setHandler(handler);
        if (multiInfo != null) {
            appName = multiInfo.getAppName();
            pkgName = multiInfo.getPkgName();
            userId = multiInfo.getUserId();
            launcherAppName.setText(appName);
            IconLoader.getInstance().loadIcon(context, multiInfo.getAppIcon(), launcherIcon, R.drawable.ic_default);
        }
        updateButton.setOnClickListener(view -> onUpdateClick(view));
        registerCloseReceiver();
        startLaunch(launchType);
        // The first tip appears after one second; later tips are not scheduled here.
        handler.postDelayed(() -> showRandomTipDelayed(), 1000);
    }

    @Override
    public void onDestroy() {
        // Cancelling the timer stops further ticks from posting to the handler after destruction.
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        if (closeDialogReceiver != null) {
            unregisterReceiver(closeDialogReceiver);
        }
        stopWaves();
        UpdateChecker.getInstance().release();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
    }

    /**
     * Any stop, such as the launched app coming to the front, ends this screen, so it never stays
     * behind in the background.
     */
    @Override
    public void onStop() {
        super.onStop();
        finishActivity();
    }
}
