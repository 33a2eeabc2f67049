/*
 * Callbacks a splash ad view raises; each has an empty default, so a listener implements only the
 * events it handles.
 */
package common;

import com.renravia.xadsdk.model.AdInfo;

/**
 * Events of SplashAdView; a listener overrides only those it needs.
 */
public interface SplashAdListener {

    default void onAdSkip() {
    }

    default void onAdLoadFailed(String message) {
    }

    default void onAdNotReady() {
    }

    default void onAdShow(AdInfo adInfo) {
    }

    default void onAdClick(AdInfo adInfo) {
    }
}
