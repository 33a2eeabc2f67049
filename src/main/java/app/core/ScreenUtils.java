/*
 * Static helper that reads the screen width in pixels from the context's display metrics.
 */
package app.core;

import android.content.Context;

public final class ScreenUtils {

    private ScreenUtils() {
    }

    /** Width of the screen in pixels. */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
