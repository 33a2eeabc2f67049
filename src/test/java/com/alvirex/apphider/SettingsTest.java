/*
 * Covers SettingActivity's two notification switches, its link rows and version text, and the
 * hidden-apps notification that TempService posts. Every test starts with system notifications
 * allowed and both switch prefs off. A switch tapped without notification permission stays off and
 * opens NotificationPermissionDialog, which sends the user to the system notification settings.
 * The switch turns on when the screen resumes with permission granted. The last test runs the real
 * start path through SplashActivity into TempService, then checks that a screen-on broadcast posts
 * nothing until the push switch is on.
 */
package com.alvirex.apphider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.provider.Settings;

import androidx.fragment.app.DialogFragment;

import com.alvirex.apphider.service.TempService;
import com.alvirex.apphider.ui.activity.MainActivity;
import com.alvirex.apphider.ui.activity.SettingActivity;
import com.alvirex.apphider.ui.activity.SplashActivity;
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

/**
 * SettingActivity's notification switches (with the permission sheet), links and version, and the
 * hidden-apps notification the push switch lets TempService post.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private Application app;

    @Before
    public void setUp() {
        app = TestSupport.freshApp();
        // Notifications are allowed by default so that taps change the switches at once. The
        // permission test turns them off itself.
        notifications(true);
        AppPrefs.setNotificationSwitch(app, false);
        AppPrefs.setPiscesNotificationSwitch(app, false);
    }

    /**
     * Sets whether the shadow NotificationManager reports notifications as enabled, which decides
     * whether a tap changes a switch or opens the permission sheet.
     */
    private void notifications(boolean enabled) {
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(enabled);
    }

    @Test
    public void switchesFollowTheirPrefs() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Each tap flips both the pref and the switch. The message switch also shows a toast
        // naming its new state.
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
        // The permission sheet is expected to be the activity's first fragment.
        DialogFragment sheet = (DialogFragment) settings.getSupportFragmentManager().getFragments().get(0);
        assertTrue(sheet instanceof NotificationPermissionDialog);

        // Its positive button sets MApp.skipNextSplash and starts the app notification settings
        // screen.
        sheet.getDialog().findViewById(R.id.btn_positive).performClick();
        TestSupport.idle();
        assertTrue(MApp.skipNextSplash);
        Intent system = shadowOf(settings).getNextStartedActivity();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, system.getAction());

        notifications(true);
        // The full stop, restart and resume cycle is the return from system settings. On resume
        // the screen finds permission granted and turns the pending switch on.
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
        // theme_type 2 is the value the wallpaper row passes to ThemeActivity.
        assertEquals(2, theme.getIntExtra("theme_type", 0));
        TestSupport.click(settings, R.id.item_praise);
        // Nothing handles the rate link in this environment, so the row only shows the
        // open_gp_failed toast.
        assertEquals(app.getString(R.string.open_gp_failed), ShadowToast.getTextOfLatestToast());

        // A text/plain ACTION_SEND target is registered. The share row then starts a chooser for a
        // result with request code 111, and its EXTRA_INTENT carries text containing this
        // package's id.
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

    @Test
    public void screenOnPostsTheHiddenAppsNotificationOnlyWhileThePushSwitchIsOn() {
        // Two cloned apps are stored so that the notification text has a known count of 2.
        TestSupport.clone("com.example.notes", 1);
        TestSupport.clone("com.example.chat", 2);
        shadowOf(app).grantPermissions(TestSupport.SPLASH_PERMISSIONS);
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Starting the splash starts TempService. The service is built from that exact intent and
        // only created, which is enough for it to react to screen-on.
        Robolectric.buildService(TempService.class, shadowOf(app).getNextStartedService()).create();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        TestSupport.idle();
        // With the push switch still off, screen-on posts nothing.
        assertEquals(0, shadowOf(manager).size());

        // The switch is turned on through a real settings screen, and a second screen-on then
        // posts exactly one notification.
        TestSupport.click(Robolectric.buildActivity(SettingActivity.class).setup().get(), R.id.ib_msg_switch);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        TestSupport.idle();
        assertEquals(1, shadowOf(manager).size());
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        // The text is notification_total_msg formatted with the clone count of 2. The content
        // PendingIntent must be immutable and must open MainActivity.
        assertEquals(String.format(app.getString(R.string.notification_total_msg), 2),
                shadowOf(notification).getContentText().toString());
        assertTrue(shadowOf(notification.contentIntent).isImmutable());
        assertEquals(MainActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
