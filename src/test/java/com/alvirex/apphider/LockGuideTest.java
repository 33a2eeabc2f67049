/*
 * Checks the two buttons of LockGuideActivity. OK starts PasswordSetActivity, passes on the
 * extra_from_home flag and finishes with RESULT_OK. Close finishes with RESULT_CANCELED and starts
 * nothing.
 */
package com.alvirex.apphider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.alvirex.apphider.ui.activity.LockGuideActivity;
import com.alvirex.apphider.ui.activity.PasswordSetActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LockGuideTest {
    private Application app;

    @Before
    public void setUp() {
        app = TestSupport.freshApp();
        // Set so the application starts no screen of its own when the guide comes up. That leaves
        // getNextStartedActivity to return only what the buttons start.
        MApp.skipAutoLaunch = true;
    }

    @Test
    public void okOpensPasswordSetupAndCloseJustCloses() {
        Intent intent = new Intent(app, LockGuideActivity.class).putExtra("extra_from_home", true);
        LockGuideActivity guide = Robolectric.buildActivity(LockGuideActivity.class, intent).setup().get();
        TestSupport.click(guide, R.id.btn_ok);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(PasswordSetActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("extra_from_home", false));
        assertEquals(Activity.RESULT_OK, shadowOf(guide).getResultCode());
        assertTrue(guide.isFinishing());

        // This second guide is built without the extra. The earlier getNextStartedActivity call
        // already took the OK path's intent, so after close the queue of started activities must
        // be empty.
        LockGuideActivity closed = Robolectric.buildActivity(LockGuideActivity.class).setup().get();
        TestSupport.click(closed, R.id.ib_close);
        assertTrue(closed.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(closed).getResultCode());
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
