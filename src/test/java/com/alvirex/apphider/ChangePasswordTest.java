/*
 * Checks changing the lock code through PasswordSetActivity in change mode: the old code, the new
 * code, then the new code again. setUp stores a locked state with code 1234 and sets
 * MApp.skipAutoLaunch before any activity is built. The tests read AppLockPrefs afterwards to
 * confirm the stored code changes only after a correct old code and a matching confirmation.
 */
package com.alvirex.apphider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.alvirex.apphider.ui.activity.PasswordSetActivity;
import com.alvirex.apphider.ui.activity.SettingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import app.core.AppLockPrefs;
import app.core.StringUtils;

@RunWith(RobolectricTestRunner.class)
public class ChangePasswordTest {
    /**
     * Digits 5678 followed by equals, the keypad sequence that submits one code entry.
     */
    static final int[] CODE_5678 = {R.id.tv_num_5, R.id.tv_num_6, R.id.tv_num_7, R.id.tv_num_8, R.id.ib_equal};
    private Application app;

    @Before
    public void setUp() {
        app = TestSupport.freshApp();
        MApp.skipAutoLaunch = true;
        AppLockPrefs.setLocked(app, true);
        AppLockPrefs.setPassword(app, StringUtils.encode("1234"));
    }

    @Test
    public void changeFromSettingsKeepsTheLockOnAndReportsBack() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        TestSupport.click(settings, R.id.item_modify_pd);
        ShadowActivity.IntentForResult request = shadowOf(settings).getNextStartedActivityForResult();
        // The settings screen must start the change for a result with request code 112, which
        // receiveResult later replays.
        assertEquals(112, request.requestCode);

        PasswordSetActivity change = Robolectric.buildActivity(PasswordSetActivity.class, request.intent).setup().get();
        // Old code first, then the new code twice. Only after the two entries match does the
        // activity finish with RESULT_OK.
        TestSupport.click(change, PasswordSetTest.CODE_1234);
        TestSupport.click(change, CODE_5678);
        TestSupport.click(change, CODE_5678);

        assertTrue(change.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(change).getResultCode());
        assertTrue(AppLockPrefs.isLocked(app));
        // The lock stays on, and the stored value is the new code in the same encoded form used at
        // setup.
        assertEquals(StringUtils.encode("5678"), AppLockPrefs.getPassword(app));
        // Replaying RESULT_OK to settings shows the pd_modified toast.
        shadowOf(settings).receiveResult(request.intent, Activity.RESULT_OK, new Intent());
        assertEquals(app.getString(R.string.pd_modified), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wrongOldCodeIsRefused() {
        // extra_change_pd puts the activity in change mode without going through settings.
        Intent intent = new Intent(app, PasswordSetActivity.class).putExtra("extra_change_pd", true);
        PasswordSetActivity change = Robolectric.buildActivity(PasswordSetActivity.class, intent).setup().get();
        // A wrong old code shows the input error. Later entries never get past the old-code step,
        // so the activity stays open and the stored code stays 1234.
        TestSupport.click(change, CODE_5678);
        assertEquals(app.getString(R.string.pd_input_error), change.tipView.getText().toString());
        TestSupport.click(change, CODE_5678);
        TestSupport.click(change, CODE_5678);

        assertFalse(change.isFinishing());
        assertEquals(StringUtils.encode("1234"), AppLockPrefs.getPassword(app));
    }

    @Test
    public void mismatchedNewCodeAsksForTheConfirmationAgain() {
        Intent intent = new Intent(app, PasswordSetActivity.class).putExtra("extra_change_pd", true);
        PasswordSetActivity change = Robolectric.buildActivity(PasswordSetActivity.class, intent).setup().get();
        TestSupport.click(change, PasswordSetTest.CODE_1234);
        TestSupport.click(change, CODE_5678);
        // A confirmation that differs shows the error. After 2000 ms of looper time the tip goes
        // back to the confirm prompt, keeping the user on the confirmation step.
        TestSupport.click(change, PasswordSetTest.CODE_1234);
        assertEquals(app.getString(R.string.pd_input_error), change.tipView.getText().toString());
        TestSupport.idleFor(2000);
        assertEquals(app.getString(R.string.pd_confirm_tip), change.tipView.getText().toString());
    }
}
