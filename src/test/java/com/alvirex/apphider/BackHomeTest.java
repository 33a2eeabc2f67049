/*
 * Checks that BackHomeActivity, once created and resumed, launches MainActivity and finishes
 * itself.
 */
package com.alvirex.apphider;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.alvirex.apphider.ui.activity.BackHomeActivity;
import com.alvirex.apphider.ui.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BackHomeTest {

    @Before
    public void setUp() {
        TestSupport.freshApp();
    }

    @Test
    public void startsTheMainScreenAndLeaves() {
        // setup runs create, start and resume, so the checks cover whatever the activity does in
        // any of them.
        Activity back = Robolectric.buildActivity(BackHomeActivity.class).setup().get();
        assertNotNull(TestSupport.nextStarted(MainActivity.class));
        assertTrue(back.isFinishing());
    }
}
