/*
 * Drives the lock switch of SettingActivity in both of its states. With the lock on and a
 * Calculator alias in use, a tap asks for confirmation; cancel changes nothing. Confirm turns the
 * lock off, hides the password and interface rows, disables the alias and enables SplashActivity
 * again. With the lock off, a tap opens PasswordSetActivity for a new code.
 */
package com.alvirex.apphider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import com.alvirex.apphider.ui.activity.PasswordSetActivity;
import com.alvirex.apphider.ui.activity.SettingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.core.AppLockPrefs;
import app.core.AppUtils;

/** The lock switch of SettingActivity in both states. */
@RunWith(RobolectricTestRunner.class)
public class SettingLockSwitchTest {
    private Application app;

    @Before
    public void setUp() {
        app = TestSupport.freshApp();
    }

    /**
     * Reads the enabled state of a component of this package by its class name. The result is
     * compared with PackageManager's COMPONENT_ENABLED_STATE constants.
     */
    private int state(String cls) {
        return app.getPackageManager().getComponentEnabledSetting(new ComponentName("com.alvirex.apphider", cls));
    }

    @Test
    public void turningTheLockOffAsksThenBringsTheSplashEntryBack() {
        AppLockPrefs.setLocked(app, true);
        // Puts the launcher entry on alias 2. The confirm step below then expects Calculator3 to
        // be disabled.
        AppUtils.setCalculatorAlias(true, 2);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertTrue(settings.mCalSwitch.isSelected());
        assertEquals(View.VISIBLE, settings.itemModifyPd.getVisibility());
        assertEquals(View.VISIBLE, settings.itemInterface.getVisibility());

        TestSupport.click(settings, R.id.ib_cal_switch);
        assertTrue(settings.dialog.isShowing());
        // The negative button closes the dialog and leaves the lock on.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_negative).performClick();
        assertFalse(settings.dialog.isShowing());
        assertTrue(AppLockPrefs.isLocked(app));

        TestSupport.click(settings, R.id.ib_cal_switch);
        // Confirming changes everything at once: the pref, the switch, both rows, the two launcher
        // components and a close_pd toast.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
        assertFalse(settings.dialog.isShowing());
        assertFalse(AppLockPrefs.isLocked(app));
        assertFalse(settings.mCalSwitch.isSelected());
        assertEquals(View.GONE, settings.itemModifyPd.getVisibility());
        assertEquals(View.GONE, settings.itemInterface.getVisibility());
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, state("com.alvirex.apphider.Calculator3"));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, state("com.alvirex.apphider.ui.activity.SplashActivity"));
        assertEquals(app.getString(R.string.close_pd), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void turningTheLockOnOpensPasswordSetup() {
        AppLockPrefs.setLocked(app, false);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertFalse(settings.mCalSwitch.isSelected());
        assertEquals(View.GONE, settings.itemModifyPd.getVisibility());

        TestSupport.click(settings, R.id.ib_cal_switch);
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(PasswordSetActivity.class.getName(), next.getComponent().getClassName());
        // The lock was off, so there is no current code to change, and the intent carries no
        // extra_change_pd.
        assertFalse(next.hasExtra("extra_change_pd"));
    }
}
