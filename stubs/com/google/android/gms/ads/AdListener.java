// Stand-in for Google Mobile Ads (not available here): banner events, no-ops unless overridden.
package com.google.android.gms.ads;

/**
 * Only four callbacks exist here. The Google Mobile Ads AdListener also has onAdOpened and
 * onAdClosed, which this class lacks.
 */
public abstract class AdListener {

    public void onAdClicked() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }

    public void onAdImpression() {
    }

    public void onAdLoaded() {
    }
}
