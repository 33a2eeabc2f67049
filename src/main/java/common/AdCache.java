/*
 * Holds one AdInfo in a static field shared by the whole process. It is null until set, and
 * setting it again replaces the earlier ad.
 */
package common;

import com.renravia.xadsdk.model.AdInfo;

/**
 * The interstitial house ad that is loaded and waits to be shown by InterstitialActivity.
 */
public final class AdCache {
    private static AdInfo interstitialAd;

    private AdCache() {
    }

    public static AdInfo getInterstitialAd() {
        return interstitialAd;
    }

    public static void setInterstitialAd(AdInfo ad) {
        interstitialAd = ad;
    }
}
