/*
 * Drives AppDetailActivity's actions on one clone that each test sets up at grid position 1:
 * rename, delete, uninstall of the app on the device, and pinning a shortcut. It also checks that
 * users without a purchase get the paywall instead. Results are checked in the LitePal record,
 * AppManagerService, the home grid (when MainActivity is running), dialogs, toasts and the
 * ShortcutManager.
 */
package com.alvirex.apphider.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ShortcutManager;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import com.alvirex.apphider.MApp;
import com.alvirex.apphider.R;
import com.alvirex.apphider.TestSupport;
import com.alvirex.apphider.model.MultiInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.core.AppManagerService;
import app.core.AppPrefs;
import app.core.PrivacyDialog;

@RunWith(RobolectricTestRunner.class)
public class AppDetailActionsTest {
    private static final String PKG = "com.example.notes";
    private MultiInfo clone;

    @Before
    public void setUp() {
        TestSupport.freshApp();
        clone = TestSupport.clone(PKG, 1);
    }

    private MainActivity startHome() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Two items: the grid's leading item plus the clone from setUp. Running the home screen is
        // what lets delete and uninstall change its rows.
        TestSupport.waitFor(() -> main.adapter.getItemCount() == 2);
        return main;
    }

    private AppDetailActivity openDetail() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppDetailActivity.class)
                .putExtra(AppDetailActivity.EXTRA_INFO_ID, clone.getId());
        AppDetailActivity detail = Robolectric.buildActivity(AppDetailActivity.class, intent).setup().get();
        // The record is loaded in the background. Actions are only tapped once appInfo is set.
        TestSupport.waitFor(() -> detail.appInfo != null);
        return detail;
    }

    @Test
    public void renameRefusesAnEmptyNameAndSavesTheNewOne() {
        MApp.getInstance().addPendingPackage("vip_year");
        AppDetailActivity detail = openDetail();

        detail.binding.rename.performClick();
        TestSupport.idle();
        // Confirming with an empty field shows the "input something" toast and leaves the saved
        // name as "notes".
        detail.renameDialog.getView().findViewById(R.id.rl_positive).performClick();
        assertEquals(detail.getString(R.string.input_something), ShadowToast.getTextOfLatestToast());
        assertEquals("notes", LitePal.find(MultiInfo.class, clone.getId()).getAppName());

        EditText input = detail.renameDialog.getView().findViewById(R.id.et_input);
        input.setText("Work notes");
        detail.renameDialog.getView().findViewById(R.id.rl_positive).performClick();

        // The record stores the typed name. The header shows it followed by "2", and the test
        // waits for that because the update is asynchronous.
        TestSupport.waitFor(() -> "Work notes2".equals(detail.binding.appName.getText().toString()));
        assertEquals("Work notes", LitePal.find(MultiInfo.class, clone.getId()).getAppName());
    }

    @Test
    public void deleteRemovesTheCloneFromTheSpaceAndTheGrid() {
        MApp.getInstance().addPendingPackage("vip_year");
        MainActivity main = startHome();
        AppDetailActivity detail = openDetail();

        detail.binding.delete.performClick();
        ((PrivacyDialog) ShadowDialog.getLatestDialog()).binding.negativeButton.performClick();
        TestSupport.idle();

        assertEquals(1, main.adapter.getItemCount());
        assertNull(LitePal.find(MultiInfo.class, clone.getId()));
        assertFalse(AppManagerService.get().isPackageInstalledAsUser(0, PKG));
        assertTrue(detail.isFinishing());
    }

    @Test
    public void uninstallingTheOriginalAppMarksTheRowHidden() {
        Application app = RuntimeEnvironment.getApplication();
        ComponentName uninstaller = new ComponentName("com.android.packageinstaller", "com.android.packageinstaller.UninstallerActivity");
        // A fake system uninstaller handling DELETE intents with the "package" scheme, so the
        // uninstall intent resolves when it is started.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(uninstaller);
        IntentFilter filter = new IntentFilter(Intent.ACTION_DELETE);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("package");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(uninstaller, filter);
        MApp.getInstance().addPendingPackage("vip_year");
        MainActivity main = startHome();
        AppDetailActivity detail = openDetail();

        detail.binding.uninstall.performClick();
        TextView confirm = detail.uninstallDialog.findViewById(R.id.dialog_positive);
        // The confirm button starts disabled and becomes enabled after a delay, so it can only be
        // tapped after waiting.
        assertFalse(confirm.isEnabled());
        TestSupport.waitFor(confirm::isEnabled);
        confirm.performClick();
        Intent delete = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, delete.getAction());
        assertEquals(PKG, delete.getData().getSchemeSpecificPart());

        // The package is removed from the shadow PackageManager before the broadcast, so anything
        // reading the device then sees it as gone.
        shadowOf(app.getPackageManager()).deletePackage(PKG);
        // sent as the system sends it; the receiver MApp registered at start-up gets it
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.fromParts("package", PKG, null)));
        TestSupport.idle();
        TextView index = TestSupport.row(main.binding.recyclerView, 1).findViewById(R.id.index);
        // The clone row's index label changes to the "hide" text, and the package is remembered as
        // the one chosen for uninstall.
        assertEquals(app.getString(R.string.hide), index.getText().toString());
        assertEquals(PKG, AppPrefs.getClickToUninstallApp());
    }

    @Test
    public void shortcutShowsThePermissionHintOnceThenPinsTheIcon() {
        MApp.getInstance().addHiddenPackage("vip_lifetime");
        AppDetailActivity detail = openDetail();

        // The first tap only shows the permission hint. The second tap opens the confirm dialog,
        // whose positive button pins a shortcut labelled with the clone's name.
        detail.binding.shortcut.performClick();
        assertTrue(detail.shortcutPermissionDialog.isShowing());
        detail.binding.shortcut.performClick();
        ((PrivacyDialog) ShadowDialog.getLatestDialog()).binding.positiveButton.performClick();

        ShortcutManager shortcuts = detail.getSystemService(ShortcutManager.class);
        assertEquals("notes", shortcuts.getPinnedShortcuts().get(0).getShortLabel().toString());
    }

    @Test
    public void freeUsersAreSentToThePaywallInsteadOfTheActions() {
        AppDetailActivity detail = openDetail();
        for (TextView action : new TextView[]{(TextView) detail.binding.rename, (TextView) detail.binding.delete, (TextView) detail.binding.uninstall}) {
            // The started queue is drained before each tap, so the assertion sees only the paywall
            // start caused by that action.
            TestSupport.nextStarted(VipActivity.class);
            action.performClick();
            assertNotNull(TestSupport.nextStarted(VipActivity.class));
        }
        // No action may open a dialog, and the rename dialog must never have been created.
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(detail.renameDialog);
    }
}
