package app.core;

/**
 * Stand-in for the virtual-app engine's notification manager: the stand-in runs no apps, so there
 * are no notifications to switch or count.
 */
public class HiddenAppStore {
    private static final HiddenAppStore INSTANCE = new HiddenAppStore();

    public static HiddenAppStore get() {
        return INSTANCE;
    }

    public void setEnabled(String pkg, boolean enable, int userId) {
    }

    public void clearMessageCount(String pkg, int userId) {
    }
}
