/*
 * Robolectric tests of the home screen: each starts from TestSupport.freshApp, seeds clones where
 * needed, builds MainActivity and checks its adapter, its dialogs or the intents it starts.
 */
package com.alvirex.apphider.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.alvirex.apphider.R;
import com.alvirex.apphider.TestSupport;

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
        TestSupport.freshApp();
    }

    @Test
    public void showsStoredClonesInOrderAfterTheGuideAndOpensTheAddScreen() {
        TestSupport.clone("com.example.notes", 2);
        TestSupport.clone("com.example.maps", 1);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The count of 3 is the two stored clones plus the leading item of type 3 checked next.
        // The test waits for it rather than reading the count at once.
        TestSupport.waitFor(() -> main.adapter.getItemCount() == 3);

        assertEquals(3, main.adapter.items.get(0).getType());
        // Maps was stored second but with 1, and notes with 2, so the expected order follows that
        // number, not the order of the clone calls.
        assertEquals("com.example.maps", main.adapter.items.get(1).getPkgName());
        assertEquals("com.example.notes", main.adapter.items.get(2).getPkgName());
        TextView index = TestSupport.row(main.binding.recyclerView, 1).findViewById(R.id.index);
        // Row 1 holds the maps clone, yet its index reads "2", not its clone number 1.
        assertEquals("2", index.getText().toString());

        main.binding.ivAdd.performClick();
        assertNotNull(TestSupport.nextStarted(AddPiscesActivity.class));
    }

    @Test
    public void passwordMadeWhileHomeIsOpenShowsTheHiddenSpaceDialogOnReturn() {
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity.launch(home.get(), true);
        Intent relaunch = TestSupport.nextStarted(MainActivity.class);

        // The intent that launch started is not run as a second activity. It goes back to the open
        // one through pause, newIntent and resume, in that order.
        home.pause().newIntent(relaunch).resume();
        assertTrue(home.get().hiddenSpaceDialog.isShowing());
    }

    @Test
    public void firstVisitRemindsOnceToAddAnApp() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.idleFor(1000);
        assertTrue(main.remindDialog.isShowing());
        main.remindDialog.findViewById(R.id.dialog_positive).performClick();
        assertFalse(main.remindDialog.isShowing());

        // startupDone is static, so it is reset here for the second activity to run its startup
        // again. Its null remindDialog then shows that the reminder is remembered beyond that
        // flag.
        MainActivity.startupDone = false;
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.idleFor(2000);
        assertNull(again.remindDialog);
    }
}
