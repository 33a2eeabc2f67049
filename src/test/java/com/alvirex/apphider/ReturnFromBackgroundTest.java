/*
 * Checks how MApp reacts when screens start and stop for a user who is not VIP. With the lock on,
 * a starting screen hands over to CalculatorActivity. With the lock off, the app runs
 * SplashActivity and then PrepareActivity, which sets MApp.isRestoring; the next resume shows the
 * privacy tips dialog and clears that flag. Backgrounding with the lock on finishes the tracked
 * screens but keeps the calculator. Leaving from password set-up goes to the home screen.
 */
package com.alvirex.apphider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.TextView;

import com.alvirex.apphider.ui.activity.CalculatorActivity;
import com.alvirex.apphider.ui.activity.LockGuideActivity;
import com.alvirex.apphider.ui.activity.PasswordSetActivity;
import com.alvirex.apphider.ui.activity.PrepareActivity;
import com.alvirex.apphider.ui.activity.SplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.core.AppLockPrefs;

/** MApp's lifecycle jobs for a user who is not VIP. */
@RunWith(RobolectricTestRunner.class)
public class ReturnFromBackgroundTest {
    private Application app;

    @Before
    public void setUp() {
        app = TestSupport.freshApp();
    }

    @Test
    public void returnWithTheLockOnGoesThroughTheCalculator() {
        AppLockPrefs.setLocked(app, true);
        // Only create and start are run. With the lock on, the start alone finishes the guide and
        // starts CalculatorActivity.
        ActivityController<LockGuideActivity> guide = Robolectric.buildActivity(LockGuideActivity.class).create();
        guide.start();
        assertTrue(guide.get().isFinishing());
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(CalculatorActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void returnWithTheLockOffPassesSplashAndPrepareThenShowsThePrivacyTips() {
        // With the lock off and skipAutoLaunch left unset, bringing up the guide starts
        // SplashActivity with extra_from_home set to false. The default of true in getBooleanExtra
        // makes the assert fail if the extra is missing.
        ActivityController<LockGuideActivity> guide = Robolectric.buildActivity(LockGuideActivity.class).setup();
        Intent splash = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        assertFalse(splash.getBooleanExtra("extra_from_home", true));

        shadowOf(app).grantPermissions(TestSupport.SPLASH_PERMISSIONS);
        Robolectric.buildActivity(SplashActivity.class, splash).setup();
        TestSupport.idleFor(500);
        // The splash starts PrepareActivity only after time has passed. The clock is advanced
        // first, and then the test waits for that start.
        Intent prepare = TestSupport.waitForStartedActivity();
        assertEquals(PrepareActivity.class.getName(), prepare.getComponent().getClassName());
        PrepareActivity activity = Robolectric.buildActivity(PrepareActivity.class, prepare).setup().get();
        // PrepareActivity finishes by itself. Once it has, MApp.isRestoring must be set and stays
        // set until a screen resumes.
        TestSupport.waitFor(activity::isFinishing);
        assertTrue(MApp.isRestoring);

        // Pausing and resuming the still-open guide acts as the return from background. The resume
        // shows the privacy tips dialog and clears isRestoring.
        guide.pause().resume();
        Dialog tips = ShadowDialog.getLatestDialog();
        assertTrue(tips.isShowing());
        assertEquals(app.getString(R.string.privacy_tips),
                ((TextView) tips.findViewById(R.id.title)).getText().toString());
        assertFalse(MApp.isRestoring);
    }

    @Test
    public void goingToTheBackgroundWithTheLockOnClosesAllButTheCalculator() {
        // A calculator opened through CalculatorUnlockTest.openLocked, with 1234 passed as the
        // code argument.
        ActivityController<CalculatorActivity> calculator = CalculatorUnlockTest.openLocked(app, "1234");
        ActivityController<LockGuideActivity> guide = Robolectric.buildActivity(LockGuideActivity.class).setup();
        // Stopping the guide alone finishes nothing. The guide is finished only once the
        // calculator stops as well, and the calculator itself is never finished.
        guide.pause().stop();
        assertFalse(guide.get().isFinishing());
        calculator.pause().stop();
        assertTrue(guide.get().isFinishing());
        assertFalse(calculator.get().isFinishing());
    }

    @Test
    public void exitAppGoesHomeAndClosesTrackedScreens() {
        // A launcher activity with a MAIN, HOME and DEFAULT filter is registered so that an intent
        // for the home screen resolves to an activity.
        ComponentName home = new ComponentName("com.example.launcher", "com.example.launcher.Home");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(home);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_HOME);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(home, filter);
        // skipAutoLaunch stops the guide from starting SplashActivity here, so the only started
        // activity left to read is the home intent.
        MApp.skipAutoLaunch = true;
        LockGuideActivity guide = Robolectric.buildActivity(LockGuideActivity.class).setup().get();
        Intent fromHome = new Intent(app, PasswordSetActivity.class).putExtra("extra_from_home", true);
        PasswordSetActivity setup = Robolectric.buildActivity(PasswordSetActivity.class, fromHome).setup().get();

        // Back on a set-up screen opened from home leaves the app. The home intent is started, and
        // both the set-up screen and the earlier guide finish.
        setup.onBackPressed();
        assertTrue(shadowOf(app).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        assertTrue(guide.isFinishing());
        assertTrue(setup.isFinishing());
    }
}
