/*
 * Logs each launch attempt under category "app_status" and action "launch", with label "success"
 * or "fail".
 */
package app.core;

import android.content.Context;

/**
 * Records whether opening a clone succeeded, as an analytics event.
 */
public class AppStatusHelper {
    public static void recordLaunchResult(Context context, boolean success) {
        Analytics.getInstance(context).logEvent("app_status", "launch", success ? "success" : "fail");
    }
}
