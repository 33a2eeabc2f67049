package app.core;

import android.app.Activity;

/**
 * Full-screen ads of the app, asked for by place ("enter_app", "clone_app", ...).
 */
public final class AdManager {
    private static AdManager instance;
    private static boolean initialized;

    private AdManager() {
    }

    public static synchronized AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public void initialize() {
        initialized = true;
    }

    public boolean isAdReady() {
        return false;
    }

    public void loadAd() {
    }

    public void loadAd(String placement, AdCallback callback) {
    }

    public void showAd(Activity activity, String placement, AdCallback callback) {
        callback.onAdFailed(placement, "no ad ready");
    }

    public void destroy() {
    }
}
