package guard.theme;

import android.app.Activity;

/**
 * Stand-in for an outside protection SDK's hook that runs before Activity.onCreate. The SDK is not
 * available; the activity keeps the theme its manifest entry gives it.
 */
public class ThemeBootstrap {
    public static void apply(Activity activity) {
    }
}
