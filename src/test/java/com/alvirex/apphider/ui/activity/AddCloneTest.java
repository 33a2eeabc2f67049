/*
 * Runs the add-clone flow end to end. The home screen's add button starts AddPiscesActivity, which
 * lists apps from a background scan. Picking one finishes it and MainActivity's clone dialog
 * installs the app into the space and adds a grid row. The tests also cover the limit for users
 * without a purchase and a placeholder row that becomes a further copy of WhatsApp under the next
 * user id. State is read from the LitePal records, AppManagerService and the home adapter.
 */
package com.alvirex.apphider.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.alvirex.apphider.MApp;
import com.alvirex.apphider.TestSupport;
import com.alvirex.apphider.model.MultiInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.core.AppManagerService;
import app.core.InstalledAppManager;

@RunWith(RobolectricTestRunner.class)
public class AddCloneTest {

    @Before
    public void setUp() {
        TestSupport.freshApp();
    }

    private AddPiscesActivity openAddScreen(MainActivity main) {
        // The add screen is not started directly. It is started through the home screen's button,
        // and the intent is taken from the started queue, so any extras MainActivity adds come
        // with it.
        main.binding.ivAdd.performClick();
        Intent intent = TestSupport.nextStarted(AddPiscesActivity.class);
        AddPiscesActivity add = Robolectric.buildActivity(AddPiscesActivity.class, intent).setup().get();
        // The app list loads in the background, so rows are only there after the adapter fills.
        TestSupport.waitFor(() -> add.adapter.getItemCount() > 0);
        return add;
    }

    @Test
    public void pickedAppIsClonedIntoTheSpaceAndJoinsTheGrid() {
        TestSupport.installOnDevice("com.example.notes");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With no clones the home grid holds one item. The new clone takes position 1 after it.
        TestSupport.waitFor(() -> main.adapter.getItemCount() == 1);

        AddPiscesActivity add = openAddScreen(main);
        TestSupport.row(add.binding.recyclerView, 0).performClick();
        assertTrue(add.isFinishing());

        // The install is confirmed in MainActivity, not on the add screen, so the test waits for
        // the clone dialog that the add screen's result opens.
        TestSupport.waitFor(() -> main.cloneDialog != null && main.cloneDialog.isShowing());
        main.cloneDialog.binding.positiveButton.performClick();
        TestSupport.waitFor(() -> LitePal.where("install = 1").find(MultiInfo.class).size() == 1);
        // Waits for the record to be marked installed and for the package's flag in MApp to go
        // off. The space is checked only after both have happened.
        TestSupport.waitFor(() -> !MApp.isFlagEnabled("com.example.notes"));

        assertTrue(AppManagerService.get().isPackageInstalledAsUser(0, "com.example.notes"));
        MultiInfo row = main.adapter.items.get(1);
        assertEquals("com.example.notes", row.getPkgName());
        assertTrue(row.isInstall());
    }

    @Test
    public void freeUsersStopAtTwoClonesAndGoToThePaywall() {
        // Two clones are already saved, so a third pick must not finish the add screen and must
        // start VipActivity instead.
        TestSupport.clone("com.example.notes", 1);
        TestSupport.clone("com.example.maps", 2);
        TestSupport.installOnDevice("com.example.chess");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.waitFor(() -> main.adapter.getItemCount() == 3);

        AddPiscesActivity add = openAddScreen(main);
        TestSupport.row(add.binding.recyclerView, 0).performClick();
        assertFalse(add.isFinishing());
        assertNotNull(TestSupport.nextStarted(VipActivity.class));

        // With "vip_year" in MApp's pending packages, the same pick goes through. nextStarted
        // comes back null because the earlier call drained the paywall start.
        MApp.getInstance().addPendingPackage("vip_year");
        TestSupport.row(add.binding.recyclerView, 0).performClick();
        assertTrue(add.isFinishing());
        assertNull(TestSupport.nextStarted(VipActivity.class));
    }

    @Test
    public void tappedPlaceholderBecomesTheNextCopyOfItsApp() {
        // One WhatsApp clone sits at position 1. saveIMApps then adds a placeholder row, so the
        // grid holds three items.
        TestSupport.clone("com.whatsapp", 1);
        // a start-up scan still running when the test began may have cached the apps without WhatsApp
        TestSupport.forgetInstalledApps();
        InstalledAppManager.get().saveIMApps();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.waitFor(() -> main.adapter.getItemCount() == 3);
        // The placeholder is the row with type 4. Whether it lands at position 1 or 2 depends on
        // the saved order, so the test looks it up.
        int placeholder = main.adapter.items.get(1).getType() == 4 ? 1 : 2;
        long id = main.adapter.items.get(placeholder).getId();

        TestSupport.row(main.binding.recyclerView, placeholder).performClick();
        TestSupport.waitFor(() -> LitePal.find(MultiInfo.class, id).isInstall() && !MApp.isFlagEnabled("com.whatsapp"));

        // The placeholder's record takes user id 1, because the existing copy holds user 0. The
        // package must now be in the space for user 1, and the detail screen opens on that
        // record's id.
        assertEquals(1, LitePal.find(MultiInfo.class, id).getUserId());
        assertTrue(AppManagerService.get().isPackageInstalledAsUser(1, "com.whatsapp"));
        assertEquals(id, TestSupport.nextStarted(AppDetailActivity.class).getLongExtra(AppDetailActivity.EXTRA_INFO_ID, 0));
    }
}
