// Stand-in for Google Mobile Ads (not available here): a banner size in dp; adaptive banners get
// the standard banner height (50 dp, 90 dp from 728 dp wide).
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {
    private final int height;

    AdSize(int height) {
        this.height = height;
    }

    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        // The width only chooses between the two heights here, while the SDK works the adaptive
        // height out from the device's screen.
        return new AdSize(width >= 728 ? 90 : 50);
    }

    /**
     * Package-private in this stub, while the SDK's getHeightInPixels is public.
     */
    int getHeightInPixels(Context context) {
        return Math.round(height * context.getResources().getDisplayMetrics().density);
    }
}
