package com.alvirex.apphider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.provider.Settings;

import androidx.fragment.app.DialogFragment;

import com.alvirex.apphider.ui.activity.SettingActivity;
import com.alvirex.apphider.ui.activity.ThemeActivity;
import com.alvirex.apphider.ui.activity.WebActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import app.core.AppPrefs;
import app.core.NotificationPermissionDialog;

/** SettingActivity's notification switches (with the permission sheet), links and version. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private Application app;

    @Before
    public void setUp() {
        app = TestSupport.freshApp();
        notifications(true);
        AppPrefs.setNotificationSwitch(app, false);
        AppPrefs.setPiscesNotificationSwitch(app, false);
    }

    private void notifications(boolean enabled) {
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(enabled);
    }

    @Test
    public void switchesFollowTheirPrefs() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        TestSupport.click(settings, R.id.ib_msg_switch);
        assertTrue(AppPrefs.isNotificationSwitchOn(app));
        assertEquals(app.getString(R.string.notification_enable), ShadowToast.getTextOfLatestToast());
        TestSupport.click(settings, R.id.ib_pisces_switch);
        assertTrue(settings.mPiscesSwitch.isSelected());
        assertTrue(AppPrefs.isPiscesNotificationSwitchOn(app));

        TestSupport.click(settings, R.id.ib_msg_switch);
        assertFalse(settings.mMsgSwitch.isSelected());
        assertFalse(AppPrefs.isNotificationSwitchOn(app));
        assertEquals(app.getString(R.string.notification_disenable), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutPermissionTheSheetSendsToSystemSettingsAndResumeTakesTheResult() {
        notifications(false);
        ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class).setup();
        SettingActivity settings = controller.get();
        TestSupport.click(settings, R.id.ib_pisces_switch);
        assertFalse(settings.mPiscesSwitch.isSelected());
        DialogFragment sheet = (DialogFragment) settings.getSupportFragmentManager().getFragments().get(0);
        assertTrue(sheet instanceof NotificationPermissionDialog);

        sheet.getDialog().findViewById(R.id.btn_positive).performClick();
        TestSupport.idle();
        assertTrue(MApp.skipNextSplash);
        Intent system = shadowOf(settings).getNextStartedActivity();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, system.getAction());

        notifications(true);
        controller.pause().stop().restart().start().resume();
        assertTrue(settings.mPiscesSwitch.isSelected());
        assertTrue(AppPrefs.isPiscesNotificationSwitchOn(app));
    }

    @Test
    public void rowsOpenTheirScreens() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("1.7.01", settings.mUpdateVersion.getText().toString());
        TestSupport.click(settings, R.id.item_privacy);
        assertEquals(WebActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        TestSupport.click(settings, R.id.itemWallpaper);
        Intent theme = shadowOf(settings).getNextStartedActivity();
        assertEquals(ThemeActivity.class.getName(), theme.getComponent().getClassName());
        assertEquals(2, theme.getIntExtra("theme_type", 0));
        TestSupport.click(settings, R.id.item_praise);
        assertEquals(app.getString(R.string.open_gp_failed), ShadowToast.getTextOfLatestToast());

        ResolveInfo sharer = new ResolveInfo();
        sharer.activityInfo = new ActivityInfo();
        sharer.activityInfo.packageName = "com.example.chat";
        sharer.activityInfo.name = "Share";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), sharer);
        TestSupport.click(settings, R.id.item_share);
        ShadowActivity.IntentForResult share = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(111, share.requestCode);
        Intent text = share.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(text.getStringExtra(Intent.EXTRA_TEXT).contains("id=com.alvirex.apphider"));
    }
}
