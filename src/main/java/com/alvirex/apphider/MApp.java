/*
 * Holds the process-wide state of the app: static lists of tracked activities and flags, the
 * package and purchase lists that decide VIP status, and the billing helper. onCreate looks up the
 * current process name. A process whose name differs from com.alvirex.apphider, or whose name
 * cannot be found, only gets a WebView data directory suffix. The main process registers lifecycle
 * callbacks, sets up storage, billing, ads, the SDK and a package-removal receiver, and may start
 * a guide task. The lifecycle callbacks count started activities and may send the user to the lock
 * screen or splash on return, or finish activities on leaving.
 */
package com.alvirex.apphider;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.android.billingclient.api.Purchase;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.alvirex.apphider.base.CommonApp;
import com.alvirex.apphider.service.AppHandlerReceiver;
import com.alvirex.apphider.ui.activity.CalculatorActivity;
import com.alvirex.apphider.ui.activity.MainActivity;
import com.alvirex.apphider.ui.activity.PrepareActivity;
import com.alvirex.apphider.ui.activity.SplashActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import jonathanfinerty.once.Once;

import org.litepal.LitePal;

import app.core.AdManager;
import app.core.Analytics;
import app.core.AppLockPrefs;
import app.core.BillingHelper;
import app.core.InstalledAppManager;
import app.core.Log2;
import app.core.ReportLevel;
import app.core.SdkConfig;
import app.core.SdkVersion;
import app.core.ServiceFacade;
import app.core.TaskRunner;

public class MApp extends MultiDexApplication implements Application.ActivityLifecycleCallbacks {
    public static final String TAG = "MApp";


    /**
     * Created in onCreate, so it is null before that; finishAllActivities empties it.
     */
    public static List<AppCompatActivity> activities;

    /**
     * Any entry makes isVip true, and isAdsEnabled and getVipName look for the entry
     * "vip_lifetime" here. add does not check for duplicates.
     */
    public List<String> hiddenPackages = new ArrayList<>();

    /**
     * Any entry makes isVip true; isRegionAllowed and getVipName look for the entry "vip_year"
     * here.
     */
    public List<String> pendingPackages = new ArrayList<>();

    public List<Purchase> restoredPurchases = new ArrayList<>();
    public List<Purchase> pendingPurchases = new ArrayList<>();


    public static final ArrayList<String> shoppingPackages = new ArrayList<>(Arrays.asList(
            "com.eg.android.AlipayGphone",
            "com.taobao.taobao",
            "com.taobao.etao",
            "com.jingdong.app.mall")
    );


    /**
     * Set at the start of onCreate; getInstance and getAppContext depend on it.
     */
    public static MApp instance;

    /**
     * One-shot: onActivityStarted clears it on the next activity start, so it skips only one
     * redirect. While it is true, onActivityStopped also leaves activities running.
     */
    public static boolean skipAutoLaunch = false;

    /**
     * One-shot like skipAutoLaunch: it blocks the redirect on the next start and the finishing in
     * onActivityStopped.
     */
    public static boolean skipNextSplash = false;
    public static boolean isFirstLaunch = false;

    public static boolean isRestoring = false;



    /**
     * Set only by initImManager, which runs only in the main process; getImHelper dereferences it.
     */
    public BillingHelper imManager;


    public Purchase purchase;

    /**
     * Null when the current pid is not found among running processes.
     */
    public String processName;


    /**
     * Created in onCreate; isFlagEnabled and setFlag need that to have run.
     */
    public static HashMap<String, Boolean> flagMap;


    public static boolean isFlagEnabled(String name) {
        // Names that were never set count as false.
        return Boolean.TRUE.equals(flagMap.getOrDefault(name,false));
    }

    public CommonApp commonApp = new CommonApp();


    public static void initImApps() {
        InstalledAppManager.get().saveIMApps();
    }


    public static void onImAppsInitFinished(Void unused) {
        Log2.debug(TAG, "finish initImApps");
    }

    public static void setFlag(String name, boolean value) {
        // Either branch leaves name mapped to value, replacing any earlier value.
        if (flagMap.containsKey(name)) {
            flagMap.remove(name);
            flagMap.put(name, value);
        } else {
            flagMap.put(name, value);
        }
    }




    public static Context getAppContext() {
        return MApp.getInstance().getApplicationContext();
    }

    public static MApp getInstance() {
        return instance;
    }


    /**
     * Clears MainActivity's startup flags, logs an exit event, and moves to the home screen. It
     * then finishes every tracked activity except CalculatorActivity. The context is cast to
     * Activity when no home activity resolves or when anything fails, so callers pass an Activity.
     */
    public static void exitApp(Context context) {
        try {
            MainActivity.startupDone = false;
            MainActivity.appLaunchFlag = false;
            Analytics.getInstance(context).logEvent("退出应用", "退出", "返回");
            Intent intent = new Intent(Intent.ACTION_MAIN);

            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addCategory(Intent.CATEGORY_HOME);
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(intent);
            } else {
                ((Activity) context).finish();
            }

            MApp.getInstance().finishAllActivities();


        } catch (Exception e) {
            ((Activity) context).finish();
        }
    }


    /**
     * Incremented on each activity start and decremented on each stop. During in-app navigation
     * the new activity starts before the old one stops, so the count goes 1, 2, 1 rather than
     * reaching 0.
     */
    public int activityCount = 0;

    public boolean isInBackground() {
        return activityCount == 0;
    }

    public void removeHiddenPackage(String packageName) {
        // Removes only the first matching entry.
        hiddenPackages.remove(packageName);

    }

    /**
     * Opens the calculator lock screen when locked, otherwise PrepareActivity, in a cleared new
     * task. It then ends the process, so the new activity runs with all static state reset.
     */
    public void restartToEntry() {
        Intent intent;
        if (AppLockPrefs.isLocked(this)) {
            intent = new Intent(this, CalculatorActivity.class);
        } else {
            intent = new Intent(this, PrepareActivity.class);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        System.exit(0);
    }


    @Override
    public void attachBaseContext(Context context) {
        super.attachBaseContext(context);
        MultiDex.install(this);
        // Any Throwable from commonApp is only printed, so startup continues.
        try {
            commonApp.attachBaseContext(context);
        } catch (Throwable th) {
            th.printStackTrace();
        }

    }

    public void addPurchase(Purchase purchase) {
        this.restoredPurchases.add(purchase);
    }

    public void addHiddenPackage(String packageName) {
        this.hiddenPackages.add(packageName);
    }

    public void addPendingPackage(String packageName) {
        this.pendingPackages.add(packageName);
    }

    public void addPendingPurchase(Purchase purchase) {
        this.pendingPurchases.add(purchase);
    }


    /**
     * Non-calculator activities are finished, but the list is cleared entirely, so calculator
     * entries stop being tracked too. Errors are only logged.
     */
    public void finishAllActivities() {
        try {
            for (AppCompatActivity activity : activities) {
                if (activity instanceof CalculatorActivity) {
                    continue;
                }
                if (null != activity) {
                    activity.finish();
                }
            }

            activities.clear();
        } catch (Exception e) {
            Log2.error("demo3", "catch:" + e.getMessage());
        }

    }

    public void clearPendingPurchases() {
        pendingPurchases.clear();
    }

    public void clearHiddenPackages() {
        this.hiddenPackages.clear();
    }

    public void clearPendingPackages() {
        this.pendingPackages.clear();
    }

    public void resetPendingPurchases() {
        pendingPurchases.clear();
    }


    public void addActivity(AppCompatActivity activity) {
        activities.add(activity);
    }


    public void removeActivity(AppCompatActivity activity) {
        activities.remove(activity);
    }


    /**
     * True when either list holds any entry.
     */
    public boolean isVip() {
        return !hiddenPackages.isEmpty() || !pendingPackages.isEmpty();
    }

    public String getVipName() {
        // A "vip_lifetime" entry gives pro_lifetime. Without it, a "vip_year" entry gives
        // annual_premium, and otherwise app_hider_pro.
        return getString(isAdsEnabled() ? R.string.pro_lifetime : isRegionAllowed() ? R.string.annual_premium : R.string.app_hider_pro);
    }

    public Purchase getPurchase() {
        return this.purchase;
    }


    @Override
    public void onCreate() {
        super.onCreate();

        instance = this;
        // activities and flagMap are still null during this call.
        commonApp.onCreate(this);
        activities = new ArrayList<>();
        flagMap = new HashMap<>();


        try {
            processName = getCurrentProcessName(this);
            if (!"com.alvirex.apphider".equals(processName)) {

                // Secondary processes need their own WebView data directory
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    WebView.setDataDirectorySuffix(processName);
                }
            } else {
                // Main-process-only setup. Once is initialised before initGuideTask reads it.
                registerActivityLifecycleCallbacks(this);
                Once.initialise(getAppContext());
                LitePal.initialize(getAppContext());
                initImManager();
                AdManager.getInstance().initialize();
                app.core.AppOpenManager.getInstance().init(this);
                initSdk();
                // Apps targeting 26 or higher get PACKAGE_REMOVED only in a receiver registered at run time
                IntentFilter removed = new IntentFilter(Intent.ACTION_PACKAGE_REMOVED);
                removed.addDataScheme("package");
                if (SdkVersion.isAtLeastTiramisu()) {
                    // From API 33 the export flag is passed explicitly.
                    registerReceiver(new AppHandlerReceiver(), removed, Context.RECEIVER_EXPORTED);
                } else {
                    registerReceiver(new AppHandlerReceiver(), removed);
                }

                initGuideTask();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs in every process, and also after an exception in the block above.
        FirebaseAnalytics.getInstance(this);

    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {

        // Coming back from the background: send the user through the lock screen or splash
        if (activityCount == 0) {
            // The redirect happens only when the app returns from zero started activities. The
            // starting activity must not already be the splash or lock screen, the user must not
            // be VIP, and neither skip flag may be set. When locked, tracked activities are
            // finished and the calculator opens; otherwise the splash opens with extra_from_home
            // false.
            if (!(activity instanceof SplashActivity) && !(activity instanceof CalculatorActivity) && !isVip() && !skipAutoLaunch && !skipNextSplash) {
                if (AppLockPrefs.isLocked(this)) {
                    finishAllActivities();
                    Intent intent = new Intent(this, CalculatorActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    if (intent.resolveActivity(MApp.getAppContext().getPackageManager()) != null) {
                        startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent(activity, SplashActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("extra_from_home", false);
                    if (intent.resolveActivity(MApp.getAppContext().getPackageManager()) != null) {
                        startActivity(intent);
                    }
                }
            }
        }
        // Both flags are consumed on every start, not only when the count is 0.
        if (skipAutoLaunch) {
            skipAutoLaunch = false;
        }
        if (skipNextSplash) {
            skipNextSplash = false;
        }
        activityCount++;
    }


    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        // When the last started activity stops while locked, and neither skip flag is set, tracked
        // activities are finished. Coming back then goes through the lock screen.
        activityCount--;
        if (activityCount == 0) {
            if (!skipAutoLaunch) {
                if (AppLockPrefs.isLocked(this) && !skipNextSplash) {
                    finishAllActivities();
                }
            }
        }
        if (activityCount == 0) {
            MainActivity.appLaunchFlag = false;
        }

    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {

    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // Removes the callbacks registered in onCreate and disconnects billing.
        unregisterActivityLifecycleCallbacks(this);
        BillingHelper.getInstance().disconnect();
    }

    public String getSavedProcessName() {
        return processName;
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {

    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {

    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {

    }

    /**
     * Re-runs billing initialisation whenever the helper reports it is not ready, then returns the
     * same field.
     */
    public BillingHelper getImHelper() {
        if (!imManager.isReady()) {
            initImManager();
        }
        return imManager;
    }


    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

    }

    /**
     * Finds this process by matching its pid in the running-process list; returns null for a null
     * context, a missing ActivityManager, or no match.
     */
    public String getCurrentProcessName(Context context) {
        if (context == null) {
            return null;
        }
        ActivityManager activityManager = (ActivityManager) context.getSystemService(ACTIVITY_SERVICE);
        if (activityManager == null) {
            return null;
        }

        List<ActivityManager.RunningAppProcessInfo> processInfoList = activityManager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo processInfo : processInfoList) {
            if (processInfo.pid == android.os.Process.myPid()) {
                return processInfo.processName;
            }
        }
        return null;
    }


    public boolean isAdsEnabled() {
        // True only when hiddenPackages holds "vip_lifetime".
        return hiddenPackages.contains("vip_lifetime");
    }

    public boolean isRegionAllowed() {
        // True only when pendingPackages holds "vip_year".
        return pendingPackages.contains("vip_year");
    }

    /**
     * Builds the SDK config with a token, the "production" environment and a true flag, enables it
     * with report level SUPRESS, and hands it to ServiceFacade.
     */
    private void initSdk() {

        SdkConfig config = new SdkConfig(
                this,
                "YOUR_APP_TOKEN",
                "production",
                true
        );


        config.setEnabled(true);
        config.setReportLevel(ReportLevel.SUPRESS);
        ServiceFacade.onCreate(config);

    }

    private void initImManager() {
        imManager = BillingHelper.getInstance();
        imManager.initBillingClient();
    }

    private void initGuideTask() {
        // Until the "show_guide" tag is marked done for this install, every main-process start
        // runs initImApps through TaskRunner and logs when it finishes.
        boolean beenDone = Once.beenDone(Once.THIS_APP_INSTALL, "show_guide");
        Log2.debug(TAG, "initImApps:" + beenDone);
        if (!beenDone) {
            TaskRunner.getInstance().when(MApp::initImApps).done(MApp::onImAppsInitFinished);
        }

    }

}
