/*
 * Persists a single boolean flag in its own private SharedPreferences file.
 */
package core;

import android.content.Context;

/**
 * Whether the home screen still owes the user the "add an app" reminder. It is owed until a clone
 * is made or the reminder has been shown once.
 */
public class CloneStateStore {
    private static final String PREFS = "clone_state";
    private static final String KEY_PENDING = "add_remind_pending";

    public static void setPending(Context context, boolean pending) {
        // apply writes to disk in the background, but a read right after in the same process
        // already sees the new value.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(KEY_PENDING, pending).apply();
    }

    public static boolean shouldShowAddRemind(Context context) {
        // Defaults to true, so a fresh install owes the reminder until setPending(false) has been
        // written.
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY_PENDING, true);
    }
}
