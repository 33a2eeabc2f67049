package app.core;

/**
 * Stand-in for the virtual-app engine's notification manager: it keeps the per-clone
 * notification switch; the stand-in runs no apps, so no message counts arise.
 */
public class HiddenAppStore {
    private static final HiddenAppStore INSTANCE = new HiddenAppStore();

    public static HiddenAppStore get() {
        return INSTANCE;
    }

    public void setEnabled(String pkg, boolean enable, int userId) {
        AppManagerService.store().edit().putBoolean("notify_" + userId + "_" + pkg, enable).apply();
    }

    public void clearMessageCount(String pkg, int userId) {
    }
}
