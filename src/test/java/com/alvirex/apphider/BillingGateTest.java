/*
 * Checks that paid features stay locked until billing hands over an owned product that passes the
 * purchase check. Each test starts from a fresh app and registers a listener on the BillingHelper
 * singleton. The listener records every outcome as "success" or "error" in results, so a test can
 * assert both the callbacks and the MApp flags that follow. The purchase helper builds Purchase
 * objects from JSON with a chosen product id and acknowledged flag.
 */
package com.alvirex.apphider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.alvirex.apphider.ui.activity.ThemeActivity;
import com.alvirex.apphider.ui.activity.VipActivity;
import com.android.billingclient.api.Purchase;

import org.json.JSONException;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.core.AppLockPrefs;
import app.core.BillingHelper;

@RunWith(RobolectricTestRunner.class)
public class BillingGateTest {
    private Application app;
    /**
     * Filled only by the listener and read by the assertions. JUnit builds a new instance for each
     * test, so this list starts empty every time.
     */
    private final List<String> results = new ArrayList<>();

    @Before
    public void setUp() {
        app = TestSupport.freshApp();
        // Callbacks append in call order, so a list equal to ["error"] proves exactly one failure
        // and no success.
        BillingHelper.getInstance().setListener2(new BillingHelper.PurchaseListener() {
            @Override
            public void onSuccess() {
                results.add("success");
            }

            @Override
            public void onError() {
                results.add("error");
            }
        });
    }

    /**
     * Purchase state 0 and a token built from the product id, so "vip_year" gives the token
     * "t-vip_year". Every purchase carries the same fixed signature argument.
     */
    private static Purchase purchase(String productId, boolean acknowledged) throws JSONException {
        return new Purchase("{\"productId\":\"" + productId + "\",\"purchaseState\":0,\"purchaseToken\":\"t-"
                + productId + "\",\"acknowledged\":" + acknowledged + ",\"autoRenewing\":true}", "c2lnbmF0dXJl");
    }

    @Test
    public void unpaidBillingLeavesTheAppNonVipAndAGatedActionOpensThePaywall() {
        TestSupport.idle();
        // With no paid billing connected, the helper is not ready and every paid gate reads false.
        assertFalse(MApp.getInstance().getImHelper().isReady());
        assertFalse(MApp.getInstance().isVip());
        assertFalse(MApp.getInstance().isAdsEnabled());
        assertFalse(MApp.getInstance().isRegionAllowed());

        ThemeActivity themes = Robolectric.buildActivity(ThemeActivity.class).setup().get();
        // Row 1 is a gated theme: clicking it must start VipActivity and leave the wallpaper theme
        // at 0 rather than applying it.
        TestSupport.row(themes.mListView, 1).performClick();
        assertEquals(VipActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, AppLockPrefs.getWallpaperTheme());
    }

    @Test
    public void aPurchaseWithABadSignatureIsRefused() throws Exception {
        // processPurchases checks the signature, and the shared fixed signature fails it. So
        // exactly one error is reported and VIP stays off.
        BillingHelper.getInstance().processPurchases(Collections.singletonList(purchase("vip_lifetime", true)), "inapp");
        assertEquals(Collections.singletonList("error"), results);
        assertFalse(MApp.getInstance().isVip());
    }

    @Test
    public void ownedProductsPassedBehindTheCheckAreRecordedAndOpenTheGates() throws Exception {
        // Without a connection Play cannot acknowledge, so nothing is granted.
        BillingHelper.getInstance().handlePurchases(Collections.singletonList(purchase("vip_lifetime", false)), "inapp");
        TestSupport.idle();
        assertEquals(Collections.singletonList("error"), results);
        assertFalse(MApp.getInstance().isVip());

        // handlePurchases takes the products as already checked. The acknowledged vip_year
        // subscription turns on VIP and region access but leaves isAdsEnabled false; only the
        // lifetime in-app product turns that on.
        BillingHelper.getInstance().handlePurchases(Collections.singletonList(purchase("vip_year", true)), "subs");
        assertTrue(MApp.getInstance().isVip());
        assertTrue(MApp.getInstance().isRegionAllowed());
        assertFalse(MApp.getInstance().isAdsEnabled());
        BillingHelper.getInstance().handlePurchases(Collections.singletonList(purchase("vip_lifetime", true)), "inapp");
        assertTrue(MApp.getInstance().isAdsEnabled());
        // One callback for the unacknowledged purchase, plus one for each of the two granted
        // products, makes three.
        assertEquals(3, results.size());
    }
}
