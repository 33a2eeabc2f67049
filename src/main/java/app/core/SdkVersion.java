/*
 * Static checks of the running API level against Android 11 (R) and Android 13 (TIRAMISU); both
 * comparisons are inclusive.
 */
package app.core;

import android.os.Build;

public final class SdkVersion {

    private SdkVersion() {
    }

    public static boolean isAndroid11OrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
    }

    /** Android 13 and later, where a runtime receiver needs an export flag. */
    public static boolean isAtLeastTiramisu() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU;
    }
}
