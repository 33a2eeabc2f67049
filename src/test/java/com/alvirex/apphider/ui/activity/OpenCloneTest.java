package com.alvirex.apphider.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.alvirex.apphider.R;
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
        SpaceSupport.freshApp();
    }

    @Test
    public void tappedCloneOpensItsDetailAndLaunchesThroughTheEngine() {
        MultiInfo clone = SpaceSupport.clone("com.example.notes", 1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SpaceSupport.waitUntil(() -> main.adapter.getItemCount() == 2);

        SpaceSupport.clickRow(main.binding.recyclerView, 1);
        Intent open = SpaceSupport.nextStarted(AppDetailActivity.class);
        assertEquals(clone.getId(), open.getLongExtra(AppDetailActivity.EXTRA_INFO_ID, 0));
        AppDetailActivity detail = Robolectric.buildActivity(AppDetailActivity.class, open).setup().get();
        SpaceSupport.waitUntil(() -> detail.appInfo != null);
        assertEquals("notes2", detail.binding.appName.getText().toString());

        detail.binding.launch.performClick();
        SpaceSupport.waitUntil(() -> detail.appOpened);

        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.example.notes", started.getPackage());
        assertTrue(started.hasCategory(Intent.CATEGORY_LAUNCHER));
        assertNull(detail.pendingLaunchIntent);
        assertEquals(1, AppPrefs.getEachCount(detail, "com.example.notes"));
    }

    @Test
    public void aCloneTheEngineCannotStartShowsTheFailureDialog() {
        MultiInfo clone = SpaceSupport.clone("com.example.notes", 1);
        PiscesAppManager.getInstance().setPackageState("com.example.notes", 0);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), AppDetailActivity.class)
                .putExtra(AppDetailActivity.EXTRA_INFO_ID, clone.getId());
        AppDetailActivity detail = Robolectric.buildActivity(AppDetailActivity.class, open).setup().get();
        SpaceSupport.waitUntil(() -> detail.appInfo != null);

        detail.binding.launch.performClick();
        SpaceSupport.waitUntil(() -> detail.startupFailedDialog != null && detail.startupFailedDialog.isShowing());
        detail.startupFailedDialog.findViewById(R.id.dialog_feedback).performClick();

        assertFalse(detail.startupFailedDialog.isShowing());
        assertEquals(3, SpaceSupport.nextStarted(FeedbackActivity.class).getIntExtra("extra_position", 0));
    }
}
