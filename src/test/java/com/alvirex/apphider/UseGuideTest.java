/*
 * Checks that UseActivity advances its guide pages on a timer only while it is resumed and that
 * Done finishes it. The test moves the looper clock by set amounts and reads the title (and once
 * the message) after each step. That shows a turn about every 3 seconds, wrapping from page 4 back
 * to 1, and a timer that stops on pause and starts over on resume.
 */
package com.alvirex.apphider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.alvirex.apphider.ui.activity.UseActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The how-to guide turns its pages by itself while shown, and Done closes it. */
@RunWith(RobolectricTestRunner.class)
public class UseGuideTest {
    private Application app;

    @Before
    public void setUp() {
        app = TestSupport.freshApp();
    }

    @Test
    public void pagesTurnWhileShownAndDoneCloses() {
        // visible() attaches the window so the activity counts as shown, which the paging depends
        // on.
        ActivityController<UseActivity> controller = Robolectric.buildActivity(UseActivity.class).setup().visible();
        UseActivity use = controller.get();
        assertEquals(app.getString(R.string.guide_title_01), use.mGuideTitle.getText().toString());

        // 3100 ms is just past one 3-second period, so exactly one turn has happened and page 2
        // shows.
        TestSupport.idleFor(3100);
        assertEquals(app.getString(R.string.guide_title_02), use.mGuideTitle.getText().toString());
        assertEquals(app.getString(R.string.guide_msg_02), use.mGuideMsg.getText().toString());

        // While paused, 7000 ms, enough for two turns, must leave page 2 in place.
        controller.pause();
        TestSupport.idleFor(7000);
        assertEquals(app.getString(R.string.guide_title_02), use.mGuideTitle.getText().toString());
        controller.resume();
        // one page per turn: 3, 4, then back to 1, which stays until the next turn brings 2
        int[] pages = {R.string.guide_title_03, R.string.guide_title_04, R.string.guide_title_01,
                R.string.guide_title_01, R.string.guide_title_02};
        // The first wait after resume is again 3100 ms, so the count starts over on resume. Page 1
        // arrives after 3100 + 3000 + 3000 ms. It is still there 2500 ms later and is replaced 500
        // ms after that, at a full 3000 ms.
        long[] waits = {3100, 3000, 3000, 2500, 500};
        for (int i = 0; i < pages.length; i++) {
            TestSupport.idleFor(waits[i]);
            assertEquals(app.getString(pages[i]), use.mGuideTitle.getText().toString());
        }

        use.mDone.performClick();
        assertTrue(use.isFinishing());
    }
}
