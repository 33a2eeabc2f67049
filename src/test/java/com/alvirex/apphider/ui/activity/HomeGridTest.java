package com.alvirex.apphider.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.alvirex.apphider.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class HomeGridTest {

    @Before
    public void setUp() {
        SpaceSupport.freshApp();
    }

    @Test
    public void showsStoredClonesInOrderAfterTheGuideAndOpensTheAddScreen() {
        SpaceSupport.clone("com.example.notes", 2);
        SpaceSupport.clone("com.example.maps", 1);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SpaceSupport.waitUntil(() -> main.adapter.getItemCount() == 3);

        assertEquals(3, main.adapter.items.get(0).getType());
        assertEquals("com.example.maps", main.adapter.items.get(1).getPkgName());
        assertEquals("com.example.notes", main.adapter.items.get(2).getPkgName());
        TextView index = SpaceSupport.row(main.binding.recyclerView, 1).findViewById(R.id.index);
        assertEquals("2", index.getText().toString());

        main.binding.ivAdd.performClick();
        assertNotNull(SpaceSupport.nextStarted(AddPiscesActivity.class));
    }

    @Test
    public void passwordMadeWhileHomeIsOpenShowsTheHiddenSpaceDialogOnReturn() {
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity.launch(home.get(), true);
        Intent relaunch = SpaceSupport.nextStarted(MainActivity.class);

        home.pause().newIntent(relaunch).resume();
        assertTrue(home.get().hiddenSpaceDialog.isShowing());
    }

    @Test
    public void firstVisitRemindsOnceToAddAnApp() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SpaceSupport.waitUntil(() -> main.remindDialog != null && main.remindDialog.isShowing());
        main.remindDialog.findViewById(R.id.dialog_positive).performClick();
        assertFalse(main.remindDialog.isShowing());

        MainActivity.startupDone = false;
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        SpaceSupport.idleFor(2000);
        assertNull(again.remindDialog);
    }
}
