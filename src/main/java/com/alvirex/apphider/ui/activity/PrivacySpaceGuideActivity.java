/*
 * Shows a full-screen privacy-space guide that reapplies immersive, transparent system bars on
 * every resume. Its close button opens MainActivity and finishes, and rapid repeat taps are
 * ignored.
 */
package com.alvirex.apphider.ui.activity;

import android.graphics.Color;
import android.view.View;

import butterknife.OnClick;

import com.alvirex.apphider.R;
import com.alvirex.apphider.base.BaseActivity;

import app.core.AppUtils;

public class PrivacySpaceGuideActivity extends BaseActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_privacy_space_guide;
    }

    @Override
    public void initViews() {

    }


    @Override
    public void onResume() {
        super.onResume();
        hideSystemUi();

    }

    public void hideSystemUi(){
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
    }
    @OnClick({R.id.privacy_guide_close, R.id.privacy_guide_view})
    public void onClick(View view) {
        if (AppUtils.isRapidClick()) {
            return;
        }
        // The guide view is bound to this handler too, but it does nothing beyond the rapid-click
        // check.
        if (view.getId() == R.id.privacy_guide_close) {
            MainActivity.launch(this, false);
            finish();
        }
    }
}
