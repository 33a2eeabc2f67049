/*
 * Runs the VIP upgrade screen, where the user picks a yearly subscription or a lifetime in-app
 * product and launchPurchase hands productId, productType and billingPeriod to the shared
 * BillingHelper. The toggles, updateUi and onTrialConfirm write those three fields, and
 * launchPurchase reads them. initViews calls loadPrices, which also registers this activity as the
 * purchase listener, before updateUi, whose refreshPriceText formats the loaded prices. Billing
 * results come back through onSuccess and onError and end in a success toast or a failure dialog.
 * Declining the trial may show an interstitial, and its ad callbacks then leave the screen, while
 * onDestroy undoes the listeners, animation and dialogs.
 */
package com.alvirex.apphider.ui.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.alvirex.apphider.MApp;
import com.alvirex.apphider.R;
import com.alvirex.apphider.base.BaseBindingActivity;

import java.util.Set;

import jonathanfinerty.once.Once;

import app.core.AdCallback;
import app.core.AdConfigStore;
import app.core.AdManager;
import app.core.Analytics;
import app.core.AppPrefs;
import app.core.AppUtils;
import app.core.BillingHelper;
import core.FreeVipCountdown;
import app.core.CustomDialog;
import core.SubscriptionUtils;
import app.core.ToastHelper;
import core.TrialDialog;
import core.VipBinding;

public class VipActivity extends BaseBindingActivity<VipBinding> implements BillingHelper.PurchaseListener, AdCallback {

    /**
     * Position key passed to showAd; onAdClosed and onAdFailed act only on callbacks that carry
     * this key.
     */
    private static final String AD_TYPE_NO_SUBS = "type_no_subs";
    /**
     * Request code for the payment screen opened by onFailFixPayment; onActivityResult retries the
     * purchase only when that screen returns RESULT_OK.
     */
    private static final int REQUEST_SUBSCRIPTION_PAYMENT = 108;

    /**
     * When true, onContinueClick offers the trial dialog to non-VIP users instead of leaving at
     * once.
     */
    public boolean fromHome;
    public BillingHelper billingManager;
    /**
     * The initial values hold until a toggle, a branch of updateUi or onTrialConfirm overwrites
     * them: yearly is "vip_year", "subs" and an offer token, and lifetime is "vip_lifetime",
     * "inapp" and an empty period.
     */
    public String productId = "vip_year";
    public String productType = "subs";
    public String billingPeriod = "P3D";
    /**
     * Set by launchPurchase and cleared on success, on an immediate unavailable result, or by
     * onPurchaseFailed, which shows the failure dialog only while it is still true, so repeated
     * error callbacks produce one dialog.
     */
    public boolean purchasePending = false;
    /**
     * Both prices stay empty until loadPrices fills them and are only read by refreshPriceText and
     * the trial dialog.
     */
    public String yearlyPrice = "";
    public String lifetimePrice = "";
    public CustomDialog subsFailDialog;
    public TrialDialog trialDialog;
    public AnimatorSet pulseAnimator;
    public CustomDialog payFailDialog;
    public BillingResult lastBillingResult;

    /**
     * Added to the shared FreeVipCountdown in updateUi and removed in onDestroy. Without the
     * removal, the singleton would keep holding this activity through the listener.
     */
    public FreeVipCountdown.CountDownListener countdownListener = new FreeVipCountdown.CountDownListener() {

        @Override
        public void onTick(long remainingMillis) {
            // Posts to the UI thread so the text view is only touched there, whatever thread
            // delivers the tick.
            runOnUiThread(() -> updateText(remainingMillis));
        }

        @Override
        public void onFinish() {

        }

        private void updateText(long remainingMillis) {
            binding.countdownText.setText(AppUtils.formatMinutesSeconds(remainingMillis));
        }
    };

    @Override
    public VipBinding inflateBinding(@NonNull LayoutInflater inflater) {
        return VipBinding.inflate(inflater);
    }

    @Override
    public void initViews() {

        fromHome = getIntent().getBooleanExtra("extra_from_home", false);

        binding.purchaseButton.setOnClickListener(this::onPurchaseClick);
        binding.subscriptionsLink.setOnClickListener(this::openSubscriptions);
        binding.yearlyToggle.setOnClickListener(this::onYearlyToggle);
        binding.planToggle.setOnClickListener(this::onPlanToggle);
        binding.continueButton.setOnClickListener(this::onContinueClick);
        // A selected planToggle means the yearly plan throughout this class.
        binding.planToggle.setSelected(true);

        // Must precede updateUi, because updateUi ends in refreshPriceText, which formats
        // yearlyPrice and lifetimePrice.
        loadPrices();
        updateUi();
    }

    private void onPurchaseClick(View view) {
        // In either of these modes the button leaves the screen instead of buying.
        if (MApp.getInstance().isRegionAllowed() || MApp.getInstance().isAdsEnabled()) {
            goNextAndFinish();
        } else {
            launchPurchase();
        }
    }

    private void openSubscriptions(View view) {
        AppUtils.openUrl(VipActivity.this, "https://play.google.com/store/account/subscriptions");
    }

    /**
     * Flips planToggle rather than yearlyToggle itself, then sets the product fields exactly as
     * onPlanToggle does, so both views switch between the yearly subscription and the lifetime
     * product.
     */
    private void onYearlyToggle(View view) {
        binding.planToggle.setSelected(!binding.planToggle.isSelected());
        if (binding.planToggle.isSelected()) {
            productId = "vip_year";
            productType = "subs";
            billingPeriod = BillingHelper.getInstance().getOfferToken(productId);
        } else {
            productId = "vip_lifetime";
            productType = "inapp";
            billingPeriod = "";
        }
        refreshPriceText();
    }

    private void onPlanToggle(View view) {
        binding.planToggle.setSelected(!binding.planToggle.isSelected());
        if (binding.planToggle.isSelected()) {
            productId = "vip_year";
            productType = "subs";
            billingPeriod = BillingHelper.getInstance().getOfferToken(productId);
        } else {
            productId = "vip_lifetime";
            productType = "inapp";
            billingPeriod = "";
        }
        refreshPriceText();
    }

    /**
     * VIP users, or any user while ads are globally off, leave directly; of the rest, only users
     * who came from home see the trial dialog.
     */
    private void onContinueClick(View view) {
        if (MApp.getInstance().isVip() || !AdConfigStore.adsEnabled) {
            goNextAndFinish();
            return;
        }
        if (fromHome) {
            showTrialDialog();
        } else {
            goNextAndFinish();
        }
    }

    public final void goNextAndFinish() {
        // The recommend screen opens only for non-VIP users whose "show_recommend" Once tag is
        // unset; the activity finishes in every case.
        if (!Once.beenDone("show_recommend") && !MApp.getInstance().isVip()) {
            startActivity(new Intent(VipActivity.this, AddPiscesActivity.class));
        }
        finish();
    }

    public final void startPulseAnimation() {
        // Each call replaces the field with a new set, so pulseView loops between scale 1.0 and
        // 1.1 and back every 500 ms until onSubscribeSuccessUi or onDestroy cancels it.
        pulseAnimator = new AnimatorSet();

        ObjectAnimator scaleX = ObjectAnimator.ofFloat(binding.pulseView, "scaleX", 1.0f, 1.1f);
        scaleX.setRepeatMode(ValueAnimator.REVERSE);
        scaleX.setRepeatCount(ValueAnimator.INFINITE);
        scaleX.setDuration(500);

        ObjectAnimator scaleY = ObjectAnimator.ofFloat(binding.pulseView, "scaleY", 1.0f, 1.1f);
        scaleY.setRepeatMode(ValueAnimator.REVERSE);
        scaleY.setRepeatCount(ValueAnimator.INFINITE);
        scaleY.setDuration(500);

        pulseAnimator.playTogether(scaleX, scaleY);
        pulseAnimator.setDuration(500);
        pulseAnimator.start();
    }

    public final void loadPrices() {
        // Registering here is what routes onSuccess and onError to this screen; onDestroy clears
        // it again.
        billingManager = MApp.getInstance().getImHelper();
        billingManager.setListener2(this);

        if (billingManager.getProductDetailsMap() != null && billingManager.getProductDetailsMap().size() > 0) {
            Set<String> skus = billingManager.getProductDetailsMap().keySet();
            for (String skuId : skus) {
                String priceText = BillingHelper.getInstance().getPrice(skuId);
                // Trims whole-number prices, so "$29.00" becomes "$29"; replace removes every
                // ".00" in the text, not just the trailing one.
                if (priceText.endsWith(".00")) {
                    priceText = priceText.replace(".00", "");
                }

                // Keys other than the two plan ids are ignored, and a plan missing from the map
                // keeps its previous price.
                if ("vip_year".equals(skuId)) {
                    yearlyPrice = priceText;
                } else if ("vip_lifetime".equals(skuId)) {
                    lifetimePrice = priceText;
                }
            }
        } else {
            // Without product details the prices are read directly and, when empty, fall back to
            // string resources; this branch does no ".00" trimming.
            yearlyPrice = BillingHelper.getInstance().getPrice("vip_year");
            lifetimePrice = BillingHelper.getInstance().getPrice("vip_lifetime");
            if (yearlyPrice.isEmpty()) {
                yearlyPrice = getString(R.string._29_99);
            }
            if (lifetimePrice.isEmpty()) {
                lifetimePrice = getString(R.string._34_99);
            }
        }
    }

    public final void updateUi() {
        // updateUi can run again after a purchase, so views are left alone once the activity is
        // finishing.
        if (isFinishing()) {
            return;
        }
        // Starts from the yearly selection; of the VIP branches, only the ads-enabled one clears
        // it.
        binding.planToggle.setSelected(true);
        // VIP users see either a badge without plan choice, with the lifetime product fields set
        // in the region-allowed case, or the full offer with pulse and countdown when neither mode
        // applies; non-VIP users always get the yearly subscription with its offer token.
        if (MApp.getInstance().isVip()) {
            binding.yearlyToggle.setVisibility(View.GONE);
            binding.priceTipsText.setVisibility(View.GONE);
            binding.actionButton.setText(R.string.dlg_ok);
            if (MApp.getInstance().isAdsEnabled()) {
                binding.vipBadge.setVisibility(View.VISIBLE);
                binding.planToggle.setSelected(false);
                binding.planTitle.setText(R.string.pro_lifetime);
            } else if (MApp.getInstance().isRegionAllowed()) {
                binding.vipBadge.setVisibility(View.VISIBLE);
                productId = "vip_lifetime";
                productType = "inapp";
                billingPeriod = "";
                binding.planTitle.setText(R.string.pro_yearly);
            } else {
                binding.actionButton.setText(R.string.tv_continue);
                binding.vipBadge.setVisibility(View.GONE);
                binding.priceTipsText.setVisibility(View.VISIBLE);
                binding.yearlyToggle.setVisibility(View.VISIBLE);
                startPulseAnimation();
                addCountdownListener();
            }
        } else {
            binding.vipBadge.setVisibility(View.GONE);
            binding.yearlyToggle.setVisibility(View.VISIBLE);
            binding.priceTipsText.setVisibility(View.VISIBLE);
            productId = "vip_year";
            productType = "subs";
            billingPeriod = BillingHelper.getInstance().getOfferToken(productId);

            addCountdownListener();
            startPulseAnimation();
        }
        refreshPriceText();
    }

    public final void addCountdownListener() {
        // onDestroy removes this same listener object from the singleton.
        FreeVipCountdown.getInstance().addListener(countdownListener);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_SUBSCRIPTION_PAYMENT && resultCode == RESULT_OK) {
            launchPurchase();
        }
    }

    private void onPurchaseFailed() {
        // Ignores errors that arrive when no purchase started here is still in flight.
        if (purchasePending) {
            purchasePending = false;
            showPurchaseFailDialog();
        }
    }



    private void onSubscribeSuccessUi() {
        ToastHelper.show(getString(R.string.subscript_success));
        // The pulse runs forever until cancelled, so it is stopped before the screen either leaves
        // or is redrawn.
        if (pulseAnimator != null) {
            pulseAnimator.cancel();
        }
        if (!Once.beenDone("show_recommend")) {
            startActivity(new Intent(this, AddPiscesActivity.class));
            finish();
        } else {
            // Reloads prices and redraws, which now takes the VIP branches of updateUi.
            loadPrices();
            updateUi();
        }
    }

    private void onPurchaseSuccess() {
        SubscriptionUtils.recordSubscriptionSource(this, "sub_multi");
        // Stores the subscription time as epoch milliseconds.
        AppPrefs.setVipSubsTime(this, System.currentTimeMillis());
        runOnUiThread(() -> onSubscribeSuccessUi());
    }

    @Override
    public void onSuccess() {
        // Cleared first so a later error callback cannot raise the failure dialog for a purchase
        // that succeeded.
        purchasePending = false;
        runOnUiThread(() -> onPurchaseSuccess());
    }

    @Override
    public void onError() {
        runOnUiThread(() -> onPurchaseFailed());
    }

    public final void launchPurchase() {
        // billingManager is set only by loadPrices, so a null value means no billing helper was
        // wired up.
        if (billingManager == null) {
            ToastHelper.show(getString(R.string.billing_unavailable));
            return;
        }

        // Set before the flow starts so an asynchronous onError can show the failure dialog.
        purchasePending = true;
        lastBillingResult = billingManager.launchPurchaseFlow(VipActivity.this, productId, productType, billingPeriod);
        // Only a null result or an unavailable billing or service code is handled here; other
        // codes wait for the listener callbacks.
        if (lastBillingResult == null || lastBillingResult.getResponseCode() == BillingClient.BillingResponseCode.BILLING_UNAVAILABLE || lastBillingResult.getResponseCode() == BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE) {
            if (!isFinishing()) {
                purchasePending = false;
                showSubsFailDialog(VipActivity.this);
            }
        }

    }

    public final void refreshPriceText() {
        if (binding.planToggle.isSelected()) {
            binding.proBadge.setVisibility(View.VISIBLE);
            binding.titleText.setText(R.string.app_hider_pro);
            binding.priceTipsText.setText(String.format(getString(R.string.year_price_tips_s), yearlyPrice));
        } else {
            binding.proBadge.setVisibility(View.GONE);
            binding.titleText.setText(R.string.app_hider_lifetime);
            binding.priceTipsText.setText(String.format(getString(R.string.lifetime_price_tips_s), lifetimePrice));
        }

        // In these modes the pro badge stays hidden whichever plan is shown.
        if (MApp.getInstance().isRegionAllowed() || MApp.getInstance().isAdsEnabled()) {
            binding.proBadge.setVisibility(View.GONE);
        }
    }

    public final void showSubsFailDialog(Context context) {
        // Built once with the first context passed in and reused, so its positive button always
        // opens the app details settings of the Play services package.
        if (subsFailDialog == null) {
            subsFailDialog = new CustomDialog(context, R.style.Custom_dialog);
            subsFailDialog.setMessage(context.getString(R.string.subs_fail_tips))
                    .setTitle(context.getString(R.string.dlg_upgrade_failed))
                    .setPositiveText(context.getString(R.string.dlg_ok))
                    .setPositiveListener((dialog, view) -> openPlayServices(context, dialog, view))
                    .build();
        }

        if (!isFinishing() && !subsFailDialog.isShowing()) {
            subsFailDialog.show();
        }
    }

    public final void showPurchaseFailDialog() {
        if (isFinishing()) {
            return;
        }
        // A fresh dialog replaces the field on each failure; the positive button, labelled with
        // the try-again text, retries and the negative one opens the payment settings.
        payFailDialog = new CustomDialog(this, R.style.Custom_dialog);
        String tips = getString(R.string.dlg_subs_fail_content_2);
        String title = getString(R.string.dlg_upgrade_failed);
        String okText = getString(R.string.dlg_fix_payment_setting);
        String cancelText = getString(R.string.dlg_try_again);
        payFailDialog.setTitle(title).setMessage(tips)
                .setPositiveText(cancelText)
                .setNegativeText(okText)
                .setNegativeListener((dialog, view) -> onFailFixPayment(dialog, view))
                .setPositiveListener((dialog, view) -> onFailRetry(dialog, view))
                .build();

        if (!isFinishing()) {
            payFailDialog.show();
        }
    }

    private void onFailRetry(CustomDialog dialog, View view) {
        launchPurchase();

        // The dialog is dismissed after the relaunch, which may already have shown the
        // subscription failure dialog.
        dialog.dismiss();
    }

    private void onFailFixPayment(CustomDialog dialog, View view) {
        // The analytics labels are passed through unchanged.
        Analytics.getInstance(VipActivity.this).logEvent("试用结束提示页", "订阅失败弹窗", "点击修复");
        Intent intent = new Intent(VipActivity.this, GpPaymentCenterActivity.class);
        intent.putExtra("extra_url", "https://payments.google.com/payments/home?pli=1#paymentMethods");
        // The result comes back to onActivityResult, which relaunches the purchase on RESULT_OK;
        // the failure dialog is not dismissed here.
        startActivityForResult(intent, REQUEST_SUBSCRIPTION_PAYMENT);
    }

    public static void openPlayServices(Context context, CustomDialog dialog, View view) {
        AppUtils.openAppDetailsSettings(context, "com.google.android.gms");
        dialog.dismiss();
    }

    public final void showTrialDialog() {
        // Built once, so the price it shows is whatever yearlyPrice held when it was first built.
        if (trialDialog == null) {
            trialDialog = new TrialDialog(VipActivity.this, R.style.Custom_dialog);
            trialDialog.setPositiveListener(this::onTrialConfirm).setNegativeListener(this::onTrialCancel).setDismissAction(VipActivity::doNothing)
                    .setPrice(yearlyPrice);
        }

        if (!isFinishing()) {
            trialDialog.show();
        }
    }

    public static void doNothing() {
    }

    private void onTrialConfirm(Dialog dialog, View view) {
        // Confirming always buys the yearly subscription, whatever plan the toggle shows.
        productId = "vip_year";
        productType = "subs";
        billingPeriod = BillingHelper.getInstance().getOfferToken(productId);
        launchPurchase();
    }

    private void onTrialCancel(Dialog dialog, View view) {
        // Declining leaves the screen, possibly after an interstitial.
        showInterstitialThenFinish();
    }

    public final void showInterstitialThenFinish() {
        // If an ad is ready, leaving waits for onAdClosed or onAdFailed with AD_TYPE_NO_SUBS.
        // Otherwise a load is requested and the screen leaves at once.
        if (AdManager.getInstance().isAdReady()) {
            AdManager.getInstance().showAd(this, AD_TYPE_NO_SUBS, this);
        } else {
            AdManager.getInstance().loadAd();
            goNextAndFinish();
        }
    }

    @Override
    public void onAdShowed(String posId) {

    }

    @Override
    public void onAdClicked() {

    }

    @Override
    public void onAdClosed(String posId) {
        // Callbacks for other ad positions are ignored.
        if (AD_TYPE_NO_SUBS.equals(posId)) {
            goNextAndFinish();
        }
    }

    @Override
    public void onAdFailed(String key, String message) {
        // A failed ad still lets the screen leave instead of leaving it stuck.
        if (AD_TYPE_NO_SUBS.equals(key)) {
            goNextAndFinish();
        }
    }

    @Override
    public void onAdLoaded(String key, String message) {

    }

    @Override
    public void onBackPressed() {
        // After the default back handling, opens MainActivity with the flag false.
        super.onBackPressed();
        MainActivity.launch(this, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (payFailDialog != null) {
            payFailDialog.cancel();
            payFailDialog = null;
        }

        if (billingManager != null) {
            // Detaches this activity so the shared billing helper no longer calls back into a
            // destroyed screen.
            billingManager.setListener2(null);
        }

        if (subsFailDialog != null) {
            subsFailDialog.cancel();
            subsFailDialog = null;
        }

        // The infinite animator would otherwise keep running against the destroyed view.
        if (pulseAnimator != null) {
            pulseAnimator.cancel();
            pulseAnimator = null;
        }
        AdManager.getInstance().destroy();

        FreeVipCountdown.getInstance().removeListener(countdownListener);
    }
}
