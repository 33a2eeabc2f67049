/*
 * Home screen that shows the user's hidden and cloned app entries in a four-column grid and routes
 * taps through AdManager ads before cloning, opening an entry or opening the add-app list. Hide
 * and clone work runs through TaskRunner.when(...).done(...): the worker fills a shared
 * AtomicReference<MultiInfo>, posts adapter changes through handler and stores the entry, and the
 * done callback moves the entry to the top or shows a failure toast, then clears the package flag
 * and the pending clone state. Banner ads form a three-unit fallback chain (banner, mid, bottom)
 * that is rebuilt on every onResume and torn down on onPause. The inForeground flag gates late ad
 * callbacks and dialogs, and onResume sets it before it runs the startup prompts or the
 * hidden-space dialog requested through launch's finish_create_pd extra. EventBus events from
 * elsewhere add, remove or refresh grid entries.
 */
package com.alvirex.apphider.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteException;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.alvirex.apphider.MApp;
import com.alvirex.apphider.R;
import com.alvirex.apphider.base.BaseBindingActivity;
import com.alvirex.apphider.model.MultiInfo;
import com.alvirex.apphider.model.RecommendInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import jonathanfinerty.once.Once;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import guard.theme.ThemeBootstrap;

import shield.init.AppBootstrap;

import app.core.AdCallback;
import app.core.AdConfigStore;
import app.core.AdManager;
import app.core.AppCloneEvent;
import app.core.AppDeleteEvent;
import app.core.AppLockPrefs;
import app.core.AppPrefs;
import app.core.AppUtils;
import app.core.Analytics;
import core.CloneStateStore;
import app.core.CustomDialog;
import core.FreeVipCountdown;
import app.core.InstalledAppManager;
import app.core.Log2;
import core.MainBinding;
import app.core.MultiInfoAdapter;
import app.core.PackageRemovedEvent;
import app.core.PiscesAppManager;
import app.core.PrivacyDialog;
import app.core.SpaceItemDecoration;
import app.core.StringUtils;
import core.SubscriptionUtils;
import app.core.TaskRunner;
import app.core.ToastHelper;

/**
 * Serves as the grid's click listener and as the AdCallback for every AdManager placement it shows
 * or loads. onAdClosed and onAdFailed must therefore map each placement id to the same action the
 * tap would have taken without an ad.
 */
public class MainActivity extends BaseBindingActivity<MainBinding> implements MultiInfoAdapter.OnItemClickListener, AdCallback {
    public GridLayoutManager layoutManager;
    public MultiInfoAdapter adapter;
    /**
     * Created in initViews. Every adapter change made from a worker thread and every delayed
     * startup prompt is posted through it.
     */
    public ActivityHandler handler;
    /**
     * Entry last tapped, or the one passed to showSubscriptionDialog, which may be null.
     * onAdClosed and onAdFailed read it after an ad to know which app to clone or open, so it must
     * be set before AdManager.showAd runs.
     */
    public MultiInfo selectedInfo;

    /**
     * hiddenSpaceDialog, hideAppDialog and remindDialog are created once and reused. cloneDialog
     * and subscriptionDialog are rebuilt on every call that shows them.
     */
    public PrivacyDialog cloneDialog;
    public PrivacyDialog hiddenSpaceDialog;
    public PrivacyDialog hideAppDialog;
    public CustomDialog remindDialog;
    public CustomDialog subscriptionDialog;

    public static boolean appLaunchFlag;
    /**
     * Static, so it outlives this instance for the life of the process. Startup prompts run only
     * on the first onResume in the process, and later resumes take the finish_create_pd branch
     * instead.
     */
    public static boolean startupDone;
    /**
     * Set from the launch extra by readFinishFlag. onResume resets it only after asking for the
     * hidden-space dialog, and it checks the flag only once startup is done.
     */
    public boolean finishCreatePending = false;
    /**
     * True between onResume and onPause. Ad listeners and dialog methods check it, so callbacks
     * that arrive while paused neither touch the ad container nor show a window.
     */
    public boolean inForeground = false;  // 是否真正在前台

    /**
     * Filled on a TaskRunner worker by reloadAppList and handed to the adapter by onAppsLoaded.
     */
    public List<MultiInfo> appList = new ArrayList<>();
    /**
     * View ids handed to rootLayout's showLoading and showContent. The only id added in this class
     * is the ad layout's, appended by loadAppsWithProgress.
     */
    public List<Integer> idList = new ArrayList<>();
    /**
     * Held in a field so showStartupDialogs posts this same Runnable instance.
     */
    public Runnable delayedCheck = this::showExpiryDialogIfNeeded;

    /**
     * REORDER_TO_FRONT together with SINGLE_TOP brings a running instance forward, so the extra
     * then reaches it through onNewIntent instead of onCreate. NEW_TASK lets a context that is not
     * an activity start the screen.
     */
    public static void launch(Context context, boolean finishCreatePd) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("finish_create_pd", finishCreatePd);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    /**
     * Posted by hideRecommendedApp when the hide fails. It removes the row that was added or
     * updated before the hide call.
     */
    private void rollbackHideEntry(AtomicReference<MultiInfo> infoRef) {
        adapter.removeItem(infoRef.get());
    }

    /**
     * Posted when findIdByPkg already knows this package and uid. The new MultiInfo was given that
     * id first, so the existing row is the one updated.
     */
    private void updateExistingEntry(AtomicReference<MultiInfo> infoRef) {
        adapter.updateItem(infoRef.get());
    }

    /**
     * Posted when findIdByPkg returned -1, so the new entry shows in the grid before the hide call
     * finishes.
     */
    private void saveNewEntry(AtomicReference<MultiInfo> infoRef) {
        adapter.addItem(infoRef.get());
    }

    /**
     * Done callback of startHideRecommended. On success it moves the entry to the top; otherwise
     * it toasts the app name followed by the failure text. In both cases it clears the per-package
     * flag the worker set and the pending clone state.
     */
    private void onRecommendHideFinished(AtomicReference<MultiInfo> infoRef, RecommendInfo info, Boolean success) {
        if (success) {
            if (infoRef.get() != null) {
                adapter.moveToTop(infoRef.get());
            }
        } else {
            ToastHelper.show(infoRef.get().getAppName() + getString(R.string.hide_failed));
        }
        MApp.setFlag(info.getPkg(), false);
        CloneStateStore.setPending(MainActivity.this, false);
    }

    /**
     * Posted by cloneApp so the row shows type 2 before the hide call runs.
     */
    private void updateEntry(AtomicReference<MultiInfo> infoRef) {
        adapter.updateItem(infoRef.get());
    }

    /**
     * Posted after cloneApp has put back the old type and user id, so the row shows the restored
     * values.
     */
    private void rollbackCloneEntry(AtomicReference<MultiInfo> infoRef) {
        adapter.updateItem(infoRef.get());
    }

    /**
     * Runs on the TaskRunner worker. It replaces the appList reference instead of adding to it, so
     * the clear in resetAndLoadApps touches only the previous list object.
     */
    private void reloadAppList() {
        appList = PiscesAppManager.getInstance().getMultiInfoList();
    }

    /**
     * Done callback of loadAppsWithProgress. It shows content for the same idList that showLoading
     * received, then hands the whole list to the adapter.
     */
    private void onAppsLoaded(Void result) {
        binding.rootLayout.showContent(idList);
        adapter.replaceAll(appList);
    }

    /**
     * Holds the activity only through a WeakReference. handleMessage adds nothing to the base
     * behavior, so this class is used only for post and postDelayed.
     */
    public static class ActivityHandler extends Handler {
        public WeakReference<MainActivity> activityRef;

        public ActivityHandler(MainActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
        }
    }

    /**
     * With null info, showSubscriptionDialog takes the expired branch, and recentlySubscribed then
     * only chooses which analytics labels the renew button logs. Example: a subscribe time 6 days
     * ago gives daysSince 6, and 6 <= 6 is true; 7 days gives false. markExpiryShown runs even
     * when the dialog was skipped because the activity was paused.
     */
    private void showExpiryDialogIfNeeded() {
        boolean recentlySubscribed = AppUtils.daysSince(SubscriptionUtils.getSubscribeTime(this)) <= 6;
        showSubscriptionDialog(null, recentlySubscribed);
        SubscriptionUtils.markExpiryShown(this);
    }

    /**
     * Posted by onAddEvent half a second after an AppCloneEvent arrives.
     */
    private void cloneRecommended(RecommendInfo recBean) {
        showCloneDialog(recBean);
    }

    /**
     * Starts the background hide and clears the pending clone state at once.
     * onRecommendHideFinished clears it again when the work ends.
     */
    private void onCloneConfirmed(RecommendInfo info, Dialog dialog, View view) {
        startHideRecommended(info);
        CloneStateStore.setPending(this, false);
    }

    /**
     * Positive action of hideAppDialog.
     */
    private void openCalculator(Dialog dialog, View view) {
        Intent intent = new Intent(MainActivity.this, CalculatorActivity.class);
        intent.putExtra("extra_from_home", true);
        startActivity(intent);
    }

    /**
     * Positive button of the subscription dialog. It always opens the VIP screen and dismisses the
     * dialog; reSubscribe, which is the showLess7Days value, only chooses which analytics labels
     * are logged.
     */
    private void onSubscriptionRenew(boolean reSubscribe, CustomDialog dialog, View view) {
        Intent intent = new Intent(MainActivity.this, VipActivity.class);
        intent.putExtra("extra_from_home", true);
        startActivity(intent);
        if (reSubscribe) {
            Analytics.getInstance(MainActivity.this).logEvent("取消订阅_启动多开", "主动取消", "订阅取消弹窗1_重订");
        } else {
            Analytics.getInstance(MainActivity.this).logEvent("取消订阅_启动多开", "被动取消", "订阅取消弹窗2_重订");
        }
        dialog.dismiss();
    }

    /**
     * Negative button of the subscription dialog. It acts only in the older-cancellation case with
     * an entry (reSubscribe false, info not null), opening the payment page in
     * GpPaymentCenterActivity with request code 108. In every other case it does nothing and does
     * not call dismiss itself.
     */
    private void onSubscriptionFix(boolean reSubscribe, MultiInfo info, CustomDialog dialog, View view) {
        if (!reSubscribe) {
            if (info != null) {
                Intent intent = new Intent(MainActivity.this, GpPaymentCenterActivity.class);
                intent.putExtra("extra_url", "https://payments.google.com/payments/home?pli=1#paymentMethods");
                startActivityForResult(intent, 108);
                Analytics.getInstance(MainActivity.this).logEvent("取消订阅_启动多开", "被动取消", "订阅取消弹窗2_修复");
            }
        }
    }

    /**
     * Only a full-length start, where the duration equals DURATION_MS, stores a new start time;
     * resuming a remainder keeps the stored start. If the shared countdown is already running, the
     * call changes nothing, so duration and listener are set only on a fresh start.
     */
    public final void startFreeVipCountdown(long duration) {
        if (duration == FreeVipCountdown.DURATION_MS) {
            AppPrefs.markFreeVipCountDownStart();
            Log2.debug(getActivityName(), "saveFreeVipCountDownStartTime");
        }

        if (!FreeVipCountdown.getInstance().isRunning()) {
            FreeVipCountdown.getInstance().setDuration(duration);
            FreeVipCountdown.getInstance().addListener(countDownListener);
            FreeVipCountdown.getInstance().start();
        }
    }

    /**
     * For a VIP user it pauses the shared countdown and detaches this listener. Otherwise it
     * resumes from the stored start time: -1 means no start was ever stored and begins a full
     * period, and an elapsed time of at least DURATION_MS also begins a full period. Example: a
     * start stored 600000 ms ago, with a longer period, runs for DURATION_MS minus 600000 ms.
     */
    public final void checkFreeVipCountdown() {
        if (MApp.getInstance().isVip()) {
            if (FreeVipCountdown.getInstance().isRunning()) {
                FreeVipCountdown.getInstance().pause();
                FreeVipCountdown.getInstance().removeListener(countDownListener);
            }
        } else {
            long millis = AppPrefs.getFreeVipCountDownStartTime();
            Log2.debug(getActivityName(), "millis:" + millis);
            if (millis == -1) {
                startFreeVipCountdown(FreeVipCountdown.DURATION_MS);
            } else {
                long time = System.currentTimeMillis() - millis;
                Log2.debug(getActivityName(), "FIFTEEN_MIN:" + FreeVipCountdown.DURATION_MS);
                Log2.debug(getActivityName(), "time:" + time);
                if (time >= FreeVipCountdown.DURATION_MS) {
                    startFreeVipCountdown(FreeVipCountdown.DURATION_MS);
                } else {
                    startFreeVipCountdown(FreeVipCountdown.DURATION_MS - time);
                }
            }
        }
    }

    /**
     * onFinish calls checkFreeVipCountdown again, which usually finds the elapsed time at or past
     * DURATION_MS and starts the next full period, unless the user has become VIP. onTick ignores
     * the remaining time.
     */
    public FreeVipCountdown.CountDownListener countDownListener = new FreeVipCountdown.CountDownListener() {
        @Override
        public void onTick(long timeRemain) {
        }

        @Override
        public void onFinish() {
            checkFreeVipCountdown();
        }
    };

    @Override
    public MainBinding inflateBinding(@NonNull LayoutInflater inflater) {
        return MainBinding.inflate(inflater);
    }

    /**
     * When the ad for a placement fails, the action that ad was gating still runs, with the same
     * routing as onAdClosed. Placement ids not listed are ignored.
     */
    @Override
    public void onAdFailed(String placementId, String message) {
        if (placementId.equals("enter_app_list")) {
            startActivity(new Intent(MainActivity.this, AddPiscesActivity.class));
        } else if (placementId.equals("type_ad_open_hook_app")) {
            AppDetailActivity.start(this, selectedInfo);
        } else if (placementId.equals("clone_app")) {
            cloneSelectedApp(selectedInfo);
        }
    }

    /**
     * The AtomicReference lets the worker lambda pass the entry it builds to the done callback.
     * Only a SQLiteException thrown while scheduling is caught here; exceptions inside the worker
     * lambda are not caught in this method.
     */
    public final void startHideRecommended(RecommendInfo recomendInfo) {
        final AtomicReference<MultiInfo> infoRef = new AtomicReference<>();
        try {
            TaskRunner.getInstance().when(() -> hideRecommendedApp(infoRef, recomendInfo)).done(result -> onRecommendHideFinished(infoRef, recomendInfo, result));
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on the TaskRunner worker. It builds the entry and shows it in the grid first: a new row
     * when findIdByPkg gives -1, otherwise an update of the row with that id. It then sets the
     * busy flag and asks PiscesAppManager to hide the package for the recommended uid. On success
     * the entry is marked installed with the current time and stored with save() if new or
     * update(id) if it already existed. On failure the package state is reset and the row is
     * removed.
     */
    private Boolean hideRecommendedApp(AtomicReference<MultiInfo> multiRef, RecommendInfo info) throws Exception {
        multiRef.set(InstalledAppManager.recommendToMultiInfo(info));
        long id = adapter.findIdByPkg(info.getPkg(), info.getUid());
        if (id == -1) {
            handler.post(() -> saveNewEntry(multiRef));
        } else {
            multiRef.get().setId(id);
            handler.post(() -> updateExistingEntry(multiRef));
        }
        // Stays true until onRecommendHideFinished clears it on the main thread.
        MApp.setFlag(info.getPkg(), true);

        boolean ok = PiscesAppManager.getInstance().hideAppForUser(info.getPkg(), info.getUid());
        if (ok) {
            multiRef.get().setInstall(true);
            multiRef.get().setInstallTime(System.currentTimeMillis());
            if (id == -1)
                multiRef.get().save();
            else
                multiRef.get().update(id);
        } else {
            PiscesAppManager.getInstance().setPackageState(multiRef.get().getPkgName(), multiRef.get().getUserId());
            handler.post(() -> rollbackHideEntry(multiRef));
        }
        return ok;
    }

    /**
     * Destroys every chain view that exists and nulls its field, then empties and hides the
     * containers. With nothing loaded, the only effect is hiding the containers. It runs from
     * onPause, onDestroy and refreshBannerAd.
     */
    public final void destroyAds() {
        if (this.bannerAd != null) {
            this.bannerAd.destroy();
            this.bannerAd = null;
        }

        if (this.midAd != null) {
            this.midAd.destroy();
            this.midAd = null;
        }

        if (this.bottomAd != null) {
            this.bottomAd.destroy();
            this.bottomAd = null;
        }

        binding.adContainer.removeAllViews();
        binding.adContainer.setVisibility(View.GONE);
        binding.adLayout.setVisibility(View.GONE);
    }

    /**
     * First unit of the ad chain; VIP users or a disabled ad config get nothing. It shows the
     * loading view, builds the AdView on the application context and requests an ad. A failure
     * moves on to loadMidAd, and a success swaps the view into the container.
     */
    public final void loadBannerAd() {
        if (MApp.getInstance().isVip()) return;
        if (!AdConfigStore.adsEnabled) return;
        binding.adLayout.setVisibility(View.VISIBLE);
        binding.adLoading.getRoot().setVisibility(View.VISIBLE);
        this.bannerAd = new AdView(MApp.getAppContext());
        this.bannerAd.setAdUnitId("ca-app-pub-0000000000000000/0000000001");
        this.bannerAd.setAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
                // Ad clicked.
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                super.onAdFailedToLoad(adError);
                // After onPause, inForeground is false and destroyAds has already run. A late failure
                // then stops the chain instead of loading the next unit.
                if (!inForeground) return;
                // Ad failed to load, try the next ad unit.
                loadMidAd();
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
            }

            @Override
            public void onAdLoaded() {
                // A load that finishes after onPause is dropped, so the destroyed view is never
                // added to the container.
                if (!inForeground) return;
                // Ad successfully loaded.
                binding.adLoading.getRoot().setVisibility(View.GONE);

                binding.adContainer.removeAllViews();
                binding.adContainer.setVisibility(View.VISIBLE);
                binding.adContainer.addView(bannerAd);
            }
        });

        // All three units request the size returned for 12dp converted to pixels.
        AdSize adSize = getAdSize(AppUtils.dpToPx(this, 12.0F));

        this.bannerAd.setAdSize(adSize);

        AdRequest adRequest = new AdRequest.Builder().build();

        this.bannerAd.loadAd(adRequest);
    }

    /**
     * Second unit of the chain. Its setup matches loadBannerAd, but a failure falls through to
     * loadBottomAd.
     */
    public final void loadMidAd() {
        if (MApp.getInstance().isVip()) return;
        if (!AdConfigStore.adsEnabled) return;
        binding.adLayout.setVisibility(View.VISIBLE);
        binding.adLoading.getRoot().setVisibility(View.VISIBLE);
        this.midAd = new AdView(MApp.getAppContext());
        this.midAd.setAdUnitId("ca-app-pub-0000000000000000/0000000002");
        this.midAd.setAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
                // Ad clicked.
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                super.onAdFailedToLoad(adError);
                // A failure that arrives after onPause does not start the bottom unit.
                if (!inForeground) return;
                // Ad failed to load, try the next ad unit.
                loadBottomAd();
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
            }

            @Override
            public void onAdLoaded() {
                // Same check as the banner unit: a load that finishes after onPause is not added.
                if (!inForeground) return;
                // Ad successfully loaded.
                binding.adLoading.getRoot().setVisibility(View.GONE);

                binding.adContainer.removeAllViews();
                binding.adContainer.setVisibility(View.VISIBLE);
                binding.adContainer.addView(midAd);
            }
        });

        AdSize adSize = getAdSize(AppUtils.dpToPx(this, 12.0F));

        this.midAd.setAdSize(adSize);

        AdRequest adRequest = new AdRequest.Builder().build();

        this.midAd.loadAd(adRequest);
    }

    /**
     * Third and final unit of the chain, set up the same way as the other two.
     */
    public final void loadBottomAd() {
        if (MApp.getInstance().isVip()) return;
        if (!AdConfigStore.adsEnabled) return;
        binding.adLayout.setVisibility(View.VISIBLE);
        binding.adLoading.getRoot().setVisibility(View.VISIBLE);
        this.bottomAd = new AdView(MApp.getAppContext());
        this.bottomAd.setAdUnitId("ca-app-pub-0000000000000000/0000000003");
        this.bottomAd.setAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
                // Ad clicked.
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                // Last unit in the chain: a failure here starts no further request and ends the
                // loading indicator.
                super.onAdFailedToLoad(adError);
                binding.adLoading.getRoot().setVisibility(View.GONE);
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
            }

            @Override
            public void onAdLoaded() {
                // A load that finishes after onPause is not added to the container.
                if (!inForeground) return;
                // Ad successfully loaded.
                binding.adLoading.getRoot().setVisibility(View.GONE);

                binding.adContainer.removeAllViews();
                binding.adContainer.setVisibility(View.VISIBLE);
                binding.adContainer.addView(bottomAd);
            }
        });

        AdSize adSize = getAdSize(AppUtils.dpToPx(this, 12.0F));

        this.bottomAd.setAdSize(adSize);

        AdRequest adRequest = new AdRequest.Builder().build();

        this.bottomAd.loadAd(adRequest);
    }

    /**
     * One field per chain unit. Each load method sets its field, destroyAds clears all three, and
     * each listener adds its own view to adContainer.
     */
    public AdView bannerAd;
    public AdView midAd;
    public AdView bottomAd;

    /**
     * 读取启动时传入的 finish_create_pd 标志
     */
    public final void readFinishFlag() {
        // Depends on getIntent returning the latest intent, which is why onNewIntent calls
        // setIntent before calling this method.
        Intent intent = getIntent();
        // 为 true 时，下次 onResume 展示隐藏空间弹窗
        finishCreatePending = intent.getBooleanExtra("finish_create_pd", false);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // launch() reorders a live instance to the front; its flag arrives here.
        setIntent(intent);
        readFinishFlag();
    }

    /**
     * Creates the handler before anything can post to it, then sets up the four-column grid, whose
     * adapter calls back into onItemClick, and starts the first asynchronous list load.
     */
    @Override
    public void initViews() {
        handler = new ActivityHandler(this);

        layoutManager = new GridLayoutManager(this, 4);
        binding.recyclerView.setNestedScrollingEnabled(false);
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.addItemDecoration(new SpaceItemDecoration(this, R.dimen.space_7));
        adapter = new MultiInfoAdapter(this);
        binding.recyclerView.setAdapter(adapter);
        adapter.setListener(this);
        resetAndLoadApps();
        bindClickListeners();
    }

    public final void resetAndLoadApps() {
        appList.clear();
        loadAppsWithProgress();
    }

    /**
     * Appends the ad layout id to idList and shows loading with that list, then reloads the
     * entries on a worker. onAppsLoaded shows content with the same list when the load completes.
     */
    public final void loadAppsWithProgress() {
        idList.add(binding.adLayout.getId());
        binding.rootLayout.showLoading(idList);

        TaskRunner.getInstance().when(this::reloadAppList).done(this::onAppsLoaded);
    }

    public final void bindClickListeners() {
        binding.ivSetting.setOnClickListener(this::openSettings);
        binding.ivAdd.setOnClickListener(this::onAddAppClicked);
        binding.ivBrowser.setOnClickListener(this::openBrowser);
        binding.ivVip.setOnClickListener(this::openVip);
        binding.ivHide.setOnClickListener(this::onHiddenSpaceClicked);
    }

    private void openSettings(View v) {
        startActivity(new Intent(MainActivity.this, SettingActivity.class));
    }

    /**
     * When an ad is ready, opening the add screen waits for onAdClosed or onAdFailed with the
     * enter_app_list placement. Without a ready ad, it starts loading one for that placement and
     * opens the add screen at once.
     */
    private void onAddAppClicked(View v) {
        if (AdManager.getInstance().isAdReady()) {
            AdManager.getInstance().showAd(this, "enter_app_list", this);
        } else {
            // 没广告就直接保持原逻辑跳转
            AdManager.getInstance().loadAd("enter_app_list", this);
            startActivity(new Intent(MainActivity.this, AddPiscesActivity.class));
        }
    }

    private void openBrowser(View v) {
        startActivity(new Intent(MainActivity.this, BrowserHomeActivity.class));
    }

    private void openVip(View v) {
        Intent intent = new Intent(MainActivity.this, VipActivity.class);
        intent.putExtra("extra_from_home", true);
        startActivity(intent);
    }

    /**
     * With a lock set, it explains the calculator entry through showHideAppDialog. Without a lock,
     * the user goes to set a password first.
     */
    private void onHiddenSpaceClicked(View v) {
        if (AppLockPrefs.isLocked(MainActivity.this)) {
            showHideAppDialog();
        } else {
            startActivity(new Intent(MainActivity.this, PasswordSetActivity.class));
        }
    }

    /**
     * Ads loaded from the tap handlers need nothing here; the next tap checks isAdReady.
     */
    @Override
    public void onAdLoaded(String placementId, String message) {

    }

    /**
     * Builds the reminder dialog on first use and reuses it afterwards. It shows the dialog only
     * while in the foreground and not finishing, but logs the shown event in either case.
     */
    public final void showAddRemind() {
        if (inForeground) {
            if (remindDialog == null) {
                (remindDialog = new CustomDialog(MainActivity.this, R.style.Custom_dialog))
                        .setTitle(getString(R.string.dlg_remind))
                        .setMessage(getString(R.string.dlg_add_remind_content))
                        .setPositiveText(getString(R.string.dlg_ok))
                        .setPositiveListener(new CustomDialog.ButtonClickListener() {
                            @Override
                            public void onClick(CustomDialog dialog, View view) {
                                Analytics.getInstance(MainActivity.this).logEvent("首页", "添加提示", "点击OK");
                                dialog.dismiss();
                            }
                        })
                        .build();
            }

            if (!isFinishing()) {
                remindDialog.show();
            }
        }

        Analytics.getInstance(MainActivity.this).logEvent("首页", "添加提示", "展示");
    }

    /***
     * 展示弹窗
     */
    public final void showCloneDialog(RecommendInfo info) {
        // Built anew on every call, replacing the reference that onStop dismisses. The index is
        // uid + 2 in both the content text and setCloneIndex; for example, uid 0 gives 2.
        // Confirming starts the background hide through onCloneConfirmed, and cancelling does
        // nothing.
        cloneDialog = new PrivacyDialog(MainActivity.this, R.style.Custom_dialog);
        cloneDialog.setIcon(info.getAppIcon()).setType(1)
                .setTitle(info.getAppName())
                .setContent(String.format(getString(R.string.clone_app_content), info.getUid() + 2, info.getAppName()))
                .setPositiveText(getString(R.string.clone_app))
                .setCloneIndex(info.getUid() + 2)
                .setPositiveListener((dlg, v) -> onCloneConfirmed(info, dlg, v))
                .setNegativeListener((dlg, v) -> noopCancel(dlg, v))
                .bindTo(this);
        cloneDialog.show();
    }

    public static void noopCancel(Dialog dlg, View v) {
        // 空实现：用于取消回调
    }

    /**
     * Used as the negative listener of hideAppDialog.
     */
    public static void noopConfirm(Dialog dlg, View v) {
        // 空实现：用于取消回调
    }

    /**
     * The dialog object is reused, but its title, content and listeners are applied again on every
     * call. OK opens the calculator screen.
     */
    public final void showHideAppDialog() {
        if (hideAppDialog == null) {
            hideAppDialog = new PrivacyDialog(MainActivity.this, R.style.Custom_dialog);
        }
        hideAppDialog.setTitle(getString(R.string.hidden_app)).setType(4)
                .setIconRes(R.mipmap.ic_calculator)
                .setContent(getString(R.string.hidden_app_content))
                .setPositiveText(getString(R.string.dlg_ok))
                .setPositiveListener((dlg, v) -> openCalculator(dlg, v))
                .setNegativeListener((dlg, v) -> noopConfirm(dlg, v))
                .bindTo(this);
        if (!isFinishing()) {
            hideAppDialog.show();
        }
    }

    /**
     * Unlike showHideAppDialog, it sets the content only when it first creates the dialog. The
     * dialog shows only while in the foreground.
     */
    public final void showHiddenSpaceDialog() {
        if (hiddenSpaceDialog == null) {
            (hiddenSpaceDialog = new PrivacyDialog(MainActivity.this, R.style.Custom_dialog))
                    .setTitle(getString(R.string.hidden_space)).setType(4)
                    .setIconRes(R.mipmap.ic_calculator)
                    .setContent(getString(R.string.hidden_space_content))
                    .setPositiveText(getString(R.string.dlg_ok))
                    .bindTo(this);
        }
        if (inForeground) {
            hiddenSpaceDialog.show();
        }
    }

    /**
     * Builds one of three variants. Null info gives the expired dialog. With info, showLess7Days
     * chooses between the recent-cancellation text with a cancel button and the older-cancellation
     * text with a fix-setup button, and each logs its own shown event. A new CustomDialog is built
     * on every call, and showLess7Days also goes to both button handlers.
     */
    public void showSubscriptionDialog(MultiInfo info, boolean showLess7Days) {
        if (!inForeground) return;
        selectedInfo = info;
        String title;
        String message;
        String confirmText;
        String cancelText;

        if (info == null) {
            title = getString(R.string.subscription_expired);
            cancelText = getString(R.string.dlg_no);
            confirmText = getString(R.string.upgrade);
            message = getString(R.string.dlg_subs_expired_content);
        } else {
            title = getString(R.string.dlg_subs_canceled);
            confirmText = getString(R.string.dlg_resubscribe);
            if (showLess7Days) {
                message = getString(R.string.dlg_subs_canceled_content3);
                cancelText = getString(R.string.dlg_cancel);
                Analytics.getInstance(MainActivity.this).logEvent("取消订阅_启动多开", "主动取消", "订阅取消弹窗1");
            } else {
                message = getString(R.string.dlg_subs_canceled_content4);
                cancelText = getString(R.string.dlg_fix_setup);
                Analytics.getInstance(MainActivity.this).logEvent("取消订阅_启动多开", "被动取消", "订阅取消弹窗2");
            }
        }

        (subscriptionDialog = new CustomDialog(MainActivity.this, R.style.Custom_dialog))
                .setTitle(title)
                .setMessage(message)
                .setPositiveText(confirmText)
                .setNegativeText(cancelText)
                .setPositiveListener((dlg, v) -> onSubscriptionRenew(showLess7Days, dlg, v))
                .setNegativeListener((dlg, v) -> onSubscriptionFix(showLess7Days, info, dlg, v)).build();
        if (!isFinishing()) {
            if (subscriptionDialog != null && !subscriptionDialog.isShowing()) {
                subscriptionDialog.show();
            }
        }
    }

    /**
     * Runs on every onResume but opens the VIP screen at most once for a non-VIP user, because the
     * trial-prompt mark is set before the screen starts.
     */
    public final void openVipIfNeeded() {
        if (MApp.getInstance().isVip()) return;
        if (!SubscriptionUtils.hasShownTrialPrompt()) {
            SubscriptionUtils.markTrialPrompt();
            Intent intent = new Intent(MainActivity.this, VipActivity.class);
            intent.putExtra("extra_from_home", true);
            startActivity(intent);
        }
    }

    /**
     * A VIP user with no stored subscription info first gets the source recorded. Then at most one
     * prompt is chosen, in order. The lock guide comes first, once, after the recommend step and
     * while no lock is set. Next is the add reminder after one second, if the clone store asks for
     * it. Last is the expiry dialog after half a second, for a user with stored subscription info
     * who is not VIP and has not been prompted yet.
     */
    public final void showStartupDialogs() {
        if (StringUtils.isEmpty(SubscriptionUtils.getSubscriptionInfo(this)) && MApp.getInstance().isVip()) {
            SubscriptionUtils.recordSubscriptionSource(this, "sub_multi");
        }
        if (!startupDone && Once.beenDone("show_recommend") && !Once.beenDone("show_lock_tip") && !AppLockPrefs.isLocked(this)) {
            startActivity(new Intent(this, LockGuideActivity.class));
            // Marked after the start call, so the guide opens only once.
            Once.markDone("show_lock_tip");
        } else if (!startupDone && CloneStateStore.shouldShowAddRemind(this)) {
            // showAddRemind checks inForeground when it runs a second later, so a pause in between
            // leaves the reminder unshown.
            handler.postDelayed(this::showAddRemindThenCheck, 1000);
        } else if (!StringUtils.isEmpty(SubscriptionUtils.getSubscriptionInfo(this)) && !MApp.getInstance().isVip() && !SubscriptionUtils.hasAlreadyShownPrompt(this)) {
            handler.postDelayed(delayedCheck, 500);
        }
    }

    /**
     * Clears the pending clone state after the reminder, whether or not the dialog was actually
     * shown.
     */
    private void showAddRemindThenCheck() {
        showAddRemind();
        CloneStateStore.setPending(this, false);
    }

    /**
     * Called directly from onItemClick, or with selectedInfo after the clone_app ad closes or
     * fails. As in startHideRecommended, only a SQLiteException thrown while scheduling is caught.
     */
    public final void cloneSelectedApp(MultiInfo info) {
        final AtomicReference<MultiInfo> infoRef = new AtomicReference<>();
        try {
            TaskRunner.getInstance().when(() -> cloneApp(info, infoRef)).done(result -> onCloneFinished(infoRef, info, result));
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same flow as hideRecommendedApp, but it starts from an existing list entry. The entry is
     * switched to type 2 and always persisted with update(info.getId()), never save(). On failure
     * it gets its type and user id back and stays in the list.
     */
    private Boolean cloneApp(MultiInfo info, AtomicReference<MultiInfo> multiRef) throws Exception {
        // Saved so a failed clone can return the entry to its earlier state.
        int oldType = info.getType();
        int oldUserId = info.getUserId();
        info.setType(2);
        multiRef.set(info);
        handler.post(() -> updateEntry(multiRef));
        MApp.setFlag(info.getPkgName(), true);

        // The value from countUsersFor is the user id of the new copy; the entry keeps it.
        int userId = PiscesAppManager.getInstance().countUsersFor(info.getPkgName());
        multiRef.get().setUserId(userId);
        boolean ok = PiscesAppManager.getInstance().hideAppForUser(info.getPkgName(), userId);
        if (ok) {
            multiRef.get().setInstall(true);
            multiRef.get().setInstallTime(System.currentTimeMillis());
            multiRef.get().update(info.getId());
        } else {
            PiscesAppManager.getInstance().setPackageState(multiRef.get().getPkgName(), multiRef.get().getUserId());
            info.setType(oldType);
            info.setUserId(oldUserId);
            handler.post(() -> rollbackCloneEntry(multiRef));
        }
        return ok;
    }

    /**
     * On success it moves the entry to the top and opens its detail screen; on failure it toasts
     * the app name. In both cases it clears the package flag and the pending clone state.
     */
    private void onCloneFinished(AtomicReference<MultiInfo> infoRef, MultiInfo info, Boolean success) {
        if (success) {
            if (infoRef.get() != null) {
                adapter.moveToTop(infoRef.get());
            }
            AppDetailActivity.start(MainActivity.this, infoRef.get());
        } else {
            ToastHelper.show(infoRef.get().getAppName() + getString(R.string.hide_failed));
        }
        MApp.setFlag(info.getPkgName(), false);
        CloneStateStore.setPending(MainActivity.this, false);
    }

    /**
     * Steps run in this order: ads are rebuilt, the background follows the wallpaper theme (values
     * 0 to 5; any other value keeps the current background), and inForeground is set. Then come
     * either the startup prompts or a pending hidden-space dialog, and finally the free-VIP
     * countdown check and the one-time VIP screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        refreshBannerAd();
        switch (AppLockPrefs.getWallpaperTheme()) {
            case 0:
                binding.rootLayout.setBackgroundResource(R.drawable.home_img_theme1);
                break;
            case 1:
                binding.rootLayout.setBackgroundResource(R.drawable.home_img_theme2);
                break;
            case 2:
                binding.rootLayout.setBackgroundResource(R.drawable.home_img_theme3);
                break;
            case 3:
                binding.rootLayout.setBackgroundResource(R.drawable.home_img_theme4);
                break;
            case 4:
                binding.rootLayout.setBackgroundResource(R.drawable.home_img_theme5);
                break;
            case 5:
                binding.rootLayout.setBackgroundResource(R.drawable.home_img_theme6);
                break;
        }
        // Must be set before showStartupDialogs and showHiddenSpaceDialog, which show nothing
        // while inForeground is false.
        inForeground = true;
        // After the first pass startupDone stays true, so later resumes react only to
        // finishCreatePending. A finish flag that arrives before startup is done stays set until a
        // later resume.
        if (!startupDone) {
            showStartupDialogs();
            if (!startupDone) {
                startupDone = true;
            }
        } else if (finishCreatePending) {
            showHiddenSpaceDialog();
            finishCreatePending = false;
        }
        checkFreeVipCountdown();
        openVipIfNeeded();
    }

    /**
     * Both branches destroy the previous views, so each resume restarts the chain from the banner
     * unit. VIP users get no new load.
     */
    public final void refreshBannerAd() {
        if (MApp.getInstance().isVip()) {
            destroyAds();
        } else
        {
            destroyAds();
            loadBannerAd();
        }
    }

    /**
     * Clearing inForeground before destroyAds makes any ad callback still in flight return early.
     */
    @Override
    public void onPause() {
        super.onPause();
        inForeground = false;
        destroyAds();
    }

    /**
     * Closes the clone and hidden-space dialogs if they are showing and cancels the reminder
     * dialog.
     */
    @Override
    public void onStop() {
        super.onStop();

        if (hiddenSpaceDialog != null && hiddenSpaceDialog.isShowing()) {
            hiddenSpaceDialog.dismiss();
        }

        if (cloneDialog != null && cloneDialog.isShowing()) {
            cloneDialog.dismiss();
        }

        if (remindDialog != null) {
            remindDialog.cancel();
        }
    }


    /**
     * Back never leaves through the default path, because super is not called. Without a lock it
     * opens the lock guide; with one it opens the calculator. Both carry the from-home extra.
     */
    @Override
    public void onBackPressed() {
        if (!AppLockPrefs.isLocked(this)) {
            Intent intent = new Intent(this, LockGuideActivity.class);
            intent.putExtra("extra_from_home", true);
            startActivity(intent);
        } else {
            Intent intent = new Intent(MainActivity.this, CalculatorActivity.class);
            intent.putExtra("extra_from_home", true);
            startActivity(intent);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        AppBootstrap.process(this);
        ThemeBootstrap.apply(this);
        super.onCreate(savedInstanceState);
        // 清除状态栏透明标志
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        // 设置系统UI可见性标志
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

        // 设置窗口标志，允许绘制系统栏背景
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        // 设置状态栏颜色为透明
        getWindow().setStatusBarColor(Color.TRANSPARENT);

        // 设置沉浸模式标志
        getWindow().getAttributes().systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE;
        // The layout draws behind the transparent status bar because of LAYOUT_FULLSCREEN, so this
        // spacer view is sized to the status bar height.
        binding.statusBarView.getLayoutParams().height = AppUtils.getStatusBarHeight(this);
        // Registered here and unregistered in onDestroy, so the grid still receives add, remove
        // and refresh events while the activity is stopped.
        EventBus.getDefault().register(this);
        // Reads the extra of the intent that created the activity. Later launches into the same
        // instance arrive through onNewIntent.
        readFinishFlag();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        destroyAds();
        // Detaches this listener from the countdown singleton, which would otherwise keep calling
        // into the destroyed activity.
        FreeVipCountdown.getInstance().removeListener(countDownListener);
    }

    /**
     * Delivered on the main thread. It sets the praise flag and, half a second later, shows the
     * clone dialog for the event's app.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddEvent(AppCloneEvent appCloneEvent) {
        if (appCloneEvent != null) {
            final RecommendInfo bean = appCloneEvent.getInfo();
            AppPrefs.setShowPraise(true);
            handler.postDelayed(() -> cloneRecommended(bean), 500);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRemove(AppDeleteEvent removeEvent) {
        // adapter stays null until initViews runs, so events that arrive earlier are ignored.
        if (removeEvent != null && adapter != null) {
            adapter.removeById(removeEvent.id);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefresh(PackageRemovedEvent event) {
        if (event != null && adapter != null) {
            // Null info redraws the whole grid; otherwise only that entry is updated.
            if (event.info == null) {
                adapter.notifyDataSetChanged();
            } else {
                adapter.updateItem(event.info);
            }
        }
    }

    /**
     * For an entry that is not installed, a non-VIP user with two or more installed clones goes to
     * the VIP screen; otherwise cloning waits for a ready clone_app ad or starts at once. Example:
     * 2 clones gives 2 >= 2 and the VIP screen; 1 clone goes on to clone. Installed entries open
     * their detail screen, again behind a ready ad.
     */
    @Override
    public void onItemClick(MultiInfo info) {
        selectedInfo = info;
        if (!info.isInstall()) {
            // 非会员最多克隆两个应用
            if (PiscesAppManager.getInstance().countInstalledClones() >= 2 && !MApp.getInstance().isVip()) {
                startActivity(new Intent(this, VipActivity.class));
            }
            // 有广告时先展示广告
            else if (AdManager.getInstance().isAdReady()) {
                AdManager.getInstance().showAd(this, "clone_app", this);
            } else {
                // 如果广告不可用，就直接执行点击后的跳转
                AdManager.getInstance().loadAd("clone_app", this);
                cloneSelectedApp(info);
            }
        } else {
            // 同样对“打开已克隆应用”做一下试广告
            if (AdManager.getInstance().isAdReady()) {
                AdManager.getInstance().showAd(this, "type_ad_open_hook_app", this);
            } else {
                AdManager.getInstance().loadAd("type_ad_open_hook_app", this);
                AppDetailActivity.start(this, info);
            }
        }
    }

    @Override
    public void onAdShowed(String placementId) {
        // 可选：统计展示
    }

    /**
     * Resumes the action each placement was gating. It must match onAdFailed and the placement ids
     * used in the click handlers.
     */
    @Override
    public void onAdClosed(String placementId) {
        if (placementId.equals("enter_app_list")) {
            startActivity(new Intent(MainActivity.this, AddPiscesActivity.class));
        } else if (placementId.equals("type_ad_open_hook_app")) {
            AppDetailActivity.start(this, selectedInfo);
        } else if (placementId.equals("clone_app")) {
            cloneSelectedApp(selectedInfo);
        }
    }

    @Override
    public void onAdClicked() {
        // 可选：统计点击
    }
}
