/*
 * Checks the home banner: a fresh non-VIP user gets the banner view as the only child of the
 * visible ad container with the loading placeholder hidden, and a user holding the yearly VIP
 * package gets none.
 */
package com.alvirex.apphider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.view.View;

import com.alvirex.apphider.ui.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BannerAdTest {

    @Before
    public void setUp() {
        TestSupport.freshApp();
    }

    @Test
    public void mainScreenShowsTheBannerForANonVipUser() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Lets posted ad loading work finish before the assertions.
        TestSupport.idle();
        assertEquals(View.VISIBLE, main.binding.adContainer.getVisibility());
        assertEquals(1, main.binding.adContainer.getChildCount());
        assertSame(main.bannerAd, main.binding.adContainer.getChildAt(0));
        assertEquals(View.GONE, main.binding.adLoading.getRoot().getVisibility());
    }

    @Test
    public void vipUserGetsNoBanner() {
        // Marks vip_year before the activity starts, so MainActivity reads it during setup.
        MApp.getInstance().addPendingPackage("vip_year");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.idle();
        assertEquals(0, main.binding.adContainer.getChildCount());
        assertNull(main.bannerAd);
    }
}
