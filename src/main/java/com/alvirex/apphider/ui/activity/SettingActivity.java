/*
 * Shows settings for the calculator lock and two notification switches, plus links to themes,
 * password change, the store page, sharing and the privacy page. Switch states come from
 * AppLockPrefs, AppPrefs and PiscesAppManager and are reloaded in onResume. Turning a notification
 * switch on while system notifications are off opens a permission sheet. The waiting flags carry
 * that request through the trip to system settings so onResume can finish it. The password change
 * starts for result 112 and ends with a toast.
 */
package com.alvirex.apphider.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.alvirex.apphider.MApp;
import com.alvirex.apphider.R;
import com.alvirex.apphider.base.BaseActivity;

import app.core.AppLockPrefs;
import app.core.AppPrefs;
import app.core.AppUtils;
import app.core.Analytics;
import app.core.ConfirmDialog;
import app.core.NotificationHelper;
import app.core.NotificationPermissionDialog;
import app.core.PiscesAppManager;
import app.core.ToastHelper;

public class SettingActivity extends BaseActivity {

    @BindView(R.id.ib_cal_switch)
    public ImageButton mCalSwitch;
    @BindView(R.id.item_interface)
    public RelativeLayout itemInterface;

    @BindView(R.id.ib_msg_switch)
    public ImageButton mMsgSwitch;

    @BindView(R.id.ib_pisces_switch)
    public ImageButton mPiscesSwitch;

    @BindView(R.id.tv_update)
    public TextView mUpdateVersion;

    @BindView(R.id.item_modify_pd)
    public TextView itemModifyPd;

    @BindView(R.id.line)
    public View mLine;


    public ConfirmDialog dialog;
    public NotificationPermissionDialog bottomSheet;
    /**
     * waitingNotifyPermission and waitingPiscesPermission are set when the user taps allow on the
     * sheet for type 1 or type 2; the next onResume reads and clears them.
     */
    public boolean waitingNotifyPermission = false;
    public boolean waitingPiscesPermission = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public void initViews() {
        mUpdateVersion.setText(AppUtils.getAppVersionName(this));
    }

    @OnClick({R.id.ib_pisces_switch, R.id.item_privacy, R.id.iv_left_icon, R.id.ib_cal_switch, R.id.ib_msg_switch,
            R.id.tv_update, R.id.item_share, R.id.itemWallpaper, R.id.item_modify_pd, R.id.item_interface, R.id.item_praise})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_left_icon:
                finish();
                break;
            case R.id.ib_cal_switch:
                // Selected means the lock is on, so a tap asks to turn it off. When the lock is
                // off, the tap opens PasswordSetActivity for a new password, and saving there
                // turns the lock on.
                if (view.isSelected()) {
                    showCalPdDialog();
                } else {
                    startActivity(new Intent(SettingActivity.this, PasswordSetActivity.class));
                }
                break;
            case R.id.itemWallpaper:
                Intent intent = new Intent(this, ThemeActivity.class);
                intent.putExtra("theme_type", 2);
                startActivity(intent);
                break;
            case R.id.item_modify_pd:
                Intent changePdIntent = new Intent(SettingActivity.this, PasswordSetActivity.class);
                changePdIntent.putExtra("extra_change_pd", true);
                // PasswordSetActivity returns RESULT_OK only in change mode after a confirmed
                // password; onActivityResult matches 112.
                startActivityForResult(changePdIntent, 112);
                break;
            case R.id.item_interface:
                Intent interfaceIntent = new Intent(SettingActivity.this, ThemeActivity.class);
                interfaceIntent.putExtra("theme_type", 1);
                startActivity(interfaceIntent);
                break;
            case R.id.ib_msg_switch:
                // Turning off needs no permission. Turning on saves the preference only when
                // system notifications are enabled; otherwise the type 1 sheet is shown and the
                // switch stays off.
                if (view.isSelected()) {
                    mMsgSwitch.setSelected(false);
                    AppPrefs.setNotificationSwitch(SettingActivity.this, false);
                    ToastHelper.show(R.string.notification_disenable);
                } else {
                    if (NotificationHelper.isNotificationEnabled()) {
                        mMsgSwitch.setSelected(true);
                        AppPrefs.setNotificationSwitch(SettingActivity.this, true);
                        ToastHelper.show(R.string.notification_enable);
                    } else {
                        showNotifyPermissionDialog(1);
                    }
                }
                break;
            case R.id.ib_pisces_switch:
                if (view.isSelected()) {
                    mPiscesSwitch.setSelected(false);
                    // Unlike the message switch, this state is set through PiscesAppManager, while
                    // refreshSwitches reads it back from AppPrefs.
                    PiscesAppManager.getInstance().applyGlobalSetting(false);
                    ToastHelper.show(R.string.notification_disenable);
                } else {
                    if (NotificationHelper.isNotificationEnabled()) {
                        mPiscesSwitch.setSelected(true);
                        PiscesAppManager.getInstance().applyGlobalSetting(true);
                        ToastHelper.show(R.string.notification_enable);
                    } else {
                        showNotifyPermissionDialog(2);
                    }
                }
                break;
            case R.id.item_praise:
            // The praise item and the version text both go to the same store listing.
            case R.id.tv_update:
                AppUtils.openMarketOrFallback(SettingActivity.this, "com.alvirex.apphider",
                        "https://play.google.com/store/apps/details?id=com.alvirex.apphider");
                break;
            case R.id.item_share:
                AppUtils.shareApp(SettingActivity.this);
                break;
            case R.id.item_privacy:
                startActivity(new Intent(this, WebActivity.class));
                break;
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // The lock switch is re-read on every resume, so it reflects a password just set in
        // PasswordSetActivity, and refreshSwitches then uses it to show or hide the password and
        // interface items.
        mCalSwitch.setSelected(AppLockPrefs.isLocked(this));
        refreshSwitches();
        // After a trip to system settings, the switch follows the real permission: enabled turns
        // it on, while still disabled turns it off and shows the sheet again. Either way the
        // result is stored and the flag cleared, so this runs once per trip.
        if (waitingNotifyPermission) {
            if (!NotificationHelper.isNotificationEnabled()) {
                mMsgSwitch.setSelected(false);
                showNotifyPermissionDialog(1);
            } else {
                mMsgSwitch.setSelected(true);
                ToastHelper.show(R.string.notification_enable);
            }
            AppPrefs.setNotificationSwitch(this, NotificationHelper.isNotificationEnabled());
            waitingNotifyPermission = false;
        }
        if (waitingPiscesPermission) {
            if (!NotificationHelper.isNotificationEnabled()) {
                mPiscesSwitch.setSelected(false);
                showNotifyPermissionDialog(2);
            } else {
                mPiscesSwitch.setSelected(true);
                ToastHelper.show(R.string.notification_enable);
            }
            PiscesAppManager.getInstance().applyGlobalSetting(NotificationHelper.isNotificationEnabled());
            waitingPiscesPermission = false;
        }
    }

    @Override
    public void onStop() {
        try {
            // Dialogs close when the screen stops, and any error from dismissing is swallowed so
            // super.onStop still runs.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            if (bottomSheet != null && bottomSheet.isVisible()) {
                bottomSheet.dismiss();
            }
        } catch (Throwable e) {

        }
        super.onStop();
    }

    public final void refreshSwitches() {
        if (mCalSwitch.isSelected()) {
            itemModifyPd.setVisibility(View.VISIBLE);
            itemInterface.setVisibility(View.VISIBLE);
        } else {
            itemModifyPd.setVisibility(View.GONE);
            itemInterface.setVisibility(View.GONE);
        }
        mMsgSwitch.setSelected(AppPrefs.isNotificationSwitchOn(this));
        mPiscesSwitch.setSelected(AppPrefs.isPiscesNotificationSwitchOn(this));
    }

    public final void showCalPdDialog() {
        // The confirm dialog is built once and reused on later taps.
        if (dialog == null) {
            dialog = new ConfirmDialog(SettingActivity.this, R.style.Custom_dialog);
            dialog
                    .setTitle(getString(R.string.close_cal_pd))
                    .setMessage(getString(R.string.close_cal_pd_content))
                    .setNegativeText(getString(R.string.dlg_no))
                    .setPositiveText(getString(R.string.dlg_yes))
                    .setOnNegativeClick((dlg, view) -> dismissDialog(dlg, view))
                    .setOnPositiveClick((dlg, view) -> onCloseCalPdConfirmed(dlg, view))
                    .build();
        }
        dialog.show();
    }

    public static void dismissDialog(ConfirmDialog dialog, View which) {
        dialog.dismiss();
    }

    private void onCloseCalPdConfirmed(ConfirmDialog dialog, View which) {
        // Turning the lock off also calls setCalculatorAlias with false and the saved calculator
        // theme, and hides the items that need a password.
        AppLockPrefs.setLocked(this, false);
        AppUtils.setCalculatorAlias(false, AppLockPrefs.getCalculatorTheme());
        mCalSwitch.setSelected(false);
        itemModifyPd.setVisibility(View.GONE);
        itemInterface.setVisibility(View.GONE);
        ToastHelper.show(R.string.close_pd);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 112 && resultCode == RESULT_OK) {
            ToastHelper.show(R.string.pd_modified);
        }
    }

    public final void showNotifyPermissionDialog(int type) {
        // Each call makes a new sheet and replaces the bottomSheet reference, so onStop dismisses
        // only the latest one.
        bottomSheet = new NotificationPermissionDialog();
        bottomSheet
                .setAllowListener((sheet, view) -> onNotifyPermissionAllowed(type, sheet, view))
                .setLaterListener((sheet, view) -> onNotifyPermissionDenied(sheet, view));
        // The sheet is not shown while the activity is finishing, and the analytics event is
        // skipped with it.
        if (!isFinishing()) {
            bottomSheet.show(getSupportFragmentManager(), null);
            Analytics.getInstance(SettingActivity.this).logEvent("设置页", "通知权限提示", "显示提示");
        }
    }

    private void onNotifyPermissionAllowed(int type, NotificationPermissionDialog bottomSheet, View v) {
        Analytics.getInstance(SettingActivity.this).logEvent("设置页", "通知权限提示", "点击提示");
        if (type == 1) {
            waitingNotifyPermission = true;
        } else {
            waitingPiscesPermission = true;
        }
        MApp.skipNextSplash = true;
        NotificationHelper.openNotificationSettings(this);
    }

    private void onNotifyPermissionDenied(NotificationPermissionDialog bottomSheet, View v) {
        Analytics.getInstance(SettingActivity.this).logEvent("设置页", "通知权限提示", "点击稍后");
    }
}
