/*
 * Tests the ad shown on entering the app. With an interstitial stored and loaded, tapping start on
 * PrepareActivity shows InterstitialActivity, and only closing it leads to MainActivity. With no
 * ad, showAd still continues into MainActivity. A VIP product keeps the ad from becoming ready at
 * all.
 */
package com.alvirex.apphider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.alvirex.apphider.ui.activity.MainActivity;
import com.alvirex.apphider.ui.activity.PrepareActivity;
import com.renravia.xadsdk.ui.activity.InterstitialActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.core.AdManager;
import common.AdConfig;

@RunWith(RobolectricTestRunner.class)
public class EnterAppAdTest {

    @Before
    public void setUp() {
        TestSupport.freshApp();
    }

    @Test
    public void enterAppAdIsShownAndTheAppGoesOnWhenItCloses() {
        // A stored interstitial gives loadAd an ad to make ready.
        TestSupport.storeAd(AdConfig.TYPE_INTERSTITIAL, "com.example.game");
        AdManager.getInstance().loadAd();
        assertTrue(AdManager.getInstance().isAdReady());

        PrepareActivity prepare = Robolectric.buildActivity(PrepareActivity.class).setup().get();
        prepare.binding.startButton.performClick();
        Intent shown = TestSupport.waitForStartedActivity();
        assertEquals(InterstitialActivity.class.getName(), shown.getComponent().getClassName());
        // Prepare stays open behind the ad so it can continue once the ad closes.
        assertFalse(prepare.isFinishing());

        InterstitialActivity ad = Robolectric.buildActivity(InterstitialActivity.class, shown).setup().get();
        ad.findViewById(R.id.iv_close).performClick();
        TestSupport.idle();
        assertTrue(ad.isFinishing());
        Intent next = TestSupport.waitForStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(prepare.isFinishing());
    }

    @Test
    public void enterAppAdThatCannotBeShownStillLeadsIntoTheApp() {
        PrepareActivity prepare = Robolectric.buildActivity(PrepareActivity.class).setup().get();
        // Nothing was stored, so showAd has no ad to show. It must still call back into prepare,
        // which enters MainActivity and finishes.
        AdManager.getInstance().showAd(prepare, "enter_app", prepare);
        assertNotNull(TestSupport.nextStarted(MainActivity.class));
        assertTrue(prepare.isFinishing());
    }

    @Test
    public void vipGetsNoAd() {
        TestSupport.storeAd(AdConfig.TYPE_INTERSTITIAL, "com.example.game");
        // Recording vip_year through addPendingPackage makes loadAd leave the ad unready even
        // though one is stored.
        MApp.getInstance().addPendingPackage("vip_year");
        AdManager.getInstance().loadAd();
        assertFalse(AdManager.getInstance().isAdReady());
    }
}
