/*
 * Exercises VipActivity, the paywall. It covers the automatic opening from MainActivity for a user
 * with no purchase, the plan toggles that switch the product id, product type and price text, and
 * purchase attempts through BillingHelper. It also covers the payment-failure path into
 * GpPaymentCenterActivity and back, and a granted subscription whose stored record later makes
 * MainActivity show the subscription prompt. BillingHelper is a singleton shared by the paywall
 * and the tests, so pendingProductType tells the tests which kind of purchase was started last.
 */
package com.alvirex.apphider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.alvirex.apphider.ui.activity.AddPiscesActivity;
import com.alvirex.apphider.ui.activity.GpPaymentCenterActivity;
import com.alvirex.apphider.ui.activity.MainActivity;
import com.alvirex.apphider.ui.activity.VipActivity;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import app.core.AppPrefs;
import app.core.BillingHelper;
import core.CloneStateStore;
import core.FreeVipCountdown;
import core.SubscriptionUtils;

@RunWith(RobolectricTestRunner.class)
public class VipPaywallTest {
    private Application app;

    @Before
    public void setUp() {
        app = TestSupport.freshApp();
    }

    /** MainActivity opens the paywall once for a user who owns nothing. */
    private VipActivity openFromMain() {
        // Only setting up MainActivity should start the paywall. nextStarted picks its intent out
        // of whatever else the home screen started, and the extra marks it as opened from home.
        Robolectric.buildActivity(MainActivity.class).setup();
        TestSupport.idle();
        Intent next = TestSupport.nextStarted(VipActivity.class);
        assertTrue(next.getBooleanExtra("extra_from_home", false));
        return Robolectric.buildActivity(VipActivity.class, next).setup().get();
    }

    @Test
    public void paywallFromMainShowsFallbackPricesTheCountdownAndTheTogglesSwitchThePlan() {
        VipActivity vip = openFromMain();
        // With no product details from Play, the price line uses the fixed prices in the asserted
        // text.
        assertEquals("3 days free, then US$29.99/year", vip.binding.priceTipsText.getText().toString());
        assertEquals("subs", vip.productType);
        assertTrue(FreeVipCountdown.getInstance().isRunning());
        // Two seconds of looper time on a running countdown must leave the clock showing 14:5x,
        // below fifteen minutes.
        TestSupport.idleFor(2000);
        assertTrue(vip.binding.countdownText.getText().toString().startsWith("14:5"));

        // yearlyToggle moves to the lifetime one-time product ("inapp"), and planToggle moves back
        // to the yearly subscription. Title, price text and product id change together each time.
        vip.binding.yearlyToggle.performClick();
        assertEquals("App Hider Lifetime", vip.binding.titleText.getText().toString());
        assertEquals("Pay once US$34.99, use forever", vip.binding.priceTipsText.getText().toString());
        assertEquals("vip_lifetime", vip.productId);
        assertEquals("inapp", vip.productType);

        vip.binding.planToggle.performClick();
        assertEquals("App Hider Pro", vip.binding.titleText.getText().toString());
        assertEquals("vip_year", vip.productId);
        assertEquals("subs", vip.productType);
    }

    @Test
    public void buyStartsThePurchaseFlowAndUnpaidBillingShowsTheFailureDialog() {
        VipActivity vip = Robolectric.buildActivity(VipActivity.class).setup().get();
        // The purchase button records "subs" as the pending type. The flow does not complete in
        // the test, so the activity shows its "Upgrade failed" dialog and the user stays non-VIP.
        vip.binding.purchaseButton.performClick();
        TestSupport.idle();
        assertEquals("subs", BillingHelper.getInstance().pendingProductType);
        assertTrue(vip.subsFailDialog.isShowing());
        assertEquals("Upgrade failed", ((TextView) vip.subsFailDialog.findViewById(R.id.dialog_title)).getText().toString());
        assertFalse(MApp.getInstance().isVip());
    }

    @Test
    public void continueFromHomeOffersTheTrialWhichBuysTheYearOrLeaves() {
        Intent intent = new Intent(app, VipActivity.class).putExtra("extra_from_home", true);
        VipActivity vip = Robolectric.buildActivity(VipActivity.class, intent).setup().get();
        // Only a paywall opened from home answers continue with the trial dialog, which repeats
        // the yearly price.
        vip.binding.continueButton.performClick();
        assertTrue(vip.trialDialog.isShowing());
        assertEquals("then US$29.99/year", ((TextView) vip.trialDialog.findViewById(R.id.tv_price)).getText().toString());
        vip.trialDialog.findViewById(R.id.tv_positive).performClick();
        TestSupport.idle();
        assertEquals("subs", BillingHelper.getInstance().pendingProductType);
        assertTrue(vip.subsFailDialog.isShowing());

        // A second continue shows the trial dialog again. Its negative button leaves the paywall
        // for AddPiscesActivity and finishes it.
        vip.binding.continueButton.performClick();
        vip.trialDialog.findViewById(R.id.tv_negative).performClick();
        TestSupport.idle();
        assertEquals(AddPiscesActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(vip.isFinishing());
    }

    @Test
    public void failedPaymentOpensThePaymentCenterWhoseResultRetriesThePurchase() {
        VipActivity vip = Robolectric.buildActivity(VipActivity.class).setup().get();
        // The flag marks a purchase in progress. It must be set for the ERROR callback to reach
        // this activity and open payFailDialog.
        vip.purchasePending = true;
        BillingHelper.getInstance().onPurchasesUpdated(
                BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.ERROR).build(), null);
        TestSupport.idle();
        assertTrue(vip.payFailDialog.isShowing());

        vip.payFailDialog.findViewById(R.id.dialog_negative).performClick();
        ShadowActivity.IntentForResult request = shadowOf(vip).getNextStartedActivityForResult();
        // The payment center is opened for a result with request code 108. That request is what
        // connects its result back to the purchase.
        assertEquals(108, request.requestCode);
        GpPaymentCenterActivity center = Robolectric.buildActivity(GpPaymentCenterActivity.class, request.intent).setup().get();
        assertEquals("Payment center", ((TextView) center.findViewById(R.id.action_title)).getText().toString());
        assertEquals("https://payments.google.com/payments/home?pli=1#paymentMethods", shadowOf(center.webView).getLastLoadedUrl());

        // The back icon finishes the payment center with RESULT_OK.
        center.findViewById(R.id.iv_left_icon).performClick();
        assertTrue(center.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(center).getResultCode());
        // pendingProductType is cleared so that, once the result is delivered, the "subs" value
        // can only come from the retry the result starts.
        BillingHelper.getInstance().pendingProductType = null;
        shadowOf(vip).receiveResult(request.intent, Activity.RESULT_OK, null);
        assertEquals("subs", BillingHelper.getInstance().pendingProductType);
    }

    @Test
    public void aPurchaseGrantedByBillingShowsSuccessAndItsRecordBringsTheExpiryPromptOnceItLapses() throws Exception {
        VipActivity vip = Robolectric.buildActivity(VipActivity.class).setup().get();
        // A Purchase built from JSON with an empty signature, for the yearly product, acknowledged
        // and auto-renewing. It is handed to BillingHelper as if Play had reported it.
        Purchase year = new Purchase("{\"productId\":\"vip_year\",\"purchaseState\":0,\"purchaseToken\":\"t1\","
                + "\"acknowledged\":true,\"autoRenewing\":true}", "");
        BillingHelper.getInstance().handlePurchases(Collections.singletonList(year), "subs");
        TestSupport.idle();
        assertEquals("Subscribed successfully", ShadowToast.getTextOfLatestToast());
        // A granted yearly subscription stores "sub_multi" as the subscription info and a non-zero
        // VIP subscription time. It then moves on to the add screen and finishes the paywall
        // without ever creating the failure dialog.
        assertEquals("sub_multi", SubscriptionUtils.getSubscriptionInfo(app));
        assertTrue(AppPrefs.getVipSubsTime(app) > 0);
        assertEquals(AddPiscesActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(vip.isFinishing());
        assertNull(vip.payFailDialog);

        // Play stops reporting the subscription: the main screen reads what the paywall stored.
        MApp.getInstance().clearPendingPackages();
        CloneStateStore.setPending(app, false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.idleFor(600);
        assertTrue(main.subscriptionDialog.isShowing());
        assertTrue(SubscriptionUtils.hasAlreadyShownPrompt(app));
    }
}
