/*
 * Starts the splash screen under Robolectric with FirebaseAnalytics shadowed, and checks that the
 * first event it sends is the splash page visit, recorded as event name, action parameter and
 * label parameter. instrumentedPackages lets Robolectric apply the shadow to the Firebase class.
 */
package com.alvirex.apphider;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;

import com.alvirex.apphider.ui.activity.SplashActivity;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AnalyticsEventTest.ShadowFirebaseAnalytics.class,
        instrumentedPackages = "com.google.firebase.analytics")
public class AnalyticsEventTest {

    /** Records what reaches Firebase Analytics' logEvent. */
    @Implements(FirebaseAnalytics.class)
    public static class ShadowFirebaseAnalytics {
        /**
         * Static so the shadow instances and the test share one log; it outlives each test, so
         * setUp clears it.
         */
        static final List<String> events = new ArrayList<>();

        @Implementation
        protected void logEvent(String name, Bundle params) {
            // A missing parameter shows up as null in the entry.
            events.add(name + " / " + params.getString("action") + " / " + params.getString("label"));
        }
    }

    private Application app;

    @Before
    public void setUp() {
        app = TestSupport.freshApp();
        ShadowFirebaseAnalytics.events.clear();
    }

    @Test
    public void splashVisitIsLoggedThroughFirebase() {
        // Granted before the activity starts, so the splash screen has the permissions it checks
        // for.
        shadowOf(app).grantPermissions(TestSupport.SPLASH_PERMISSIONS);
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals("页面访问 / 页面 / 闪屏页", ShadowFirebaseAnalytics.events.get(0));
    }
}
