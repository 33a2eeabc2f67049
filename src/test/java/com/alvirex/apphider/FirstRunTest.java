/*
 * Follows the first launch and a later one. With its permissions granted, SplashActivity starts
 * TempService and records the guide and the install date. After a short delay it opens
 * PrepareActivity, which shows the privacy statement and a start button leading to MainActivity. A
 * later run by a VIP user, with the statement already accepted, hides both and moves on to
 * MainActivity by itself.
 */
package com.alvirex.apphider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;

import com.alvirex.apphider.service.TempService;
import com.alvirex.apphider.ui.activity.MainActivity;
import com.alvirex.apphider.ui.activity.PrepareActivity;
import com.alvirex.apphider.ui.activity.SplashActivity;
import com.alvirex.apphider.ui.activity.WebActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.core.AppPrefs;
import jonathanfinerty.once.Once;

@RunWith(RobolectricTestRunner.class)
public class FirstRunTest {
    private Application app;

    @Before
    public void setUp() {
        app = TestSupport.freshApp();
    }

    @Test
    public void splashSetsUpAndPrepareShowsTheStatementThenStartEntersMain() {
        // The splash permissions are granted up front so the splash goes on without a permission
        // request.
        shadowOf(app).grantPermissions(TestSupport.SPLASH_PERMISSIONS);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(TempService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        // 500 ms of looper time covers the splash delay before it starts Prepare.
        TestSupport.idleFor(500);
        Intent prepare = TestSupport.waitForStartedActivity();
        assertEquals(PrepareActivity.class.getName(), prepare.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        assertTrue(Once.beenDone(Once.THIS_APP_INSTALL, "show_guide"));
        assertTrue(AppPrefs.getInstallDate() > 0);

        PrepareActivity activity = Robolectric.buildActivity(PrepareActivity.class, prepare).setup().get();
        assertEquals(View.VISIBLE, activity.binding.privacyText.getVisibility());
        assertEquals(View.VISIBLE, activity.binding.startButton.getVisibility());
        Spanned text = (Spanned) activity.binding.privacyText.getText();
        // The first clickable span in the statement opens WebActivity.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(activity.binding.privacyText);
        assertEquals(WebActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        activity.binding.startButton.performClick();
        Intent main = TestSupport.waitForStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // Start marks the statement as done, which is what later runs check to skip it.
        assertTrue(Once.beenDone("statement"));
        assertTrue(activity.isFinishing());
        // Building MainActivity from the started intent checks that it can be created right after
        // first run.
        Robolectric.buildActivity(MainActivity.class, main).setup();
    }

    @Test
    public void laterRunOfAVipUserSkipsTheStatementWaitsAndEnters() {
        Once.markDone("statement");
        // Recording vip_lifetime through addHiddenPackage gives this run the VIP state.
        MApp.getInstance().addHiddenPackage("vip_lifetime");
        MApp.skipAutoLaunch = true;
        PrepareActivity activity = Robolectric.buildActivity(PrepareActivity.class).setup().get();
        assertEquals(View.INVISIBLE, activity.binding.privacyText.getVisibility());
        assertEquals(View.INVISIBLE, activity.binding.startButton.getVisibility());
        // Only the waiting dots show, and the move to MainActivity happens without a tap.
        assertEquals(View.VISIBLE, activity.binding.dotsLayout.getVisibility());
        assertEquals(MainActivity.class.getName(),
                TestSupport.waitForStartedActivity().getComponent().getClassName());
    }
}
