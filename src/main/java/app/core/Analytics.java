/*
 * Singleton wrapper over FirebaseAnalytics. Every event is logged under its category as the
 * Firebase event name, with action and label as string parameters.
 */
package app.core;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * The app's event log: each event is a category, an action and a label, sent to Firebase
 * Analytics.
 */
public final class Analytics {
    private static Analytics instance;

    private final FirebaseAnalytics firebaseAnalytics;

    private Analytics(Context context) {
        // Holds the application context, so the singleton keeps no activity alive.
        firebaseAnalytics = FirebaseAnalytics.getInstance(context.getApplicationContext());
    }

    /**
     * The context matters only on the first call; later calls return the same instance and ignore
     * theirs.
     */
    public static synchronized Analytics getInstance(Context context) {
        if (instance == null) {
            instance = new Analytics(context);
        }
        return instance;
    }

    public void logEvent(String category, String action, String label) {
        Bundle params = new Bundle();
        params.putString("action", action);
        params.putString("label", label);
        firebaseAnalytics.logEvent(category, params);
    }
}
