/*
 * Drives three older paywall screens and checks what each hands to the BillingHelper singleton. It
 * reads the product type left in pendingProductType and the failure dialog each screen shows when
 * the purchase cannot go ahead. ProductActivity sells lifetime as a one-time item, while both
 * trial screens sell subscriptions. TrialActivity2 also switches the plan selection and offers the
 * trial again when it is closed.
 */
package com.alvirex.apphider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import com.alvirex.apphider.ui.activity.MainActivity;
import com.alvirex.apphider.ui.activity.ProductActivity;
import com.alvirex.apphider.ui.activity.TrialActivity;
import com.alvirex.apphider.ui.activity.TrialActivity2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.core.BillingHelper;

/** The older paywalls, started by intent: each sells through BillingHelper and shows its failure UI. */
@RunWith(RobolectricTestRunner.class)
public class OldPaywallsTest {
    private Application app;

    @Before
    public void setUp() {
        app = TestSupport.freshApp();
    }

    @Test
    public void productScreenShowsFallbackPricesAndSellsLifetimeAsInApp() {
        ProductActivity product = Robolectric.buildActivity(ProductActivity.class).setup().get();
        // With no billing data loaded, the screen shows these fixed fallback prices, and lifetime
        // starts out selected.
        assertEquals("$9.99", product.monthMonth.getText().toString());
        assertEquals("$29.99", product.yearMonth.getText().toString());
        assertEquals("$34.99", product.lifeTimeMonth.getText().toString());
        assertTrue(product.lifetimeItem.isSelected());

        product.lifetimeItem.performClick();
        // TestSupport.idle() is called so the work posted by the click has run before the asserts
        // read its results.
        TestSupport.idle();
        // "inapp" and "subs" are the Play Billing product type strings for one-time products and
        // subscriptions.
        assertEquals("inapp", BillingHelper.getInstance().pendingProductType);
        assertTrue(product.mFailTipsDialog.isShowing());
    }

    @Test
    public void trialScreenBuysTheYearlyTrialThroughBilling() {
        TrialActivity trial = Robolectric.buildActivity(TrialActivity.class).setup().get();
        trial.findViewById(R.id.tv_month_money).performClick();
        TestSupport.idle();
        assertEquals("subs", BillingHelper.getInstance().pendingProductType);
        assertTrue(trial.failTipsDialog.isShowing());
        // The failure appears only as the dialog. No toast is raised, so the latest toast text
        // stays null.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void secondTrialScreenSelectsPlansBuysAndOffersTheTrialOnClose() {
        TrialActivity2 trial = Robolectric.buildActivity(TrialActivity2.class).setup().get();
        // The trial plan starts selected, and its renewal line shows the fallback yearly price.
        assertEquals("then $29.99/year", trial.binding.renewalPriceText.getText().toString());
        assertTrue(trial.trialOption.isSelected());
        trial.lifetimeOption.performClick();
        assertTrue(trial.lifetimeOption.isSelected());
        // Selecting the lifetime plan moves the selection to it and makes its badge visible.
        assertEquals(View.VISIBLE, trial.binding.lifetimeBadge.getVisibility());

        trial.binding.subscribeButton.performClick();
        TestSupport.idle();
        assertEquals("subs", BillingHelper.getInstance().pendingProductType);
        assertTrue(trial.tipsDialog.isShowing());

        // Close does not leave at once. It opens upgradeDialog, which asks whether to give up the
        // free trial.
        trial.binding.closeButton.performClick();
        assertEquals("Leave without your free trial?",
                ((TextView) trial.upgradeDialog.findViewById(R.id.dialog_title)).getText().toString());
        // The negative button is the way out: MainActivity is started and the paywall finishes.
        trial.upgradeDialog.findViewById(R.id.dialog_negative).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(trial.isFinishing());
    }
}
