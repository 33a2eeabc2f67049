/*
 * Base for activities built from a layout resource. onCreate registers the activity with the
 * shared MApp tracker, inflates getLayoutId through the overridden setContentView so ButterKnife
 * binds the views, and then calls initViews; onDestroy undoes both steps. While the static
 * MApp.isRestoring flag is set, the next resume shows a privacy dialog that cannot be cancelled.
 * The dialog's button either shows an ad or starts loading one, and onStop dismisses the dialog.
 */
package com.alvirex.apphider.base;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alvirex.apphider.MApp;
import com.alvirex.apphider.R;

import app.core.AdCallback;
import app.core.AdManager;
import app.core.PrivacyDialog;

public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Assigned only in setContentView, so it stays null if no layout was ever set; onDestroy
     * checks for that before unbinding.
     */
    public Unbinder unbinder;
    public PrivacyDialog privacyDialog;
    /**
     * Passed to both AdManager calls in enterAppAfterAd; every handler body is empty, so no ad
     * result changes this activity.
     */
    public AdCallback adCallback = new AdCallback() {
        @Override
        public void onAdFailed(String name, String message) {
        }

        @Override
        public void onAdLoaded(String name, String message) {
        }

        @Override
        public void onAdShowed(String id) {

        }

        @Override
        public void onAdClosed(String id) {

        }

        @Override
        public void onAdClicked() {

        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        MApp.getInstance().addActivity(this);
        super.onCreate(savedInstanceState);
        // Goes through the override below, so views are already bound when initViews reads them.
        setContentView(getLayoutId());
        initViews();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Must come after super.setContentView, because binding looks up views that exist only
        // once the layout is inflated.
        unbinder = ButterKnife.bind(this);
    }

    @Override
    public void onDestroy() {
        MApp.getInstance().removeActivity(this);
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (MApp.isRestoring) {
            showPrivacyDialog();
            // Cleared after the dialog is shown, so later resumes of this or any other activity
            // skip the dialog until the flag is set again.
            MApp.isRestoring = false;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // The dialog is dismissed whenever the activity stops, so coming back later shows it again
        // only if isRestoring has been set anew.
        if (privacyDialog != null) {
            privacyDialog.dismiss();
            privacyDialog = null;
        }
    }


    public final void showPrivacyDialog() {

        privacyDialog = new PrivacyDialog(this, R.style.Custom_dialog);
        privacyDialog.setTitle(getString(R.string.privacy_tips)).setType(4)
                .setIconRes(R.mipmap.ic_calculator)
                .setContent(getString(R.string.privacy_tips_content))
                .setPositiveText(getString(R.string.dlg_ok))
                .setPositiveListener((dialog, button) -> enterAppAfterAd(dialog, button))
                .bindTo(this);
        // Back presses and taps outside the dialog do not close it.
        privacyDialog.setCancelable(false);
        privacyDialog.show();

    }

    @Override
    public void onStart() {
        super.onStart();
    }


    private void enterAppAfterAd(Dialog dialog, View view) {
        // When no ad is ready, this tap only requests a load under "enter_app" and shows nothing
        // yet.
        if (AdManager.getInstance().isAdReady()) {
            AdManager.getInstance().showAd(this, "enter_app", adCallback);
        } else {
            AdManager.getInstance().loadAd("enter_app", adCallback);
        }

    }

    public final void closeActivity() {
        finish();
    }

    public String getActivityName() {
        return this.getClass().getSimpleName();
    }

    public abstract int getLayoutId();

    public abstract void initViews();

}
