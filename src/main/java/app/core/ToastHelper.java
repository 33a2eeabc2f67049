/*
 * Both overloads end in Toast.makeText with LENGTH_SHORT. The resource overload first resolves the
 * string through the application context.
 */
package app.core;

import android.widget.Toast;

import com.alvirex.apphider.MApp;

/**
 * Short toasts shown with the application context, so callers need no Context of their own.
 */
public final class ToastHelper {

    private ToastHelper() {
    }

    public static void show(int resId) {
        show(MApp.getAppContext().getString(resId));
    }

    public static void show(String text) {
        Toast.makeText(MApp.getAppContext(), text, Toast.LENGTH_SHORT).show();
    }
}
