package shield.init;

import android.app.Activity;

/**
 * Stand-in for an outside protection SDK's hook that runs before Activity.onCreate. The SDK is not
 * available, so there is nothing to set up.
 */
public class AppBootstrap {
    public static void process(Activity activity) {
    }
}
