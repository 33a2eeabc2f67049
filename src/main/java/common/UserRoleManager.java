/*
 * Process-wide singleton for the current user's ad type; getUserType ignores its context and
 * always returns ORGANIC.
 */
package common;

import android.content.Context;

/**
 * Holds the type of the current user; nothing in the app marks one, so every user is organic.
 */
public class UserRoleManager {
    private static final UserRoleManager INSTANCE = new UserRoleManager();

    public static UserRoleManager getInstance() {
        return INSTANCE;
    }

    public AdUserType getUserType(Context context) {
        return AdUserType.ORGANIC;
    }
}
