/*
 * Drives the splash screen through a first start and then a stop-start cycle, and checks
 * AppOpenManager. After the first start's background work settles, three non-null ads are loaded;
 * the restart shows one, whose dismissal reaches the listener and leaves isShowingAd false.
 */
package com.alvirex.apphider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.alvirex.apphider.ui.activity.SplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Objects;

import app.core.AppOpenManager;

@RunWith(RobolectricTestRunner.class)
public class AppStartAdsTest {
    private Application app;

    @Before
    public void setUp() {
        app = TestSupport.freshApp();
    }

    @Test
    public void appOpenAdLoadsWhenTheSplashStartsAndShowsWhenItStartsAgain() {
        shadowOf(app).grantPermissions(TestSupport.SPLASH_PERMISSIONS);
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        TestSupport.idle();
        AppOpenManager manager = AppOpenManager.getInstance();
        // Counts only non-null map values, so slots present but still empty don't count.
        assertEquals(3, manager.loadedAds.values().stream().filter(Objects::nonNull).count());

        // One-element array so the lambda can set it.
        boolean[] dismissed = {false};
        manager.setListener(() -> dismissed[0] = true);
        splash.stop().start();
        TestSupport.idle();
        assertTrue(dismissed[0]);
        assertFalse(AppOpenManager.isShowingAd);
    }
}
