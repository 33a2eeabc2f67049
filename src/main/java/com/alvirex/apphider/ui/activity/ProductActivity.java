/*
 * Shows a purchase screen with lifetime, monthly and yearly tiles, fills their prices from the
 * app-wide billing helper, and starts a purchase for whichever tile is tapped. initViews styles
 * the card and hides tiles according to the VIP state, and calls updatePrices, which also
 * registers this activity as the helper's listener; onDestroy clears that listener. A tap stores
 * the tile in mClickedView, sets productId, productType and freeTrialPeriod, and calls
 * launchPurchase. onSuccess records the purchase and rebuilds the views, while onError shows a
 * failure dialog whose wording depends on the upgraded and failDialogShown flags. Request code 108
 * brings the user back from the payment page to retry the last tile.
 */
package com.alvirex.apphider.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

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

public class ProductActivity extends BaseActivity implements BillingHelper.PurchaseListener {
    public static final String TAG = "ProductActivity";

    @BindView(R.id.toolbar)
    public Toolbar mToolbar;
    @BindView(R.id.lifetimeItem)
    public FrameLayout lifetimeItem;
    @BindView(R.id.monthItem)
    public FrameLayout mMonthItem;
    @BindView(R.id.yearItem)
    public FrameLayout mYearItem;
    @BindView(R.id.card)
    public RelativeLayout mCard;
    @BindView(R.id.iv_card_tag)
    public ImageView mCardTag;
    @BindView(R.id.tv_card_type)
    public TextView mCardType;
    @BindView(R.id.tv_card_subtitle)
    public TextView mCardSubtitle;
    @BindView(R.id.tv_month_money)
    public TextView monthMonth;
    @BindView(R.id.tv_year_money)
    public TextView yearMonth;
    @BindView(R.id.tv_lifetime_money)
    public TextView lifeTimeMonth;

    public TextView lifetimeDiscountView;

    public TextView yearDiscountView;

    public BillingHelper mActivityBillingManager;

    /**
     * Last tile tapped, or null before the first tap; onActivityResult and the failure dialog's
     * positive button pass it back to onClick to repeat that purchase.
     */
    public View mClickedView;

    /**
     * Result of the latest launchPurchaseFlow call; null or an unavailable code makes
     * launchPurchase show the tips dialog.
     */
    public BillingResult mBillingResult;

    /**
     * These defaults match the lifetime tile, which initViews preselects for non-VIP users. onClick
     * overwrites all three before every purchase.
     */
    public String productId = "vip_lifetime";
    public String productType = "inapp";
    public String freeTrialPeriod = "P3D";

    public ActionDialog mFailTipsDialog;
    /**
     * True only between onResume and onPause; showSubsFailDialog does nothing while it is false,
     * so a failure reported while paused shows no dialog.
     */
    public boolean resumed = false;

    public ActionDialog mUpgradeFailDialog;

    /**
     * Set by the failure dialog's positive button; afterwards the dialog offers "try again" and
     * "fix payment", and its negative button opens the payment page.
     */
    public boolean upgraded = false;
    /**
     * Selects which analytics page label a failure is logged under: the first failure uses the
     * subscription page, later ones the payment-failure page.
     */
    public boolean failDialogShown = false;


    @Override
    public int getLayoutId() {
        return R.layout.activity_product;
    }

    @Override
    public void initViews() {
        AppUtils.setStatusBarColor(this, R.color.color_E0D093);
        setSupportActionBar(mToolbar);
        lifetimeDiscountView = findViewById(R.id.lifetimeDiscount);
        yearDiscountView = findViewById(R.id.yearDiscount);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        // Runs before the VIP branch so the labels are set, and the listener registered, whichever
        // tiles end up visible.
        updatePrices();
        if (MApp.getInstance().isVip()) {
            mCardTag.setImageResource(R.drawable.ic_vip_card_tap);
            mCard.setBackgroundResource(R.drawable.bg_vip_card);
            mCardType.setTextColor(getResources().getColor(R.color.color_DFCD8D));
            mCardSubtitle.setTextColor(getResources().getColor(R.color.color_8C825B));
            String vipName = MApp.getInstance().getVipName();
            mCardType.setText(vipName);
            // When the ads flag is on, all tiles and both discount badges are hidden. Otherwise a
            // VIP whose name equals the annual-premium string keeps only the lifetime tile, and
            // any other VIP loses only the monthly tile.
            if (MApp.getInstance().isAdsEnabled()) {
                lifetimeItem.setVisibility(View.GONE);
                mMonthItem.setVisibility(View.GONE);
                mYearItem.setVisibility(View.GONE);
                lifetimeDiscountView.setVisibility(View.GONE);
                yearDiscountView.setVisibility(View.GONE);
            } else {
                if (getString(R.string.annual_premium).equals(vipName)) {
                    mMonthItem.setVisibility(View.GONE);
                    mYearItem.setVisibility(View.GONE);
                    yearDiscountView.setVisibility(View.GONE);
                } else {
                    mMonthItem.setVisibility(View.GONE);
                }
            }
        } else {
            // Non-VIP users see the lifetime tile preselected, which matches the default
            // productId.
            lifetimeItem.setSelected(true);
        }
    }

    @Override
    public void onSuccess() {
        SubscriptionUtils.recordSubscriptionSource(this, "sub_multi");
        AppPrefs.setVipSubsTime(this, System.currentTimeMillis());
        // Calling initViews again applies the VIP styling and tile visibility for the new state,
        // and also repeats updatePrices and the listener registration.
        initViews();
    }

    @Override
    public void onError() {
        showSubsFailDialog();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Back from the payment settings page: retry the last chosen product
        if (requestCode == 108 && resultCode == RESULT_OK) {
            if (mClickedView != null) {
                onClick(mClickedView);
            }
        }
    }

    /**
     * Fills the three price labels from cached SKU details, or from fixed fallbacks when none are
     * loaded.
     */
    public final void updatePrices() {
        mActivityBillingManager = MApp.getInstance().getImHelper();
        mActivityBillingManager.setListener2(this);
        // Each SKU in the map sets only its own label, but an empty price for any SKU resets all
        // three labels to the fixed fallbacks, so the result can depend on the map's iteration
        // order.
        if (mActivityBillingManager.getProductDetailsMap() != null && !mActivityBillingManager.getProductDetailsMap().isEmpty()) {
            for (String sku : mActivityBillingManager.getProductDetailsMap().keySet()) {
                String price = BillingHelper.getInstance().getPrice(sku);
                if (TextUtils.isEmpty(price)) {
                    monthMonth.setText("$9.99");
                    yearMonth.setText(R.string._29_99);
                    lifeTimeMonth.setText(R.string._34_99);
                } else {
                    // Drops a trailing zero fraction, so "$34.00" becomes "$34" and "$100.00"
                    // becomes "$100"; prices such as "$29.99" are left as they are.
                    if (price.endsWith(".00")) {
                        price = price.replace(".00", "");
                    }
                    // SKUs other than these three leave every label unchanged.
                    switch (sku) {
                        case "vip_lifetime":
                            lifeTimeMonth.setText(price);
                            break;
                        case "vip_month":
                            monthMonth.setText(price);
                            break;
                        case "vip_year":
                            yearMonth.setText(price);
                            break;
                    }
                }
            }
        } else {
            monthMonth.setText("$9.99");
            yearMonth.setText(R.string._29_99);
            lifeTimeMonth.setText(R.string._34_99);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick({R.id.monthItem, R.id.yearItem, R.id.lifetimeItem})
    public void onClick(View view) {
        // Stored before the switch so a later retry repeats the same tile.
        mClickedView = view;
        switch (view.getId()) {
            case R.id.lifetimeItem:
                productId = "vip_lifetime";
                productType = "inapp";
                freeTrialPeriod = "";
                break;
            case R.id.monthItem:
                productId = "vip_month";
                productType = "subs";
                freeTrialPeriod = "";
                break;
            case R.id.yearItem:
                productId = "vip_year";
                productType = "subs";
                // Only the yearly subscription passes a trial period, "P3D" (an ISO 8601 duration
                // of three days); the other two tiles pass an empty string.
                freeTrialPeriod = "P3D";
                break;
        }
        launchPurchase();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The helper is shared through MApp, so detaching the listener keeps it from calling back
        // into this destroyed activity.
        if (mUpgradeFailDialog != null) {
            mUpgradeFailDialog.cancel();
            mUpgradeFailDialog = null;
        }
        if (mActivityBillingManager != null) {
            mActivityBillingManager.setListener2(null);
        }
        if (mFailTipsDialog != null) {
            mFailTipsDialog.cancel();
            mFailTipsDialog = null;
        }
    }

    public final void launchPurchase() {
        if (mActivityBillingManager != null) {
            mBillingResult = mActivityBillingManager.launchPurchaseFlow(ProductActivity.this, productId, productType, freeTrialPeriod);
            // A null result, BILLING_UNAVAILABLE or SERVICE_UNAVAILABLE shows the tips dialog, but
            // only while the activity is not finishing; any other response code produces no dialog
            // here.
            if ((mBillingResult == null || mBillingResult.getResponseCode() == BillingClient.BillingResponseCode.BILLING_UNAVAILABLE || mBillingResult.getResponseCode() == BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE)
                    && !isFinishing()) {
                showFailTipsDialog(ProductActivity.this);
            }
        } else {
            // Without a billing helper no purchase starts, and the user only sees a toast.
            ToastHelper.show(getString(R.string.billing_unavailable));
        }
    }

    public final void showSubsFailDialog() {
        if (resumed) {
            // A new dialog is built on every failure, with its text and buttons chosen by the
            // upgraded flag.
            mUpgradeFailDialog = new ActionDialog(this, R.style.Custom_dialog);
            String contentText;
            String btnPos;
            String btnNeg;
            String title;
            if (upgraded) {
                contentText = getString(R.string.dlg_subs_fail_content_2);
                title = getString(R.string.dlg_upgrade_failed);
                btnPos = getString(R.string.dlg_try_again);
                btnNeg = getString(R.string.dlg_fix_payment_setting);
            }else {
                contentText = getString(R.string.dlg_subs_fail_content);
                title = getString(R.string.product_upgrade_interrupt);
                btnPos = getString(R.string.upgrade);
                btnNeg = getString(R.string.dlg_not_now);
            }
            mUpgradeFailDialog.title(title).content(contentText)
                    .positive(btnPos)
                    .negative(btnNeg)
                    .onNegativeClick((dialog, view) -> onNegativeClick(dialog, view))
                    .onPositiveClick((dialog, view) -> onPositiveClick(dialog, view)).build();

            if (!isFinishing()) {
                mUpgradeFailDialog.show();
            }
            if(failDialogShown){
                Analytics.getInstance(this).logEvent("付费失败提示页","订阅失败弹窗","显示");
                Analytics.getInstance(ProductActivity.this).logEvent("付费失败提示页", "订阅", "订阅失败");
            }else {
                Analytics.getInstance(this).logEvent("订阅页","订阅失败弹窗","显示");
                Analytics.getInstance(ProductActivity.this).logEvent("订阅页", "订阅", "订阅失败");
            }
            // Set after logging, so only the first failure is logged under the subscription page.
            failDialogShown = true;
        }
    }

    private void onNegativeClick(ActionDialog dialog, View view) {
        if (upgraded) {
            Analytics.getInstance(ProductActivity.this).logEvent("试用结束提示页", "订阅失败弹窗", "点击修复");
            Intent intent = new Intent(this, GpPaymentCenterActivity.class);
            // Opens the payment-methods page in GpPaymentCenterActivity; returning with RESULT_OK
            // triggers the retry in onActivityResult.
            intent.putExtra("extra_url", "https://payments.google.com/payments/home?pli=1#paymentMethods");
            startActivityForResult(intent, 108);
        } else {
            Analytics.getInstance(ProductActivity.this).logEvent("订阅页", "订阅失败弹窗", "取消");
        }
    }

    private void onPositiveClick(ActionDialog dialog, View view) {
        if (upgraded) {
            Analytics.getInstance(ProductActivity.this).logEvent("试用结束提示页", "订阅失败弹窗", "升级");
        } else {
            Analytics.getInstance(ProductActivity.this).logEvent("订阅页", "订阅失败弹窗", "升级");
        }
        // Retries the stored tile before setting upgraded, so only the next failure dialog uses
        // the upgraded wording.
        onClick(mClickedView);
        upgraded = true;
        dialog.dismiss();
    }

    public final void showFailTipsDialog(Context context) {
        // Built once with this context and then reused; the isShowing check keeps repeated
        // failures from stacking copies of the dialog.
        if (mFailTipsDialog == null) {
            mFailTipsDialog = new ActionDialog(context,R.style.Custom_dialog);
            mFailTipsDialog.content(context.getString(R.string.subs_fail_tips)).title(context.getString(R.string.dlg_upgrade_failed))
            .positive(context.getString(R.string.dlg_ok)).onPositiveClick((dialog, view) -> openGooglePlay(context , dialog, view)).build();
        }
        if (!isFinishing()) {
            if (!mFailTipsDialog.isShowing()) {
                mFailTipsDialog.show();
            }
        }
    }

    public static void openGooglePlay(Context context, ActionDialog dialog, View view){
        // Opens the system app-details settings for the Google Play services package, then closes
        // the tips dialog.
        AppUtils.openAppDetailsSettings(context, "com.google.android.gms");
        dialog.dismiss();
    }
}
