package common;

import android.content.Context;

/**
 * Holds the type of the current user; nothing in the app marks one, so every user is organic.
 */
public class UserRoleManager {
    private static final UserRoleManager INSTANCE = new UserRoleManager();

    private final AdUserType userType = AdUserType.ORGANIC;

    public static UserRoleManager getInstance() {
        return INSTANCE;
    }

    public AdUserType getUserType(Context context) {
        return userType;
    }
}
