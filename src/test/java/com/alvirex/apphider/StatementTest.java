/*
 * Checks the first-run statement screen. Agreeing records the "statement" once-flag, finishes the
 * screen and starts either the home screen or the calculator, depending on AppLockPrefs' locked
 * flag. Disagreeing finishes the screen without recording anything. Each test builds a fresh
 * StatementActivity through Robolectric and reads which screen it asked to start.
 */
package com.alvirex.apphider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.alvirex.apphider.ui.activity.CalculatorActivity;
import com.alvirex.apphider.ui.activity.MainActivity;
import com.alvirex.apphider.ui.activity.StatementActivity;
import com.alvirex.apphider.ui.activity.WebActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.core.AppLockPrefs;
import jonathanfinerty.once.Once;

/** The statement screen: agree marks it done and goes on (calculator when locked), disagree leaves. */
@RunWith(RobolectricTestRunner.class)
public class StatementTest {
    private Application app;

    @Before
    public void setUp() {
        app = TestSupport.freshApp();
        // freshApp does not reset the Once library, so the flag is cleared here; otherwise an
        // earlier agree would leave it done and the disagree assertion would fail.
        Once.clearDone("statement");
    }

    @Test
    public void agreeGoesToTheHomeOrTheLock() {
        AppLockPrefs.setLocked(app, false);
        StatementActivity statement = Robolectric.buildActivity(StatementActivity.class).setup().get();
        // The privacy link is tapped before agree. getNextStartedActivity pops the intent it
        // returns, so the later check sees only the start caused by agree.
        TestSupport.click(statement, R.id.more_privacy_link);
        assertEquals(WebActivity.class.getName(), shadowOf(statement).getNextStartedActivity().getComponent().getClassName());
        TestSupport.click(statement, R.id.btn_agree);
        assertTrue(Once.beenDone("statement"));
        assertEquals(MainActivity.class.getName(), shadowOf(statement).getNextStartedActivity().getComponent().getClassName());
        assertTrue(statement.isFinishing());

        // The same flow on a new activity with the lock switched on must lead to
        // CalculatorActivity instead of MainActivity.
        AppLockPrefs.setLocked(app, true);
        StatementActivity locked = Robolectric.buildActivity(StatementActivity.class).setup().get();
        TestSupport.click(locked, R.id.btn_agree);
        assertEquals(CalculatorActivity.class.getName(), shadowOf(locked).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void disagreeLeaves() {
        StatementActivity statement = Robolectric.buildActivity(StatementActivity.class).setup().get();
        TestSupport.click(statement, R.id.btn_disagree);
        assertTrue(statement.isFinishing());
        // Disagree must leave the flag unset, so the statement is offered again on the next start.
        assertFalse(Once.beenDone("statement"));
    }
}
