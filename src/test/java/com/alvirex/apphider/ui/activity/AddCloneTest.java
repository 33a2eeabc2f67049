package com.alvirex.apphider.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.alvirex.apphider.MApp;
import com.alvirex.apphider.model.MultiInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.core.AppManagerService;
import app.core.InstalledAppManager;

@RunWith(RobolectricTestRunner.class)
public class AddCloneTest {

    @Before
    public void setUp() {
        SpaceSupport.freshApp();
    }

    private AddPiscesActivity openAddScreen(MainActivity main) {
        main.binding.ivAdd.performClick();
        Intent intent = SpaceSupport.nextStarted(AddPiscesActivity.class);
        AddPiscesActivity add = Robolectric.buildActivity(AddPiscesActivity.class, intent).setup().get();
        SpaceSupport.waitUntil(() -> add.adapter.getItemCount() > 0);
        return add;
    }

    @Test
    public void pickedAppIsClonedIntoTheSpaceAndJoinsTheGrid() {
        SpaceSupport.installOnDevice("com.example.notes");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SpaceSupport.waitUntil(() -> main.adapter.getItemCount() == 1);

        AddPiscesActivity add = openAddScreen(main);
        SpaceSupport.clickRow(add.binding.recyclerView, 0);
        assertTrue(add.isFinishing());

        SpaceSupport.waitUntil(() -> main.cloneDialog != null && main.cloneDialog.isShowing());
        main.cloneDialog.binding.positiveButton.performClick();
        SpaceSupport.waitUntil(() -> LitePal.where("install = 1").find(MultiInfo.class).size() == 1);
        SpaceSupport.waitUntil(() -> !MApp.isFlagEnabled("com.example.notes"));

        assertTrue(AppManagerService.get().isPackageInstalledAsUser(0, "com.example.notes"));
        MultiInfo row = main.adapter.items.get(1);
        assertEquals("com.example.notes", row.getPkgName());
        assertTrue(row.isInstall());
    }

    @Test
    public void freeUsersStopAtTwoClonesAndGoToThePaywall() {
        SpaceSupport.clone("com.example.notes", 1);
        SpaceSupport.clone("com.example.maps", 2);
        SpaceSupport.installOnDevice("com.example.chess");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SpaceSupport.waitUntil(() -> main.adapter.getItemCount() == 3);

        AddPiscesActivity add = openAddScreen(main);
        SpaceSupport.clickRow(add.binding.recyclerView, 0);
        assertFalse(add.isFinishing());
        assertNotNull(SpaceSupport.nextStarted(VipActivity.class));

        MApp.getInstance().addPendingPackage("vip_year");
        SpaceSupport.clickRow(add.binding.recyclerView, 0);
        assertTrue(add.isFinishing());
        assertNull(SpaceSupport.nextStarted(VipActivity.class));
    }

    @Test
    public void tappedPlaceholderBecomesTheNextCopyOfItsApp() {
        SpaceSupport.clone("com.whatsapp", 1);
        InstalledAppManager.get().saveIMApps();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SpaceSupport.waitUntil(() -> main.adapter.getItemCount() == 3);
        int placeholder = main.adapter.items.get(1).getType() == 4 ? 1 : 2;
        long id = main.adapter.items.get(placeholder).getId();

        SpaceSupport.clickRow(main.binding.recyclerView, placeholder);
        SpaceSupport.waitUntil(() -> LitePal.find(MultiInfo.class, id).isInstall() && !MApp.isFlagEnabled("com.whatsapp"));

        assertEquals(1, LitePal.find(MultiInfo.class, id).getUserId());
        assertTrue(AppManagerService.get().isPackageInstalledAsUser(1, "com.whatsapp"));
        assertEquals(id, SpaceSupport.nextStarted(AppDetailActivity.class).getLongExtra(AppDetailActivity.EXTRA_INFO_ID, 0));
    }
}
