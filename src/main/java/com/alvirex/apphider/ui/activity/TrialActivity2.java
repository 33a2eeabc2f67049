/*
 * Shows a subscription paywall with trial, yearly and lifetime cards, fills prices from the shared
 * BillingHelper and runs the purchase flow. initViews wires the cards and buttons, loads prices
 * and preselects the trial card, and applyOption restyles the cards on each tap. The subscribe
 * button and the exit dialog's positive button both reach startPurchase, whose outcome returns
 * through the BillingHelper listener as onSuccess or onError on the UI thread. A failure opens a
 * dialog whose wording and actions depend on paymentIssue; it can send the user to a payments page
 * and retry when that page returns RESULT_OK. Success or exit opens MainActivity and finishes this
 * screen.
 */
package com.alvirex.apphider.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.android.billingclient.api.BillingResult;
import com.alvirex.apphider.R;
import com.alvirex.apphider.base.BaseBindingActivity;

import app.core.ActionDialog;
import app.core.Analytics;
import app.core.AppPrefs;
import app.core.AppUtils;
import app.core.BillingHelper;
import app.core.ToastHelper;
import common.AdUserType;
import common.PriceParser;
import common.TrialActivityBinding;
import common.UserRoleManager;
import core.SubscriptionUtils;

public class TrialActivity2 extends BaseBindingActivity<TrialActivityBinding> implements BillingHelper.PurchaseListener {
    /**
     * Tags the payments-page launch so onActivityResult can tell its result apart and retry the
     * purchase.
     */
    private static final int PAYMENT_REQUEST_CODE = 108;
    public ActionDialog upgradeDialog;
    public ActionDialog subsFailDialog;
    public ActionDialog tipsDialog;

    public BillingHelper billingManager;
    public BillingResult billingResult;
    /**
     * These three values are what startPurchase passes to the billing flow; selecting a card
     * through applyOption does not change them.
     */
    public String productId = "vip_year";
    public String productType = "subs";
    public String trialPeriod = "P3D";
    public FrameLayout lifetimeOption;
    public FrameLayout yearOption;
    public FrameLayout trialOption;
    /**
     * Starts false and becomes true once the user taps the failure dialog's positive button, so
     * every later failure dialog offers the payment-fix path.
     */
    public boolean paymentIssue = false;
    /**
     * Set after the first failure dialog, so repeat failures are logged under a different page
     * name than the first one.
     */
    public boolean failShown = false;

    private void selectTrial(View v) {
        applyOption(0);
    }

    private void selectYear(View v) {
        applyOption(1);
    }

    private void selectLifetime(View v) {
        applyOption(2);
    }

    /**
     * The close button does not leave directly; it asks first through the exit dialog.
     */
    private void onPrimaryClick(View v) {
        showExitDialog();
    }

    private void onSecondaryClick(View v) {
        startPurchase();
    }

    private void onSubscribeFailed() {
        showSubsFailDialog();
    }

    private void onSubscribed() {
        // Records the purchase source and time before leaving, so they are stored even though this
        // activity finishes right after.
        SubscriptionUtils.recordSubscriptionSource(this, "sub_multi");
        AppPrefs.setVipSubsTime(this, System.currentTimeMillis());
        MainActivity.launch(this, false);
        finish();
    }

    private void onFailDialogLeft(ActionDialog dialog, View v) {
        // With paymentIssue set, the negative button is the fix-payment action and opens the
        // payments page for a result; otherwise it only logs a cancel.
        if (paymentIssue) {
            Analytics.getInstance(TrialActivity2.this).logEvent("试用结束提示页", "订阅失败弹窗", "点击修复");
            Intent intent = new Intent(TrialActivity2.this, GpPaymentCenterActivity.class);
            intent.putExtra("extra_url", "https://payments.google.com/payments/home?pli=1#paymentMethods");
            startActivityForResult(intent, PAYMENT_REQUEST_CODE);
        } else {
            Analytics.getInstance(TrialActivity2.this).logEvent("订阅页", "订阅失败弹窗", "取消");
        }
    }

    private void onFailDialogRight(ActionDialog dialog, View v) {
        if (paymentIssue) {
            Analytics.getInstance(TrialActivity2.this).logEvent("试用结束提示页", "订阅失败弹窗", "升级");
        } else {
            Analytics.getInstance(TrialActivity2.this).logEvent("订阅页", "订阅失败弹窗", "升级");
        }
        // The purchase is retried before paymentIssue is set, so the flag only changes the wording
        // of any later failure dialog, not this attempt.
        startPurchase();
        paymentIssue = true;
        dialog.dismiss();
    }

    /**
     * The exit dialog's positive button: it moves the highlight back to the trial card and then
     * starts the purchase.
     */
    private void onUpgradeCancel(Dialog dialog, View v) {
        applyOption(0);
        startPurchase();
    }

    private void onExitConfirm(Dialog dialog, View v) {
        MainActivity.launch(this, false);
        finish();
    }

    @Override
    public TrialActivityBinding inflateBinding(@NonNull LayoutInflater inflater) {
        return TrialActivityBinding.inflate(inflater);
    }

    @Override
    public void initViews() {
        // The renewal price line is visible only for TESTER users; ADS and any other type hide it.
        AdUserType userType = UserRoleManager.getInstance().getUserType(this);
        if (userType == AdUserType.ADS) {
            binding.renewalPriceText.setVisibility(View.GONE);
        } else if (userType == AdUserType.TESTER) {
            binding.renewalPriceText.setVisibility(View.VISIBLE);
        } else {
            binding.renewalPriceText.setVisibility(View.GONE);
        }
        trialOption = findViewById(R.id.fl_trial);
        yearOption = findViewById(R.id.fl_year);
        lifetimeOption = findViewById(R.id.fl_lifetime);

        trialOption.setOnClickListener(this::selectTrial);
        yearOption.setOnClickListener(this::selectYear);
        lifetimeOption.setOnClickListener(this::selectLifetime);

        binding.closeButton.setOnClickListener(this::onPrimaryClick);
        binding.subscribeButton.setOnClickListener(this::onSecondaryClick);

        // Prices load before the first applyOption call; applyOption only restyles views and does
        // not read the prices.
        loadPrices();
        applyOption(0);
    }

    public final void loadPrices() {
        billingManager = BillingHelper.getInstance();
        billingManager.setListener2(this);
        // A null or empty details map sets just the renewal line to the fallback yearly price and
        // leaves the price views as the layout defines them.
        if (billingManager.getProductDetailsMap() != null && billingManager.getProductDetailsMap().size() > 0) {
            for (String key : billingManager.getProductDetailsMap().keySet()) {
                String result = BillingHelper.getInstance().getPrice(key);

                // An empty price for a known key falls back to string resources; other keys are
                // skipped.
                if (TextUtils.isEmpty(result)) {
                    if ("vip_year".equals(key)) {
                        binding.yearPrice.setText(R.string._29_99);
                        binding.renewalPriceText.setText(String.format(getString(R.string.then_s_year), getString(R.string._29_99)));
                    } else if ("vip_lifetime".equals(key)) {
                        binding.lifetimePrice.setText(R.string._34_99);
                    }
                    continue;
                }

                // Drops a whole-number suffix, so "$30.00" shows as "$30"; replace removes every
                // ".00" occurrence, though the check only looks at the end.
                if (result.endsWith(".00")) {
                    result = result.replace(".00", "");
                }

                // The text before the returned index goes to the currency view and the rest to the
                // price view; with index 3, "US$29.99" splits into "US$" and "29.99". An index of
                // -1 leaves that key's views unchanged.
                int startIndex = PriceParser.findAmountIndex(result);
                if (startIndex != -1) {
                    String priceStr = result.substring(0, startIndex);
                    String currencyStr = result.substring(startIndex);
                    if ("vip_year".equals(key)) {
                        binding.yearPrice.setText(currencyStr);
                        binding.yearCurrency.setText(priceStr);
                        binding.renewalPriceText.setText(String.format(getString(R.string.then_s_year), currencyStr));
                    } else if ("vip_lifetime".equals(key)) {
                        binding.lifetimePrice.setText(currencyStr);
                        binding.lifetimeCurrency.setText(priceStr);
                    }
                }
            }
        } else {
            binding.renewalPriceText.setText(String.format(getString(R.string.then_s_year), getString(R.string._29_99)));
        }
    }

    /**
     * Resets all three cards to the unselected look, then highlights the one at index 0 (trial), 1
     * (year) or 2 (lifetime); any other index leaves every card unselected.
     */
    public final void applyOption(int index) {
        // Reset states
        trialOption.setSelected(false);
        yearOption.setSelected(false);
        lifetimeOption.setSelected(false);
        trialOption.setScaleX(1.0f);
        trialOption.setScaleY(1.0f);
        yearOption.setScaleX(1.0f);
        yearOption.setScaleY(1.0f);
        lifetimeOption.setScaleX(1.0f);
        lifetimeOption.setScaleY(1.0f);


        binding.trialTitle.setSelected(false);
        binding.trialLabel.setSelected(false);
        binding.trialLabel.setAlpha(0.8f);

        binding.yearCurrency.setSelected(false);
        binding.yearPrice.setSelected(false);
        binding.yearLabel.setSelected(false);
        binding.yearCurrency.setAlpha(0.8f);
        binding.yearLabel.setAlpha(0.8f);

        binding.lifetimeCurrency.setSelected(false);
        binding.lifetimePrice.setSelected(false);
        binding.lifetimeLabel.setSelected(false);
        binding.lifetimeCurrency.setAlpha(0.8f);
        binding.lifetimeLabel.setAlpha(0.8f);

        binding.trialIndicator.setVisibility(View.GONE);
        binding.yearIndicator.setVisibility(View.GONE);
        binding.lifetimeIndicator.setVisibility(View.GONE);
        binding.lifetimeBadge.setVisibility(View.GONE);

        // Both right margins are restored to 6dp on each call, because an earlier trial or
        // lifetime selection may have set one of them to 0.
        ConstraintLayout.LayoutParams yearLayoutParams = (ConstraintLayout.LayoutParams) yearOption.getLayoutParams();
        yearLayoutParams.rightMargin = AppUtils.dpToPx(this, 6.0f);
        yearOption.setLayoutParams(yearLayoutParams);
        ConstraintLayout.LayoutParams trialLayoutParams = (ConstraintLayout.LayoutParams) trialOption.getLayoutParams();
        trialLayoutParams.rightMargin = AppUtils.dpToPx(this, 6.0f);
        trialOption.setLayoutParams(trialLayoutParams);

        switch (index) {
            case 0: {
                trialOption.setSelected(true);
                trialOption.setScaleX(1.09f);
                trialOption.setScaleY(1.09f);

                // Selecting the trial card sets the year card's right margin to 0; selecting the
                // year card leaves both margins at 6dp.
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) yearOption.getLayoutParams();
                layoutParams.rightMargin = 0;
                yearOption.setLayoutParams(layoutParams);

                binding.trialTitle.setSelected(true);
                binding.trialLabel.setSelected(true);
                binding.trialLabel.setAlpha(1.0f);
                binding.trialIndicator.setVisibility(View.VISIBLE);

                break;
            }
            case 1:
                yearOption.setSelected(true);
                yearOption.setScaleX(1.09f);
                yearOption.setScaleY(1.09f);

                binding.yearCurrency.setSelected(true);
                binding.yearPrice.setSelected(true);
                binding.yearLabel.setSelected(true);
                binding.yearCurrency.setAlpha(1.0f);
                binding.yearLabel.setAlpha(1.0f);

                binding.yearIndicator.setVisibility(View.VISIBLE);

                break;
            case 2:
                lifetimeOption.setSelected(true);
                lifetimeOption.setScaleX(1.09f);
                lifetimeOption.setScaleY(1.09f);

                // Selecting the lifetime card sets the trial card's right margin to 0 and also
                // shows the lifetime badge, which every other selection hides.
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) trialOption.getLayoutParams();
                layoutParams.rightMargin = 0;
                trialOption.setLayoutParams(layoutParams);

                binding.lifetimeCurrency.setSelected(true);
                binding.lifetimePrice.setSelected(true);
                binding.lifetimeLabel.setSelected(true);
                binding.lifetimeCurrency.setAlpha(1.0f);
                binding.lifetimeLabel.setAlpha(1.0f);

                binding.lifetimeIndicator.setVisibility(View.VISIBLE);
                binding.lifetimeBadge.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Builds a new failure dialog on each call; the paymentIssue branch picks the title, body and
     * both button labels together.
     */
    public final void showSubsFailDialog() {
        if (!isFinishing()) {
            subsFailDialog = new ActionDialog(this, R.style.Custom_dialog);
            String content;
            String title;
            String tips;
            String proceed;
            if (paymentIssue) {
                content = getString(R.string.dlg_subs_fail_content_2);
                title = getString(R.string.dlg_upgrade_failed);
                tips = getString(R.string.dlg_fix_payment_setting);
                proceed = getString(R.string.dlg_try_again);
            } else {
                content = getString(R.string.dlg_subs_fail_content);
                title = getString(R.string.product_upgrade_interrupt);
                tips = getString(R.string.dlg_not_now);
                proceed = getString(R.string.upgrade);
            }
            subsFailDialog.title(title)
                    .content(content)
                    .positive(proceed)
                    .negative(tips)
                    .onNegativeClick(this::onFailDialogLeft)
                    .onPositiveClick(this::onFailDialogRight)
                    .build();
            // Checked again after building, since the activity may have started finishing in the
            // meantime.
            if (!isFinishing()) {
                subsFailDialog.show();
            }
            if (failShown) {
                Analytics.getInstance(this).logEvent("付费失败提示页", "订阅失败弹窗", "显示");
                Analytics.getInstance(this).logEvent("付费失败提示页", "订阅", "订阅失败");
            } else {
                Analytics.getInstance(this).logEvent("订阅页", "订阅失败弹窗", "显示");
                Analytics.getInstance(this).logEvent("订阅页", "订阅", "订阅失败");
            }
            // Set after logging, so the very first display is logged under the subscription page
            // name.
            failShown = true;
        }
    }

    public final void showTipsDialog(Context context) {
        // Built once and reused; the isShowing check stops a second tap or failure from stacking
        // another copy.
        if (tipsDialog == null) {
            tipsDialog = new ActionDialog(context, R.style.Custom_dialog);
            tipsDialog.content(context.getString(R.string.subs_fail_tips))
                    .title(context.getString(R.string.dlg_upgrade_failed))
                    .positive(context.getString(R.string.dlg_ok))
                    .onPositiveClick((dialog, view) -> openPlayServices(context, dialog, view))
                    .build();
        }
        if (!isFinishing() && !tipsDialog.isShowing()) {
            tipsDialog.show();
        }
    }

    /**
     * Opens the system app-details screen for Google Play services, then closes the tips dialog.
     */
    public static void openPlayServices(Context context, ActionDialog dialog, View view) {
        AppUtils.openAppDetailsSettings(context, "com.google.android.gms");
        dialog.dismiss();
    }

    public final void showExitDialog() {
        // A new dialog is built on every close tap and is not cancelled in onDestroy, unlike the
        // failure and tips dialogs.
        upgradeDialog = new ActionDialog(this, R.style.Custom_dialog);
        upgradeDialog.titleRes(R.string.trial_exit_title).contentRes(R.string.trial_exit_content)
                .positiveRes(R.string.start_free_trial).negativeRes(R.string.dlg_exit)
                .onPositiveClick(this::onUpgradeCancel)
                .onNegativeClick(this::onExitConfirm)
                .build();
        upgradeDialog.show();
    }

    public final void startPurchase() {
        if (billingManager != null) {
            billingResult = billingManager.launchPurchaseFlow(TrialActivity2.this, productId, productType, trialPeriod);
            // A null result or response code 2 (SERVICE_UNAVAILABLE) or 3 (BILLING_UNAVAILABLE)
            // shows the Play services tips dialog; any other code waits for onSuccess or onError.
            if (billingResult == null || billingResult.getResponseCode() == 3 || billingResult.getResponseCode() == 2) {
                if (!isFinishing()) {
                    showTipsDialog(TrialActivity2.this);
                }
            }
        } else {
            ToastHelper.show(getString(R.string.billing_unavailable));
        }
    }

    @Override
    public void onSuccess() {
        // runOnUiThread lets the billing helper call this from any thread while the navigation and
        // dialog work run on the main thread.
        runOnUiThread(this::onSubscribed);
    }

    @Override
    public void onError() {
        runOnUiThread(this::onSubscribeFailed);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return from the payments page retries; cancelling there leaves the
        // paywall as it was.
        if (requestCode == PAYMENT_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            startPurchase();
        }
    }

    @Override
    public void onBackPressed() {
        // The default back handling finishes this activity, and MainActivity is launched after it.
        super.onBackPressed();
        MainActivity.launch(this, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (subsFailDialog != null) {
            subsFailDialog.cancel();
            subsFailDialog = null;
        }
        if (billingManager != null) {
            // BillingHelper is a shared instance, so clearing the listener stops it calling back
            // into this destroyed activity.
            billingManager.setListener2(null);
        }
        if (tipsDialog != null) {
            tipsDialog.cancel();
            tipsDialog = null;
        }
    }

}
