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

    public static class UserInfo {
        public final int id;
        public final String name;

        UserInfo(int id, String name) {
            this.id = id;
            this.name = name;
        }
    }

    public synchronized UserInfo getUserInfo(int id) {
        if (id != 0 && !AppManagerService.store().contains("user_" + id)) {
            return null;
        }
        return new UserInfo(id, AppManagerService.store().getString("user_" + id, null));
    }

    public synchronized UserInfo createUser(String name, int flags) {
        int id = getUserCount();
        AppManagerService.store().edit().putString("user_" + id, name).commit();
        return new UserInfo(id, name);
    }

    synchronized int getUserCount() {
        int count = 1;
        while (AppManagerService.store().contains("user_" + count)) {
            count++;
        }
        return count;
    }
}
