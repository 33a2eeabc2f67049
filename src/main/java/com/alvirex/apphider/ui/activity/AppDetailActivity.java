/*
 * Shows one cloned-app record loaded from LitePal and lets the user launch, rename, delete or
 * uninstall it, or create a desktop shortcut. initViews registers the launch-status receiver,
 * wires the buttons and loads the MultiInfo through TaskRunner before bindAppInfo fills the
 * screen; every action reads appInfo, so it depends on that load. A launch runs onLaunchClicked,
 * then requestPermissionsThenLaunch, then launchApp, whose listener and failure path broadcast a
 * status intent that launchStatusReceiver turns into UI state or a retry dialog. Banner ads fall
 * back from the first unit to the second to the third, are destroyed on pause and rebuilt on
 * resume.
 */
package com.alvirex.apphider.ui.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.RemoteException;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.alvirex.apphider.MApp;
import com.alvirex.apphider.R;
import com.alvirex.apphider.base.BaseBindingActivity;
import com.alvirex.apphider.model.MultiInfo;
import com.xd.pisces.remote.InstalledAppInfo;
import com.xd.pisces.server.pm.parser.PackageStore;
import com.xd.pisces.server.pm.parser.VPackage;

import java.io.File;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicInteger;

import jonathanfinerty.once.Once;

import org.greenrobot.eventbus.EventBus;
import org.litepal.LitePal;

import app.core.AbstractDataBase;
import app.core.ActionDialog;
import app.core.ActivityAppDetailBinding;
import app.core.AdConfigStore;
import app.core.AppDeleteEvent;
import app.core.AppManagerService;
import app.core.AppStatusHelper;
import app.core.AppUtils;
import app.core.CountdownDialog;
import app.core.CustomDialog;
import app.core.InputDialogFragment;
import app.core.Log2;
import app.core.PackageRemovedEvent;
import app.core.PiscesAppManager;
import app.core.PrivacyDialog;
import app.core.RomUtils;
import app.core.StorageUtils;
import app.core.StringUtils;
import app.core.TaskRunner;
import app.core.ToastHelper;
import app.core.Analytics;
import app.core.SdkVersion;
import app.core.VirtualRuntime;
import app.core.AppPrefs;

public class AppDetailActivity extends BaseBindingActivity<ActivityAppDetailBinding> {

    /**
     * Key for the LitePal row id that start puts in the intent and initViews reads back,
     * defaulting to 0 when absent.
     */
    public static final String EXTRA_INFO_ID = "extra_info_id";
    /**
     * Refreshed from the status bar height on every onResume.
     */
    public int statusHeight = 0;
    /**
     * Assigned by bindAppInfo once the LitePal load finishes; if the row is missing it stays null
     * and the activity finishes.
     */
    public MultiInfo appInfo;
    /**
     * Null when PackageStore has no entry for the package, in which case the version label reads
     * "inValid".
     */
    public VPackage packageInfo;
    /**
     * True between onResume and onPause; the shortcut, rename and lifetime dialogs return without
     * showing when it is false.
     */
    public boolean isResumed = false;
    /**
     * Rebuilt on every failure broadcast, with any dialog still showing dismissed first so only
     * one is ever on screen.
     */
    public CustomDialog startupFailedDialog;
    /**
     * Acts only on status -1; other statuses, such as the 3 sent by onAppOpened, arrive here and
     * change nothing.
     */
    public BroadcastReceiver launchStatusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            // use the wrapped intent when one is attached
            Intent result = intent.getParcelableExtra("_VA_|_intent_");
            if (result != null) {
                intent = result;
            }
            // A missing status extra yields -1, so a status broadcast with no extras is handled as
            // a failure; userId and pkg are read but do not affect the outcome.
            int status = intent.hasExtra("extra_app_launch_status") ? intent.getIntExtra("extra_app_launch_status", -1) : -1;
            int userId = intent.hasExtra("extra_app_launch_userid") ? intent.getIntExtra("extra_app_launch_userid", -1) : -1;
            String pkg = intent.hasExtra("extra_app_launch_pkg") ? intent.getStringExtra("extra_app_launch_pkg") : null;
            if (status == -1) {
                // A failed launch brings back the launch button that onLaunchClicked hid.
                binding.launch.setVisibility(View.VISIBLE);
                binding.loading.setVisibility(View.GONE);
                if (startupFailedDialog != null && startupFailedDialog.isShowing()) {
                    startupFailedDialog.dismiss();
                }
                startupFailedDialog = new CustomDialog(AppDetailActivity.this, R.style.Custom_dialog)
                        .layout(R.layout.dlg_startup_failed)
                        .gravity(Gravity.CENTER)
                        .cancelable(true)
                        .touchOutsideCancelable(false)
                        .onBindView((dlg, view, isShow) -> {

                        })
                        .onConfirmClick((dlg, ignored) -> {
                            // The retry uses the package and user of the record on screen rather
                            // than the values in the broadcast, after a 50 ms delay.
                            TaskRunner.runDelayed(50L, () -> launchApp(appInfo.getPkgName(), appInfo.getUserId()));
                            dlg.dismiss();
                        })
                        .build();
                // The feedback button is looked up only after build, once the dialog's layout has
                // been inflated.
                startupFailedDialog.findViewById(R.id.dialog_feedback).setOnClickListener(v -> {
                    Intent intentFeedback = new Intent(AppDetailActivity.this, FeedbackActivity.class);
                    intentFeedback.putExtra("extra_position",3);
                    startActivity(intentFeedback);
                    startupFailedDialog.dismiss();
                });
                // Showing a dialog on a finishing activity can fail because its window token is
                // going away.
                if (!isFinishing()) {
                    startupFailedDialog.show();
                }
            }
        }
    };


    /**
     * Set on the first successful open and never reset, so the success record and analytics in
     * onAppOpened run once per activity instance.
     */
    public boolean appOpened = false;
    /**
     * Set by launchApp before the launch intent is looked up, so the measured duration covers the
     * lookup too.
     */
    public long launchStartTime = 0;
    public long launchDuration = 0;
    /**
     * Token returned by addLaunchListener and used to remove that listener; null when no listener
     * is registered.
     */
    public Intent pendingLaunchIntent = null;
    /**
     * Kept in a field so timer ticks can rewrite its confirm text.
     */
    public CountdownDialog uninstallDialog;
    /**
     * Non-null while a countdown runs; startUninstallCountdown will not start a second timer while
     * it is set.
     */
    public Timer countdownTimer;

    /**
     * These three dialogs are built lazily on first use and reused on later taps.
     */
    public InputDialogFragment renameDialog;
    public ActionDialog shortcutPermissionDialog;
    public ActionDialog lifetimeDialog;

    /**
     * NEW_TASK lets callers start this screen from a non-Activity context. Only the record id is
     * passed; initViews reloads the record from LitePal.
     */
    public static void start(Context context, MultiInfo info) {
        Intent intent = new Intent(context, AppDetailActivity.class);
        intent.putExtra(EXTRA_INFO_ID, info.getId());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Receives the outcome of the launch registered in launchApp and re-broadcasts it on the same
     * action the receiver listens to, so all UI reactions go through launchStatusReceiver.
     */
    public final AbstractDataBase launchListener = new AbstractDataBase() {
        @Override
        public void onAppOpened(String packageName, int userId) {
            Intent broadcast = new Intent("_VA_|action_status_app_launch");
            broadcast.putExtra("extra_app_launch_status", 3);
            broadcast.putExtra("extra_app_launch_userid", userId);
            broadcast.putExtra("extra_app_launch_pkg", packageName);
            AppDetailActivity.this.sendBroadcast(broadcast);

            if (!appOpened) {
                appOpened = true;
                AppStatusHelper.recordLaunchResult(AppDetailActivity.this, true);
                // Elapsed milliseconds since launchApp started, e.g. start 10000 and open at 12500
                // gives 2500.
                launchDuration = System.currentTimeMillis() - launchStartTime;
                
                Analytics.getInstance(AppDetailActivity.this).logEvent("\u9996\u9875", "\u542f\u52a8\u53cc\u5f00\u5e94\u7528", appInfo.getOriginalAppName());

                // The duration is logged in seconds, so 2500 ms becomes "2.5s".
                Analytics.getInstance(AppDetailActivity.this).logEvent("\u5e94\u7528\u60c5\u51b5", "\u542f\u52a8_" + appInfo.getPkgName(), launchDuration / 1000.0 + "s");
                
                // The listener is removed once a result arrives, so later callbacks for the same
                // launch are not delivered here.
                if (launchListener != null && pendingLaunchIntent != null) {
                    AppManagerService.get().removeLaunchListener(pendingLaunchIntent);
                    pendingLaunchIntent = null;
                }
            }
        }

        @Override
        public void onOpenFailed(String packageName, int userId) {
            Intent broadcast = new Intent("_VA_|action_status_app_launch");
            broadcast.putExtra("extra_app_launch_status", -1);
            broadcast.putExtra("extra_app_launch_userid", userId);
            broadcast.putExtra("extra_app_launch_pkg", packageName);
            AppDetailActivity.this.sendBroadcast(broadcast);
            
            // Failures are recorded on every call, unlike success, which is guarded by appOpened.
            AppStatusHelper.recordLaunchResult(AppDetailActivity.this, false);
            launchDuration = System.currentTimeMillis() - launchStartTime;
            
            if (launchListener != null && pendingLaunchIntent != null) {
                AppManagerService.get().removeLaunchListener(pendingLaunchIntent);
                pendingLaunchIntent = null;
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Returning from a launched app restores the launch button that onLaunchClicked hid.
        binding.launch.setVisibility(View.VISIBLE);
        binding.loading.setVisibility(View.GONE);

        statusHeight = AppUtils.getStatusBarHeight(this);
        isResumed = true;
        // Existing banners are destroyed first, so a resumed screen never holds two sets; non-VIP
        // users then restart the cascade at the first unit.
        if (MApp.getInstance().isVip()) {
            releaseAdViews();
        } else {
            releaseAdViews();
            loadFirstAd();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clearing the flag stops the gated dialogs from opening while the screen is in the
        // background, and the banners are freed until the next resume.
        isResumed = false;
        releaseAdViews();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        // The receiver registered in initViews is unregistered before the activity goes away.
        if (launchStatusReceiver != null) {
                unregisterReceiver(launchStatusReceiver);
        }

        // Cancelling stops the timer thread from posting ticks to a dialog whose activity is gone.
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }

        releaseAdViews();

        // Removing the listener keeps the service from calling back into a destroyed activity.
        if (launchListener != null && pendingLaunchIntent != null) {
            AppManagerService.get().removeLaunchListener(pendingLaunchIntent);
            pendingLaunchIntent = null;
        }

        super.onDestroy();
    }

    @Override
    public ActivityAppDetailBinding inflateBinding(@NonNull LayoutInflater inflater) {
        return ActivityAppDetailBinding.inflate(inflater);

    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void initViews() {
        long infoId = getIntent().getLongExtra(EXTRA_INFO_ID, 0L);
        // The receiver and buttons are wired before the record arrives; bindAppInfo runs only when
        // TaskRunner delivers the loaded row.
        registerLaunchReceiver();
        bindClickListeners();
        TaskRunner.getInstance().when(() -> loadInfo(infoId)).done(info -> bindAppInfo(info));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 114 matches the request code in requestPermissionsThenLaunch; the launch goes ahead
        // whatever the grant results are.
        if (requestCode == 114) {
            launchApp(appInfo.getPkgName(), appInfo.getUserId());
        }
    }

    @SuppressLint("VisibleForTests")
    public final void loadFirstAd() {
        // VIP users and disabled ad config get no banner; the same guard begins each of the three
        // loaders.
        if (MApp.getInstance().isVip() || !AdConfigStore.adsEnabled) {
            return;
        }
        // The placeholder stays up until a banner loads, or until the third unit fails.
        binding.adLayout.setVisibility(View.VISIBLE);
        binding.adPlaceholder.getRoot().setVisibility(View.VISIBLE);

        firstAdView = new AdView(MApp.getAppContext());
        firstAdView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID_1");
        firstAdView.setAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
            }


            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                super.onAdFailedToLoad(adError);
                // A failure here moves on to the second unit, which in turn falls back to the
                // third.
                loadSecondAd();
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
            }

            @Override
            public void onAdLoaded() {
                // A loaded banner replaces the placeholder, and removeAllViews keeps a single
                // banner in the container.
                binding.adPlaceholder.getRoot().setVisibility(View.GONE);
                binding.adContainer.removeAllViews();
                binding.adContainer.setVisibility(View.VISIBLE);
                binding.adContainer.addView(firstAdView);
            }
        });

        int margin = AppUtils.dpToPx(this, 12.0F);
        AdSize adSize = getAdSize(margin);
        firstAdView.setAdSize(adSize);
        firstAdView.loadAd(new AdRequest.Builder().build());
    }
    public AdView firstAdView;
    public AdView secondAdView;
    public AdView thirdAdView;

    @SuppressLint("VisibleForTests")
    public final void loadSecondAd() {
        if (MApp.getInstance().isVip() || !AdConfigStore.adsEnabled) {
            return;
        }
        binding.adLayout.setVisibility(View.VISIBLE);
        binding.adPlaceholder.getRoot().setVisibility(View.VISIBLE);

        secondAdView = new AdView(MApp.getAppContext());
        secondAdView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID_2");
        secondAdView.setAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
            }


            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                super.onAdFailedToLoad(adError);
                loadThirdAd();

            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
            }

            @Override
            public void onAdLoaded() {
                binding.adPlaceholder.getRoot().setVisibility(View.GONE);
                binding.adContainer.removeAllViews();
                binding.adContainer.setVisibility(View.VISIBLE);
                binding.adContainer.addView(secondAdView);
            }
        });

        int margin = AppUtils.dpToPx(this, 12.0F);
        AdSize adSize = getAdSize(margin);
        secondAdView.setAdSize(adSize);
        secondAdView.loadAd(new AdRequest.Builder().build());
    }

    @SuppressLint("VisibleForTests")
    public final void loadThirdAd() {
        if (MApp.getInstance().isVip() || !AdConfigStore.adsEnabled) {
            return;
        }
        binding.adLayout.setVisibility(View.VISIBLE);
        binding.adPlaceholder.getRoot().setVisibility(View.VISIBLE);

        thirdAdView = new AdView(MApp.getAppContext());
        thirdAdView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID_3");
        thirdAdView.setAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                super.onAdFailedToLoad(adError);
                // The third unit is the last fallback, so its failure only hides the placeholder.
                binding.adPlaceholder.getRoot().setVisibility(View.GONE);

            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
            }

            @Override
            public void onAdLoaded() {
                binding.adPlaceholder.getRoot().setVisibility(View.GONE);
                binding.adContainer.removeAllViews();
                binding.adContainer.setVisibility(View.VISIBLE);
                binding.adContainer.addView(thirdAdView);
            }
        });

        int margin = AppUtils.dpToPx(this, 12.0F);
        AdSize adSize = getAdSize(margin);
        thirdAdView.setAdSize(adSize);
        thirdAdView.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Each view is null-checked and nulled after destroy, so this can run repeatedly from
     * onResume, onPause and onDestroy.
     */
    public final void releaseAdViews() {
        if (firstAdView != null) {
            firstAdView.destroy();
            firstAdView = null;
        }
        if (secondAdView != null) {
            secondAdView.destroy();
            secondAdView = null;
        }
        if (thirdAdView != null) {
            thirdAdView.destroy();
            thirdAdView = null;
        }
        binding.adContainer.removeAllViews();
        binding.adContainer.setVisibility(View.GONE);
        binding.adLayout.setVisibility(View.GONE);
    }

    public final void bindClickListeners() {
        binding.back.setOnClickListener(this::onBackClicked);
        binding.uninstall.setOnClickListener(this::onUninstallClicked);
        binding.launch.setOnClickListener(this::onLaunchClicked);
        binding.delete.setOnClickListener(this::onDeleteClicked);
        binding.rename.setOnClickListener(this::onRenameClicked);
        binding.shortcut.setOnClickListener(this::onShortcutClicked);
    }

    public final void registerLaunchReceiver() {
        IntentFilter filter = new IntentFilter("_VA_|action_status_app_launch");
        // The three-argument overload with RECEIVER_EXPORTED is used only when the newer-SDK check
        // passes; older versions use the two-argument call.
        if (SdkVersion.isAtLeastTiramisu()) {
            registerReceiver(launchStatusReceiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(launchStatusReceiver, filter);
        }
    }

    private void onBackClicked(View view) {
        finish();
    }

    private void onUninstallClicked(View view) {
        if (MApp.getInstance().isVip()) {
            showUninstallDialog();
        } else {
            startActivity(new Intent(this, VipActivity.class));
        }
    }

    private void onLaunchClicked(View view) {
        // The button stays hidden until a failure broadcast or the next onResume shows it again.
        binding.launch.setVisibility(View.INVISIBLE);
        binding.loading.setVisibility(View.VISIBLE);

        // Three usage counters go up per tap: a global one, one per package and one per package
        // and user.
        AppPrefs.incrementPiscesOpenCount(this);
        AppPrefs.incrementEachCount(this, appInfo.getPkgName());
        AppPrefs.incrementIndexedCount(this, appInfo.getPkgName(), appInfo.getUserId());

        EventBus.getDefault().post(new PackageRemovedEvent(appInfo));
        // Permissions are checked after a 100 ms delay rather than within the click.
        TaskRunner.runDelayed(100L, () -> requestPermissionsThenLaunch());
    }

    private void onDeleteClicked(View view) {
        if (MApp.getInstance().isVip()) {
            showDeleteDialog();
        } else {
            startActivity(new Intent(this, VipActivity.class));
        }
    }

    private void onRenameClicked(View view) {
        if (MApp.getInstance().isVip()) {
            showRenameDialog();
        } else {
            startActivity(new Intent(this, VipActivity.class));
        }
    }

    private void onShortcutClicked(View view) {
        // When ads are enabled, the very first tap shows only the permission tip and marks it done
        // through Once; every later tap opens the desktop icon dialog. Otherwise the lifetime
        // upgrade dialog is shown.
        if (MApp.getInstance().isAdsEnabled()) {
            if (!Once.beenDone("show_short_cut_permission")) {
                showShortcutDialog();
                Once.markDone("show_short_cut_permission");
            } else {
                showDesktopIconDialog();
            }
        } else {
            showLifetimeDialog();
        }
        Analytics.getInstance(AppDetailActivity.this).logEvent("\u9996\u9875", "\u70b9\u51fb", "\u5feb\u6377\u65b9\u5f0f");
    }

    /**
     * Static lookup by primary key, run through TaskRunner in initViews.
     */
    public static MultiInfo loadInfo(long id) throws Exception {
        return LitePal.find(MultiInfo.class, id);
    }

    private void bindAppInfo(MultiInfo info) {
        appInfo = info;
        if (appInfo == null) {
            finish();
            return;
        }
        Glide.with(this)
                .load(appInfo.getAppIcon())
                .into(binding.icon);

        packageInfo = PackageStore.get(appInfo.getPkgName());

        // The original name is resolved once and cached: from the stored value, otherwise from the
        // installed app's label, otherwise from the display name, and the row is saved so later
        // visits skip the lookup.
        if (!StringUtils.isEmpty(appInfo.getOriginalAppName())) {
            binding.originalName.setText(appInfo.getOriginalAppName());
        } else {
            InstalledAppInfo installedInfo = AppManagerService.get().getInstalledAppInfo(appInfo.getPkgName(), 0);

            if (installedInfo != null) {
                CharSequence label = installedInfo.getApplicationInfo(appInfo.getUserId()).loadLabel(this.getPackageManager());
                binding.originalName.setText(label);
                appInfo.setOriginalAppName(label.toString());
            } else {
                binding.originalName.setText(appInfo.getAppName());
                appInfo.setOriginalAppName(appInfo.getAppName());

            }
            appInfo.update(appInfo.getId());
        }

        // Appends userId + 2 to the name, so user 0 shows "Name2" and user 1 "Name3";
        // onRenameSuccess uses the same format.
        binding.appName.setText(appInfo.getAppName() + (appInfo.getUserId() + 2));
        File desFile = new File(StorageUtils.getUserDataDir(appInfo.getUserId()), appInfo.getPkgName());
        long lastModifiedDate;
        long time = System.currentTimeMillis();
        long installTime = appInfo.getInstallTime();
        // A stored install time always wins. When it is 0, the clone's data directory modification
        // time is used if the directory exists, otherwise the current time, and the value is saved
        // to the row.
        if (!desFile.exists()) {
            if (installTime == 0) {
                appInfo.setInstallTime(time);
                appInfo.update(appInfo.getId());
                lastModifiedDate = time;
            } else {
                lastModifiedDate = installTime;
            }
        } else {
            if (installTime == 0) {
                lastModifiedDate = desFile.lastModified();
                appInfo.setInstallTime(lastModifiedDate);
                appInfo.update(appInfo.getId());
            } else {
                lastModifiedDate = installTime;
            }
        }
        binding.installDate.setText(AppUtils.formatWithPattern(lastModifiedDate, "yyyy-MM-dd"));
        // Prefixes the version name with "v", e.g. "1.2" becomes "v1.2".
        String versionName = packageInfo == null ? "inValid" : "v" + packageInfo.mVersionName;
        binding.version.setText(versionName);
    }

    private void requestPermissionsThenLaunch() {
        // Only permissions not yet granted are requested; when the set is empty the launch
        // proceeds directly.
        Set<String> permissions = PiscesAppManager.getInstance().getUngrantedPermissions(appInfo.getPkgName());
        if (permissions.size() > 0) {
            ActivityCompat.requestPermissions(this, permissions.toArray(new String[0]), 114);
        } else {
            launchApp(appInfo.getPkgName(), appInfo.getUserId());
        }

    }

    public void launchApp(String packageName, int userId) {
        launchStartTime = System.currentTimeMillis();
        Intent launchIntent = AppManagerService.get().getLaunchIntent(packageName, userId);
        // With no launch intent no listener is registered, and the failure broadcast is sent
        // straight to the receiver.
        if (launchIntent == null) {
            Intent broadcast = new Intent("_VA_|action_status_app_launch");
            broadcast.putExtra("extra_app_launch_status", -1);
            broadcast.putExtra("extra_app_launch_userid", userId);
            broadcast.putExtra("extra_app_launch_pkg", packageName);
            sendBroadcast(broadcast);
            return;
        }
        // The listener is registered before the start call so no result from the launch can be
        // missed.
        pendingLaunchIntent = AppManagerService.get().addLaunchListener(launchIntent, launchListener);
        try {
            VirtualRuntime.get().startActivity(launchIntent, userId);
        } catch (Throwable e) {
            try {
                launchListener.onOpenFailed(packageName, userId);
            } catch (RemoteException ignored) {
            }
        }
    }

    /**
     * Asks the system to uninstall the package through ACTION_DELETE, starting only when some
     * activity resolves the intent, and records the package in AppPrefs first.
     */
    private void uninstallApp(Dialog dlg, View view) {
        try {
            if (StringUtils.isEmpty(appInfo.getPkgName())) {
                return;
            }
            Uri packageURI = Uri.fromParts("package", appInfo.getPkgName(), null);
            Intent intent = new Intent(Intent.ACTION_DELETE, packageURI);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            if (intent.resolveActivity(getPackageManager()) != null) {
                AppPrefs.setClickToUninstallApp(appInfo.getPkgName());
                startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onUpgradeClicked(ActionDialog dialog, View view) {
        startActivity(new Intent(this, VipActivity.class));
        dialog.dismiss();
    }

    /**
     * Only the timer is stopped here; dismissing the dialog is left to CountdownDialog.
     */
    private void cancelCountdown(Dialog dialog, View view) {
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
    }

    /**
     * Counts down from 8 with one tick per second, the first after 1 second: ticks show 7, 6 and
     * so on, and at 8 seconds the count hits 0, the timer is cleared and the confirm button is
     * enabled.
     */
    public final void startUninstallCountdown() {
        int startNum = 8;

        final AtomicInteger countdown = new AtomicInteger(startNum);
        if (countdownTimer == null) {
            countdownTimer = new Timer();
            countdownTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // Timer runs on its own thread, so the count change and dialog updates are
                    // posted to the UI thread.
                    runOnUiThread(() -> {
                        countdown.getAndDecrement();
                            if (countdown.get() == 0) {
                                countdownTimer.cancel();
                                countdownTimer = null;
                                uninstallDialog.confirmEnabled(true);
                                uninstallDialog.confirmText(getString(R.string.uninstall));
                            } else {
                                uninstallDialog.confirmText(
                                        String.format(getString(R.string._n_uninstall), countdown.get()));
                            }

                    });
                }
            }, 1000L, 1000L);
        }
    }

    /**
     * The delete event is posted and the package state updated before the LitePal row is deleted;
     * delete returns the number of rows removed, which is logged.
     */
    private void onDeleteConfirmed(Dialog dlg, View view) {
        EventBus.getDefault().post(new AppDeleteEvent(appInfo.getId()));

        PiscesAppManager.getInstance().setPackageState(appInfo.getPkgName(), appInfo.getUserId());
        int delTag = appInfo.delete();

        Log2.debug(getActivityName(), "delTag: " + delTag);
        ToastHelper.show(R.string.del_success);

        Analytics.getInstance(AppDetailActivity.this).logEvent("\u9996\u9875", "\u5220\u9664", appInfo.getAppName());

        finish();

    }

    /**
     * The positive "keep" button does nothing, while the negative button runs onDeleteConfirmed;
     * the clone index uses the same userId + 2 numbering as the title.
     */
    public final void showDeleteDialog() {
        PrivacyDialog dialog = new PrivacyDialog(this, R.style.Custom_dialog);
        dialog.setIcon(appInfo.getAppIcon())
                .setType(2)
                .setTitle(appInfo.getAppName())
                .setContent(getString(R.string.remove_content))
                .setPositiveText(getString(R.string.continue_keep))
                .setNegativeText(getString(R.string.still_remove))
                .setCloneIndex((appInfo.getUserId()) + 2)
                .setPositiveListener((dlg, v) -> {

                })
                .setNegativeListener(this::onDeleteConfirmed)
                .bindTo(this);
        dialog.show();
    }

    /**
     * The initial text shows 8 to match the count startUninstallCountdown begins from, and the
     * countdown starts only after the dialog is shown.
     */
    public final void showUninstallDialog() {
        uninstallDialog = new CountdownDialog(this, R.style.Custom_dialog).title(getString(R.string.uninstall_tip_title))
                .content(getString(R.string.uninstall_tip_content))
                .confirmText(String.format(getString(R.string._n_uninstall), 8))
                .onConfirmClick(this::uninstallApp)
                .onCancelClick(this::cancelCountdown)
                .build();
        uninstallDialog.show();
        startUninstallCountdown();
    }

    public final void showShortcutDialog() {
        if (!isResumed) {
            return;
        }
        String content = null;
        String positive = null;

        // The tip and button text depend on the device ROM, with MIUI, EMUI and Vivo sharing one
        // tip.
        if (RomUtils.isOppo()) {
            content = getString(R.string.oppo_shortcut_tip);
            positive = getString(R.string.set);
        } else if (RomUtils.isMiui()
                || RomUtils.isEmui()
                || RomUtils.isVivo()) {
            content = getString(R.string.mi_shortcut_tip);
            positive = getString(R.string.set);
        } else {
            content = getString(R.string.other_shortcut_tip);
            positive = getString(R.string.dlg_ok);
        }
        // The dialog is built once, so the text chosen on the first call is the text it keeps.
        if (shortcutPermissionDialog == null) {
            shortcutPermissionDialog = new ActionDialog(this, R.style.Custom_dialog).title(getString(R.string.permission_remind))
                    .content(content)
                    .positive(positive)
                    .negative(getString(R.string.dlg_not_now))
                    .onPositiveClick(this::onShortcutPermissionConfirmed)
                    .onNegativeClick((dlg, v) -> {

                    }).build();
        }
        if (!isFinishing()) {
            shortcutPermissionDialog.show();
        }
    }

    public final void showRenameDialog() {
        if (!isResumed) {
            return;
        }
        // Built once, so the hint stays the name the app had when the dialog was first created.
        if (renameDialog == null) {
            renameDialog = new InputDialogFragment();
            renameDialog.setHint(appInfo.getAppName())
                    .setConfirmListener(this::onRenameConfirmed)
                    .setNegativeListener(this::onRenameCancelled);
        }
        if (!isFinishing()) {
            renameDialog.show(getSupportFragmentManager(), null);
        }
        Analytics.getInstance(this).logEvent("\u4e3b\u9875", "\u91cd\u547d\u540d\u5bf9\u8bdd\u6846", "\u663e\u793a");

    }

    private void onRenameConfirmed(InputDialogFragment dialog, String text) {
        // The row is updated through TaskRunner, and only after that does onRenameSuccess refresh
        // the label and post the event.
        TaskRunner.getInstance().when(() -> applyRename(text)).done(v -> onRenameSuccess(v));
        dialog.dismiss();
        Analytics.getInstance(AppDetailActivity.this).logEvent("\u4e3b\u9875", "\u91cd\u547d\u540d\u5bf9\u8bdd\u6846", "\u70b9\u51fb\u786e\u5b9a");
    }

    private void onRenameCancelled(InputDialogFragment dialog, View v) {
        Analytics.getInstance(AppDetailActivity.this).logEvent("\u4e3b\u9875", "\u91cd\u547d\u540d\u5bf9\u8bdd\u6846", "\u70b9\u51fb\u53d6\u6d88");
    }

    private void applyRename(String name) {
        appInfo.setAppName(name);
        appInfo.update(appInfo.getId());
    }

    private void onRenameSuccess(Void v) {
        binding.appName.setText(appInfo.getAppName() + (appInfo.getUserId() + 2));
        EventBus.getDefault().post(new PackageRemovedEvent(appInfo));
        ToastHelper.show(R.string.rename_success);
    }

    /**
     * The case strings must match what RomUtils.getRomName returns. EMUI, MIUI and Vivo open this
     * app's details settings and leave the dialog open, OPPO opens the launcher shortcut settings,
     * and any other ROM just closes the dialog.
     */
    private void onShortcutPermissionConfirmed(ActionDialog dialog, View view) {
        switch (RomUtils.getRomName()) {
            case "EMUI":
            case "MIUI":
            case "VIVO":
                AppUtils.openAppDetailsSettings(this, "com.alvirex.apphider");
                break;
            case "OPPO":
                AppUtils.openLauncherShortcutSettings(this);
                dialog.dismiss();
                break;
            default:
                dialog.dismiss();
                break;
        }
    }

    public final void showLifetimeDialog() {
        if (!isResumed) {
            return;
        }
        if (lifetimeDialog == null) {
            lifetimeDialog = new ActionDialog(this, R.style.Custom_dialog)
                    .titleRes(R.string.dlg_lifetime_title)
                    .contentRes(R.string.dlg_shortcut_lifetime_content)
                    .positiveRes(R.string.upgrade).negativeRes(R.string.dlg_not_now)
                    .onPositiveClick(this::onUpgradeClicked)
                    .build();
        }
        if (!isFinishing()) {
            lifetimeDialog.show();
        }

    }

    /**
     * The shortcut label is the clone's current display name, not the original app name.
     */
    private void createDesktopShortcut(Dialog dialog, View view) {
        AppManagerService.get().createShortcut(appInfo.getUserId(), appInfo.getPkgName(), new AppManagerService.ShortcutProvider() {
            @Override
            public String getLabel(String pkg) {
                return appInfo.getAppName();
            }


            @Override
            public Bitmap getIcon(Bitmap icon) {
                return null;
            }
        });
        // The success toast appears only on Android 7.1 and lower.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) {
            ToastHelper.show(R.string.create_short_cut_success);
        }
    }

    /**
     * Only the positive button has a listener; it creates the shortcut through
     * createDesktopShortcut.
     */
    public final void showDesktopIconDialog() {
        PrivacyDialog dialog = new PrivacyDialog(this, R.style.Custom_dialog);
        dialog.setIcon(appInfo.getAppIcon())
                .setType(3)
                .setTitle(getString(R.string.enable_desktop_icon))
                .setContent(getString(R.string.desktop_icon_content))
                .setPositiveText(getString(R.string.still_enable))
                .setNegativeText(getString(R.string.dlg_cancel))
                .setPositiveListener(this::createDesktopShortcut)
                .bindTo(this);
        dialog.show();
    }
}
