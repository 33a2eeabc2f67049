package com.alvirex.apphider;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.alvirex.apphider.ui.activity.MainActivity;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.core.AppOpenManager;
import app.core.AppUtils;
import app.core.DebouncedClickListener;
import app.core.PrefsStore;

/** What the start-up tests share: a clean start per test and waiting for background work. */
final class StartupSupport {
    static final String[] SPLASH_PERMISSIONS = {
            Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_AUDIO,
            Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.POST_NOTIFICATIONS,
            "com.android.permission.GET_INSTALLED_APPS"};

    private StartupSupport() {
    }

    /** Statics that outlive the Application of an earlier test. */
    static Application freshApp() {
        Application app = RuntimeEnvironment.getApplication();
        PrefsStore.preferencesCache.clear();
        AppUtils.packageManager = app.getPackageManager();
        DebouncedClickListener.resetEnabled();
        MApp.isRestoring = false;
        MApp.skipAutoLaunch = false;
        MApp.skipNextSplash = false;
        MainActivity.startupDone = false;
        AppOpenManager.isShowingAd = false;
        return app;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper until the app starts an activity (background work may take seconds). */
    static Intent waitForStartedActivity() {
        Application app = RuntimeEnvironment.getApplication();
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        return next[0];
    }

    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    static void click(android.app.Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /** The texts of the visible TextViews, in layout order. */
    static void collectText(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectText(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
