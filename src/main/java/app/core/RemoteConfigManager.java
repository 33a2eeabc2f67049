/*
 * Singleton. fetchConfig first has UpdateChecker restore its cached update info and then starts
 * the update check with the application context, in that order. getUpdateConfig always returns the
 * empty string held in the final field.
 */
package app.core;

import com.alvirex.apphider.MApp;

/**
 * The app's remote settings. The remote config service can't be reached, so a fetch keeps the
 * local defaults (no update config); then UpdateChecker takes the update info and checks for an
 * update.
 */
public final class RemoteConfigManager {
    private static final RemoteConfigManager INSTANCE = new RemoteConfigManager();

    private final String updateConfig = "";

    private RemoteConfigManager() {
    }

    public static RemoteConfigManager getInstance() {
        return INSTANCE;
    }

    public void fetchConfig() {
        UpdateChecker.getInstance().restoreCachedInfo();
        UpdateChecker.getInstance().checkUpdate(MApp.getAppContext());
    }

    /** The update info as JSON: currentVersion, isForced, update_content; empty when none. */
    public String getUpdateConfig() {
        return updateConfig;
    }
}
