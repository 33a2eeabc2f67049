package app.core;

/**
 * Stand-in for the virtual-app engine's user manager: user 0 always exists, created users get the
 * next id and are kept with the engine's bookkeeping.
 */
public class UserManager {
    private static final UserManager INSTANCE = new UserManager();

    public static UserManager get() {
        return INSTANCE;
    }

    public synchronized Integer getUserInfo(int id) {
        if (id != 0 && !AppManagerService.store().contains("user_" + id)) {
            return null;
        }
        return id;
    }

    public synchronized Integer createUser(String name, int flags) {
        int id = getUserCount();
        AppManagerService.store().edit().putString("user_" + id, name).commit();
        return id;
    }

    synchronized int getUserCount() {
        int count = 1;
        while (AppManagerService.store().contains("user_" + count)) {
            count++;
        }
        return count;
    }
}
