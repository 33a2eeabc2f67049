/*
 * Static wrappers over android.util.Log that keep the caller's tag. debug maps to Log.d, error to
 * Log.e and log to Log.i.
 */
package app.core;

import android.util.Log;

/**
 * Log output of the app under one name: debug, error and plain (info) lines.
 */
public final class Log2 {

    private Log2() {
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void log(String tag, String msg) {
        Log.i(tag, msg);
    }
}
