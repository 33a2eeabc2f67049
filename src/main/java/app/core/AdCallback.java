/*
 * Listener for full-screen ad events. Every method except onAdShowed, onAdClosed and onAdClicked
 * has an empty default, so a listener implements only those three. AdManager calls onAdLoaded from
 * loadAd(placement, callback), and only when an ad is ready.
 */
package app.core;

/**
 * What a screen hears about a full-screen ad it asked AdManager to load or show. After showAd
 * the screen gets onAdClosed when the ad goes away, or onAdFailed when none could be shown.
 */
public interface AdCallback {

    default void onAdLoaded(String placement, String message) {
    }

    default void onAdFailed(String placement, String message) {
    }

    void onAdShowed(String placement);

    void onAdClosed(String placement);

    default void onAdDismissed(String placement, String message) {
    }

    /**
     * Unlike the other events, a click carries no placement.
     */
    void onAdClicked();
}
