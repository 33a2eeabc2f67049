/*
 * Presents a single offer whose button starts the yearly subscription with a three-day trial
 * period; on success it records the purchase, opens MainActivity and finishes. The activity
 * registers itself as the shared billing helper's listener in initViews and detaches in onDestroy.
 * Failure handling follows the same path as the multi-tile screen: unavailable billing shows a
 * tips dialog, and onError shows a failure dialog whose wording changes once the user has retried.
 * Here every retry, from the dialog or from the payment page, calls launchPurchase directly.
 * Leaving through the up button or back also opens MainActivity.
 */
package com.alvirex.apphider.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.alvirex.apphider.MApp;
import com.alvirex.apphider.R;
import com.alvirex.apphider.base.BaseActivity;

import app.core.ActionDialog;
import app.core.Analytics;
import app.core.AppPrefs;
import app.core.AppUtils;
import app.core.BillingHelper;
import app.core.ToastHelper;
import core.SubscriptionUtils;

public class TrialActivity extends BaseActivity implements BillingHelper.PurchaseListener {

    public TextView monthMoneyView;

    /**
     * Set after the first retry from the failure dialog; it switches the dialog to the "try again"
     * and "fix payment" variant.
     */
    public boolean upgraded = false;

    public BillingHelper billingManager;

    public ActionDialog upgradeFailDialog;

    public ActionDialog failTipsDialog;

    /**
     * Only the first failure is logged under the subscription page label; later ones use the
     * payment-failure page label.
     */
    public boolean failDialogShown = false;

    @Override
    public void initViews() {
        AppUtils.setStatusBarColor(this, R.color.color_E0D093);
        Toolbar toolbar = findViewById(R.id.toolbar);
        // The purchase button and monthMoneyView are looked up by the same id, so both refer to
        // one view.
        Button purchase = findViewById(R.id.tv_month_money);
        monthMoneyView = findViewById(R.id.tv_month_money);
        setSupportActionBar(toolbar);
        purchase.setOnClickListener(view -> onPurchaseClick(view));
        billingManager = MApp.getInstance().getImHelper();
        // Registered here and cleared in onDestroy, so the shared helper stops calling this
        // activity once it is destroyed.
        billingManager.setListener2(this);
    }

    private void onPurchaseClick(View view) {
        launchPurchase();
    }

    @Override
    public void onSuccess() {
        SubscriptionUtils.recordSubscriptionSource(this, "sub_multi");
        AppPrefs.setVipSubsTime(this, System.currentTimeMillis());
        // After a successful purchase the user is sent to MainActivity and this screen closes.
        MainActivity.launch(this, false);
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_trial;
    }

    @Override
    public void onError() {
        showSubsFailDialog();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Back from the payment settings page: retry the purchase
        if (requestCode == 108 && resultCode == RESULT_OK) {
            launchPurchase();
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            MainActivity.launch(this, false);
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // The super call handles the normal back behaviour, and MainActivity is then launched as
        // well.
        super.onBackPressed();
        MainActivity.launch(this, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (upgradeFailDialog != null) {
            upgradeFailDialog.cancel();
            upgradeFailDialog = null;
        }
        if (billingManager != null) {
            billingManager.setListener2(null);
        }
        if (failTipsDialog != null) {
            failTipsDialog.cancel();
            failTipsDialog = null;
        }
    }

    public final void launchPurchase() {
        if (billingManager != null) {
            // The product id, type and trial period are fixed; null, BILLING_UNAVAILABLE or
            // SERVICE_UNAVAILABLE show the tips dialog.
            BillingResult billingResult = billingManager.launchPurchaseFlow(TrialActivity.this, "vip_year", "subs", "P3D");
            if ((billingResult == null || billingResult.getResponseCode() == BillingClient.BillingResponseCode.BILLING_UNAVAILABLE || billingResult.getResponseCode() == BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE)
                    && !isFinishing()) {
                showFailTipsDialog(TrialActivity.this);
            }
        } else {
            ToastHelper.show(getString(R.string.billing_unavailable));
        }
    }

    public final void showSubsFailDialog() {
        // Gated by isFinishing rather than a resumed flag, so a failure reported while paused can
        // still show the dialog.
        if (!isFinishing()) {
            upgradeFailDialog = new ActionDialog(this, R.style.Custom_dialog);
            String contentText;
            String btnPos;
            String btnNeg;
            String title;
            if (upgraded) {
                contentText = getString(R.string.dlg_subs_fail_content_2);
                title = getString(R.string.dlg_upgrade_failed);
                btnPos = getString(R.string.dlg_try_again);
                btnNeg = getString(R.string.dlg_fix_payment_setting);
            } else {
                contentText = getString(R.string.dlg_subs_fail_content);
                title = getString(R.string.product_upgrade_interrupt);
                btnPos = getString(R.string.upgrade);
                btnNeg = getString(R.string.dlg_not_now);
            }
            upgradeFailDialog.title(title).content(contentText)
                    .positive(btnPos)
                    .negative(btnNeg)
                    .onNegativeClick((dialog, view) -> onNegativeClick(dialog, view))
                    .onPositiveClick((dialog, view) -> onPositiveClick(dialog, view)).build();
            if (!isFinishing()) {
                upgradeFailDialog.show();
            }
            if (failDialogShown) {
                Analytics.getInstance(this).logEvent("付费失败提示页", "订阅失败弹窗", "显示");
                Analytics.getInstance(this).logEvent("付费失败提示页", "订阅", "订阅失败");
            } else {
                Analytics.getInstance(this).logEvent("订阅页", "订阅失败弹窗", "显示");
                Analytics.getInstance(this).logEvent("订阅页", "订阅", "订阅失败");
            }
            failDialogShown = true;
        }
    }

    private void onNegativeClick(ActionDialog dialog, View view) {
        if (upgraded) {
            Analytics.getInstance(TrialActivity.this).logEvent("试用结束提示页", "订阅失败弹窗", "点击修复");
            Intent intent = new Intent(this, GpPaymentCenterActivity.class);
            intent.putExtra("extra_url", "https://payments.google.com/payments/home?pli=1#paymentMethods");
            startActivityForResult(intent, 108);
        } else {
            Analytics.getInstance(TrialActivity.this).logEvent("订阅页", "订阅失败弹窗", "取消");
        }
    }

    private void onPositiveClick(ActionDialog dialog, View view) {
        if (upgraded) {
            Analytics.getInstance(TrialActivity.this).logEvent("试用结束提示页", "订阅失败弹窗", "升级");
        } else {
            Analytics.getInstance(TrialActivity.this).logEvent("订阅页", "订阅失败弹窗", "升级");
        }
        // Retries before setting upgraded, so only the next failure dialog uses the upgraded
        // wording.
        launchPurchase();
        upgraded = true;
        dialog.dismiss();
    }

    public final void showFailTipsDialog(Context context) {
        // Built once and reused; isShowing prevents showing a second copy.
        if (failTipsDialog == null) {
            failTipsDialog = new ActionDialog(context, R.style.Custom_dialog);
            failTipsDialog.content(context.getString(R.string.subs_fail_tips)).title(context.getString(R.string.dlg_upgrade_failed))
                    .positive(context.getString(R.string.dlg_ok)).onPositiveClick((dialog, view) -> openGooglePlay(context, dialog, view)).build();
        }
        if (!isFinishing()) {
            if (!failTipsDialog.isShowing()) {
                failTipsDialog.show();
            }
        }
    }

    public static void openGooglePlay(Context context, ActionDialog dialog, View view) {
        AppUtils.openAppDetailsSettings(context, "com.google.android.gms");
        dialog.dismiss();
    }
}
