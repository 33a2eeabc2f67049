package app.core;

import android.content.ActivityNotFoundException;
import android.content.Intent;

import com.alvirex.apphider.MApp;

/**
 * Stand-in for the virtual-app engine's runtime: a launch intent handed out by AppManagerService
 * is started as the host's copy of the app, and the listener attached to it hears the outcome.
 */
public class VirtualRuntime {
    private static final VirtualRuntime INSTANCE = new VirtualRuntime();

    public static VirtualRuntime get() {
        return INSTANCE;
    }

    public void startActivity(Intent intent, int userId) {
        boolean opened = false;
        if (AppManagerService.get().isPackageInstalledAsUser(userId, intent.getPackage())) {
            try {
                MApp.getAppContext().startActivity(new Intent(intent).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                opened = true;
            } catch (ActivityNotFoundException ignored) {
            }
        }
        AppManagerService.get().onLaunched(intent, userId, opened);
    }
}
