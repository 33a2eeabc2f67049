/*
 * Types codes on PasswordSetActivity's calculator keypad and checks the two-entry set-up. A code
 * entered and then confirmed is saved in encoded form and turns the lock on. It then hands over to
 * CalculatorActivity, which later moves the launcher entry from SplashActivity to the Calculator
 * alias. Codes that are too short or do not match leave the lock off and the screen open.
 */
package com.alvirex.apphider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.alvirex.apphider.ui.activity.CalculatorActivity;
import com.alvirex.apphider.ui.activity.PasswordSetActivity;
import com.alvirex.apphider.ui.activity.SplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.core.AppLockPrefs;
import app.core.StringUtils;

@RunWith(RobolectricTestRunner.class)
public class PasswordSetTest {
    /**
     * Key ids pressed in order: digits 1, 2, 3 and 4, then the equals key, which submits the
     * entry.
     */
    static final int[] CODE_1234 = {R.id.tv_num_1, R.id.tv_num_2, R.id.tv_num_3, R.id.tv_num_4, R.id.ib_equal};
    private Application app;

    @Before
    public void setUp() {
        app = TestSupport.freshApp();
        MApp.skipAutoLaunch = true;
    }

    @Test
    public void codeTypedTwiceIsSavedAndTheCalculatorBecomesTheLauncherEntry() {
        PasswordSetActivity activity = Robolectric.buildActivity(PasswordSetActivity.class).setup().get();
        TestSupport.click(activity, CODE_1234);
        // After the first entry the tip asks for confirmation, and nothing is saved yet.
        assertEquals(app.getString(R.string.pd_confirm_tip), activity.tipView.getText().toString());
        TestSupport.click(activity, CODE_1234);

        assertTrue(AppLockPrefs.isLocked(app));
        // The stored value is compared with StringUtils.encode("1234"), so the assert follows
        // whatever encoding the app uses rather than the plain digits.
        assertEquals(StringUtils.encode("1234"), AppLockPrefs.getPassword(app));
        assertTrue(activity.isFinishing());
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(CalculatorActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("finish_create_pd", false));

        // Opened with the finish_create_pd intent, the calculator shows a dialog. The component
        // states are read only after idleFor(2000), so the launcher switch is expected within that
        // time.
        Robolectric.buildActivity(CalculatorActivity.class, next).setup();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        TestSupport.idleFor(2000);
        PackageManager pm = app.getPackageManager();
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                pm.getComponentEnabledSetting(new ComponentName(app, "com.alvirex.apphider.Calculator")));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                pm.getComponentEnabledSetting(new ComponentName(app, SplashActivity.class)));
    }

    @Test
    public void shortOrMismatchedCodesAreRefused() {
        PasswordSetActivity activity = Robolectric.buildActivity(PasswordSetActivity.class).setup().get();
        // Pressing 0 and then 1 displays just "1", so the leading zero is dropped. Equals on this
        // one-digit entry is refused with the too-short toast, and the input is kept.
        TestSupport.click(activity, R.id.tv_num_0, R.id.tv_num_1, R.id.ib_equal);
        assertEquals(app.getString(R.string.pd_input_too_short), ShadowToast.getTextOfLatestToast());
        assertEquals("1", activity.inputView.getText().toString());

        // AC clears the input before the mismatch case starts.
        TestSupport.click(activity, R.id.tv_all_clear);
        TestSupport.click(activity, CODE_1234);
        // The first entry is 1234 and the confirmation is 4321. The error tip shows, the lock
        // stays off and the screen does not finish.
        TestSupport.click(activity, R.id.tv_num_4, R.id.tv_num_3, R.id.tv_num_2, R.id.tv_num_1, R.id.ib_equal);
        assertEquals(app.getString(R.string.pd_input_error), activity.tipView.getText().toString());
        assertFalse(AppLockPrefs.isLocked(app));
        assertEquals("", AppLockPrefs.getPassword(app));
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
