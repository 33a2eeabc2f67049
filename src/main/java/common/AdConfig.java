/*
 * Constants that AdManager matches against the adType column of AdInfo, plus a mutable static flag
 * that starts false.
 */
package common;

/**
 * House-ad settings: the kinds of stored AdInfo records (adType) and whether the splash ad is
 * skipped.
 */
public final class AdConfig {
    public static final int TYPE_ICON = 1;
    public static final int TYPE_NATIVE = 2;
    public static final int TYPE_SPLASH = 3;
    public static final int TYPE_INTERSTITIAL = 4;

    public static boolean skipSplashAd;

    private AdConfig() {
    }
}
