/*
 * Checks that the close button of PrivacySpaceGuideActivity starts MainActivity and finishes the
 * guide.
 */
package com.alvirex.apphider;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.alvirex.apphider.ui.activity.MainActivity;
import com.alvirex.apphider.ui.activity.PrivacySpaceGuideActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PrivacySpaceGuideTest {

    @Before
    public void setUp() {
        // The returned Application is not needed here; the call is made only for the set-up it
        // performs.
        TestSupport.freshApp();
    }

    @Test
    public void closeEntersTheMainScreen() {
        PrivacySpaceGuideActivity guide = Robolectric.buildActivity(PrivacySpaceGuideActivity.class).setup().get();
        TestSupport.click(guide, R.id.privacy_guide_close);
        assertNotNull(TestSupport.nextStarted(MainActivity.class));
        assertTrue(guide.isFinishing());
    }
}
