/*
 * Shows a full-screen app-open ad when the splash screen starts, or when the calculator screen
 * starts before MainActivity.startupDone is set, and keeps ads loading for later shows. init
 * registers the shared instance for activity lifecycle events and sets the ad unit list.
 * onActivityStarted records the activity and calls showAdIfAvailable, which shows the first loaded
 * ad in unit order or else starts loading. Loaded ads sit in loadedAds keyed by unit ID; a
 * dismissal or failed show clears the map, loads again and tells the listener. currentActivity is
 * cleared when that activity is destroyed.
 */
package app.core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.alvirex.apphider.MApp;
import com.alvirex.apphider.ui.activity.CalculatorActivity;
import com.alvirex.apphider.ui.activity.MainActivity;
import com.alvirex.apphider.ui.activity.SplashActivity;

import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AppOpenManager implements Application.ActivityLifecycleCallbacks {

    public MApp application;
    public Activity currentActivity;
    public AppOpenAd.AppOpenAdLoadCallback loadCallback;
    /**
     * Called after each dismissal or failed show; when null, nothing is told.
     */
    public DismissListener listener;

    public static final String TAG = "AppOpenManager";
    public List<String> adUnitIds;
    /**
     * Insertion-ordered map from ad unit ID to ad; a null value marks a unit whose load was
     * requested but has no ad stored.
     */
    public Map<String, AppOpenAd> loadedAds = new LinkedHashMap<>();
    /**
     * Static, so every instance shares it; it turns true when the ad appears on screen and false
     * when the ad is dismissed or fails to show.
     */
    public static boolean isShowingAd = false;
    /**
     * Epoch milliseconds of the latest successful load; while it is zero, isLoadedWithin returns
     * false, so no ad counts as available.
     */
    public long lastLoadTime = 0;

    public interface DismissListener {
        public void onDismissed();
    }

    public void setListener(DismissListener listener) {
        this.listener = listener;
    }

    public AppOpenManager() {
    }

    public static AppOpenManager getInstance() {
        return AppOpenManager.InstanceHolder.get();
    }

    /**
     * Must run before loadAd or any lifecycle callback, because both use application and
     * adUnitIds.
     */
    public void init(MApp application) {
        this.application = application;
        application.registerActivityLifecycleCallbacks(this);
        adUnitIds = Arrays.asList(
                "YOUR_APP_OPEN_AD_UNIT_ID_1",
                "YOUR_APP_OPEN_AD_UNIT_ID_2",
                "YOUR_APP_OPEN_AD_UNIT_ID_3"
        );
    }

    public void loadAd() {
        // Do not load ads while one is ready to be shown
        if (isAdAvailable()) {
            return;
        }
        // One callback serves every unit's request, so each ad is stored under its own
        // getAdUnitId, and each success moves lastLoadTime forward.
        loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                Log2.log(TAG, "onAppOpenAdFailedToLoad");
            }

            @Override
            public void onAdLoaded(AppOpenAd appOpenAd) {
                Log2.log(TAG, "onAppOpenAdLoaded");
                AppOpenManager.this.loadedAds.put(appOpenAd.getAdUnitId(), appOpenAd);
                AppOpenManager.this.lastLoadTime = (new Date()).getTime();
            }
        };
        AdRequest request = createAdRequest();
        for (String adId : adUnitIds) {
            AppOpenAd.load(
                    application.getApplicationContext(), adId, request, loadCallback);
            // Every unit gets a null entry as its request is sent.
            loadedAds.put(adId, null);
        }
    }

    /** Check if ad was loaded within n hours. */
    public final boolean isLoadedWithin(long numHours) {
        // For example, with numHours 4 the limit is 14,400,000 ms; an ad loaded 3 hours ago
        // (10,800,000 ms) passes and one loaded 5 hours ago fails. The age is taken from the
        // latest load of any unit.
        long dateDifference = (new Date()).getTime() - this.lastLoadTime;
        long numMilliSecondsPerHour = 3600000;
        return (dateDifference < (numMilliSecondsPerHour * numHours));
    }

    /**
     * True only if some unit holds an ad, an activity is recorded, the latest load is under four
     * hours old, application.isVip() is false and AdConfigStore.adsEnabled is set.
     */
    public boolean isAdAvailable() {
        AppOpenAd ad = null;
        for (AppOpenAd loadedAd : loadedAds.values()) {
            if (loadedAd != null) {
                ad = loadedAd;
                break;
            }
        }
        return ad != null
                && ((currentActivity != null) && isLoadedWithin(4))
                && (!application.isVip())
                && AdConfigStore.adsEnabled;
    }

    public void showAdIfAvailable() {
        if (!isShowingAd && isAdAvailable()) {
            FullScreenContentCallback fullScreenContentCallback =
                    new FullScreenContentCallback() {
                        @Override
                        public void onAdClicked() {
                            // A click sets MApp's static skipAutoLaunch flag.
                            MApp.skipAutoLaunch = true;
                        }

                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Clearing drops every stored ad, not only the one shown, so the next
                            // show waits for the loads that loadAd starts here.
                            loadedAds.clear();
                            isShowingAd = false;
                            AppOpenManager.this.loadAd();
                            if (listener != null) {
                                listener.onDismissed();
                            }
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(
                                AdError adError) {
                            loadedAds.clear();
                            isShowingAd = false;
                            AppOpenManager.this.loadAd();
                            if (listener != null) {
                                listener.onDismissed();
                            }
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            // The flag turns true only once the ad is on screen, not when show is
                            // called.
                            isShowingAd = true;
                        }
                    };
            if (currentActivity != null) {
                AppOpenAd ad = null;
                // Walks the units in init order, so the first unit with a loaded ad is shown ahead
                // of later ones.
                for (String adId : adUnitIds) {
                    ad = loadedAds.get(adId);
                    if (ad != null) {
                        ad.setFullScreenContentCallback(fullScreenContentCallback);
                        ad.show(currentActivity);
                        break;
                    }
                }
            }
        } else {
            // Reached when an ad is on screen or none is usable; loadAd returns at once if
            // isAdAvailable is true.
            this.loadAd();
        }
    }

    public final AdRequest createAdRequest() {
        return new AdRequest.Builder().build();
    }

    @Override
    public void onActivityStarted(Activity activity) {
        Log2.log(TAG, "mIsEnterApp:" + MainActivity.startupDone);
        // Only these two cases record the activity and try a show; other activities never become
        // currentActivity.
        if (activity instanceof SplashActivity || (activity instanceof CalculatorActivity && !MainActivity.startupDone)) {
            currentActivity = activity;
            showAdIfAvailable();
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        Log2.log(TAG, "onActivityDestroyed: " + activity.getLocalClassName());
        // Forget the current activity so that no ad is shown on a destroyed one.
        if (this.currentActivity == activity) {
            this.currentActivity = null;
        }
    }

    public static class InstanceHolder {
        /**
         * Created when InstanceHolder is first used; getInstance returns whatever this field
         * holds.
         */
        public static AppOpenManager instance = new AppOpenManager();

        public static AppOpenManager get() {
            return instance;
        }
    }
}
