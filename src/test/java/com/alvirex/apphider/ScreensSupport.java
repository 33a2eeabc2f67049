package com.alvirex.apphider;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.alvirex.apphider.ui.activity.MainActivity;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import app.core.AppUtils;
import app.core.DebouncedClickListener;
import app.core.PrefsStore;

/** What the screen tests share: a clean start per test (statics outlive an earlier test's app). */
final class ScreensSupport {
    private ScreensSupport() {
    }

    static Application freshApp() {
        Application app = RuntimeEnvironment.getApplication();
        PrefsStore.preferencesCache.clear();
        AppUtils.packageManager = app.getPackageManager();
        DebouncedClickListener.resetEnabled();
        MApp.isRestoring = false;
        MApp.skipAutoLaunch = true;
        MApp.skipNextSplash = false;
        MainActivity.startupDone = false;
        MApp.getInstance().clearHiddenPackages();
        MApp.getInstance().clearPendingPackages();
        return app;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static void click(android.app.Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }
}
