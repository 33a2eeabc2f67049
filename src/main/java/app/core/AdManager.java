/*
 * Keeps at most one interstitial ad in AdCache and shows it through InterstitialActivity. While an
 * ad is on screen, a local broadcast receiver maps that activity's click and close broadcasts to
 * the caller's AdCallback. Only one show is tracked at a time: showAd drops any earlier receiver
 * and callback before registering new ones. On close the cached ad is cleared and refilled, so a
 * later showAd can find one ready.
 */
package app.core;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alvirex.apphider.MApp;
import com.renravia.xadsdk.model.AdInfo;
import com.renravia.xadsdk.ui.activity.InterstitialActivity;

import common.AdCache;
import common.AdConfig;

/**
 * Full-screen ads of the app, asked for by place ("enter_app", "clone_app", ...): the stored
 * interstitial house ad, shown by InterstitialActivity, whose broadcasts report click and close.
 * None for VIP users, when ads are off or after the day's limit.
 */
public final class AdManager {
    private static AdManager instance;
    /**
     * Static, so it describes the process and not the instance. It is set only by initialize().
     */
    private static boolean initialized;
    /**
     * placement and callback belong to the ad currently on screen. They are read when the
     * interstitial's broadcasts arrive.
     */
    private String placement;
    private AdCallback callback;
    /**
     * Non-null only between showAd and the close broadcast or destroy().
     */
    private BroadcastReceiver receiver;

    private AdManager() {
    }

    public static synchronized AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    /**
     * Marks the manager ready and fills the cache, if ads are allowed.
     */
    public void initialize() {
        initialized = true;
        loadAd();
    }

    private static boolean adsAllowed() {
        // Ads are allowed only when the user is not VIP, ads are on, and today's count is below
        // the cap. For example, with maxAdsPerDay 3 and three shows today, 3 < 3 is false and no
        // ad is loaded or shown.
        return !MApp.getInstance().isVip() && AdConfigStore.adsEnabled
                && AdConfigStore.getShowCountToday() < AdConfigStore.maxAdsPerDay;
    }

    public boolean isAdReady() {
        return adsAllowed() && AdCache.getInterstitialAd() != null;
    }

    public void loadAd() {
        // An ad already cached is kept, so repeated calls do not replace it.
        if (!adsAllowed() || AdCache.getInterstitialAd() != null) {
            return;
        }
        // Takes the first interstitial from the shared ad list that has a picture. If none has
        // one, the cache stays empty.
        for (AdInfo ad : common.AdManager.getInstance().getAds(AdConfig.TYPE_INTERSTITIAL)) {
            if (ad.getPic() != null) {
                AdCache.setInterstitialAd(ad);
                return;
            }
        }
    }

    /** Reports onAdLoaded when an ad is ready; with none there is nothing to report. */
    public void loadAd(String placement, AdCallback callback) {
        loadAd();
        if (isAdReady()) {
            callback.onAdLoaded(placement, "");
        }
    }

    public void showAd(Activity activity, String placement, AdCallback callback) {
        if (!isAdReady()) {
            callback.onAdFailed(placement, "no ad ready");
            return;
        }
        // Drops any receiver and callback left from an earlier show, so events reach only the
        // newest caller.
        destroy();
        this.placement = placement;
        this.callback = callback;
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                onInterstitialEvent(intent.getAction());
            }
        };
        // The close and click actions both reach onInterstitialEvent through this one receiver.
        IntentFilter filter = new IntentFilter("INTERSTITIAL_AD_CLOSE");
        filter.addAction("INTERSTITIAL_AD_CLICK");
        LocalBroadcastManager.getInstance(MApp.getAppContext()).registerReceiver(receiver, filter);
        activity.startActivity(new Intent(activity, InterstitialActivity.class));
        // The daily count rises once per show started, and that count is what adsAllowed compares
        // to the cap.
        AdConfigStore.incrementShowCount();
        callback.onAdShowed(placement);
    }

    private void onInterstitialEvent(String action) {
        // Copied to a local first because destroy() below sets the field to null before onAdClosed
        // is called.
        AdCallback callback = this.callback;
        if ("INTERSTITIAL_AD_CLICK".equals(action)) {
            callback.onAdClicked();
        } else if ("INTERSTITIAL_AD_CLOSE".equals(action)) {
            // Kept aside for the same reason: the caller is told which placement closed after the
            // manager has stopped listening.
            String placement = this.placement;
            destroy();
            // The shown ad is cleared so that loadAd() can put a fresh one from the list back into
            // the cache.
            AdCache.setInterstitialAd(null);
            loadAd();
            callback.onAdClosed(placement);
        }
    }

    /** Stops listening to the shown ad; the loaded one stays. */
    public void destroy() {
        if (receiver != null) {
            LocalBroadcastManager.getInstance(MApp.getAppContext()).unregisterReceiver(receiver);
            receiver = null;
        }
        callback = null;
    }
}
