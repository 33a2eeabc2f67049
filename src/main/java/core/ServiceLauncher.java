package core;

import android.app.Service;
import android.content.Context;
import android.content.Intent;

import com.alvirex.apphider.MApp;

/**
 * Starts one of the app's services by class through the application context from MApp, so callers
 * need no context of their own.
 */
public final class ServiceLauncher {

    private ServiceLauncher() {
    }

    /** Starts one of the app's own services with the application context. */
    public static void start(Class<? extends Service> service) {
        Context context = MApp.getAppContext();
        context.startService(new Intent(context, service));
    }
}
