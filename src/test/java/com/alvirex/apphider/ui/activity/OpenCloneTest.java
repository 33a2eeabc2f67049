/*
 * Robolectric tests of opening a clone. A tapped home row starts AppDetailActivity with the
 * clone's id, and its launch button either opens the app and counts it in AppPrefs or shows the
 * startup-failure dialog, whose feedback button leads to FeedbackActivity.
 */
package com.alvirex.apphider.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import com.alvirex.apphider.R;
import com.alvirex.apphider.TestSupport;
import com.alvirex.apphider.model.MultiInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.core.AppPrefs;
import app.core.PiscesAppManager;

@RunWith(RobolectricTestRunner.class)
public class OpenCloneTest {

    @Before
    public void setUp() {
        TestSupport.freshApp();
    }

    @Test
    public void tappedCloneOpensItsDetailAndLaunchesThroughTheEngine() {
        MultiInfo clone = TestSupport.clone("com.example.notes", 1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The count of 2 is the one stored clone plus the leading item, so row 1 is the clone.
        TestSupport.waitFor(() -> main.adapter.getItemCount() == 2);

        TestSupport.row(main.binding.recyclerView, 1).performClick();
        Intent open = TestSupport.nextStarted(AppDetailActivity.class);
        // Only the clone's id travels in the intent. The default of 0 makes a missing extra fail
        // this check unless the id itself is 0.
        assertEquals(clone.getId(), open.getLongExtra(AppDetailActivity.EXTRA_INFO_ID, 0));
        AppDetailActivity detail = Robolectric.buildActivity(AppDetailActivity.class, open).setup().get();
        TestSupport.waitFor(() -> detail.appInfo != null);
        // The name shown for clone 1 of com.example.notes is expected to be "notes2", not the
        // package name.
        assertEquals("notes2", detail.binding.appName.getText().toString());

        detail.binding.launch.performClick();
        TestSupport.waitFor(() -> detail.appOpened);
        assertNull(detail.pendingLaunchIntent);
        // A successful launch clears pendingLaunchIntent and leaves the package's open count in
        // AppPrefs at 1.
        assertEquals(1, AppPrefs.getEachCount(detail, "com.example.notes"));
    }

    @Test
    public void aCloneTheEngineCannotStartShowsTheFailureDialog() {
        MultiInfo clone = TestSupport.clone("com.example.notes", 1);
        // The package is cleared for user 0 after it is cloned, which is what makes the later
        // launch fail.
        PiscesAppManager.getInstance().setPackageState("com.example.notes", 0);
        // The intent is built by hand with the same extra the home row sends, so this test never
        // builds the home screen.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), AppDetailActivity.class)
                .putExtra(AppDetailActivity.EXTRA_INFO_ID, clone.getId());
        AppDetailActivity detail = Robolectric.buildActivity(AppDetailActivity.class, open).setup().get();
        TestSupport.waitFor(() -> detail.appInfo != null);

        detail.binding.launch.performClick();
        TestSupport.waitFor(() -> detail.startupFailedDialog != null && detail.startupFailedDialog.isShowing());
        detail.startupFailedDialog.findViewById(R.id.dialog_feedback).performClick();

        assertFalse(detail.startupFailedDialog.isShowing());
        // The feedback button closes the dialog and opens FeedbackActivity with extra_position 3.
        // The default of 0 keeps a missing extra from passing.
        assertEquals(3, TestSupport.nextStarted(FeedbackActivity.class).getIntExtra("extra_position", 0));
    }
}
