/*
 * Shows a guide screen that leads the user to set a password. OK opens `PasswordSetActivity`,
 * passing on the `extra_from_home` flag, then returns `RESULT_OK` and closes. The close button
 * only finishes. Click handling is wired by `LockGuideActivity_ViewBinding`.
 */
package com.alvirex.apphider.ui.activity;

import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import com.alvirex.apphider.R;
import com.alvirex.apphider.base.BaseActivity;

public class LockGuideActivity extends BaseActivity {
    /**
     * Read in `initViews`; `onClick` reads the intent extra again rather than this field.
     */
    public boolean fromHome = false;

    @OnClick({R.id.ib_close, R.id.btn_ok})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_ok:
                Intent intent = new Intent(this, PasswordSetActivity.class);
                intent.putExtra("extra_from_home", getIntent().getBooleanExtra("extra_from_home", false));
                startActivity(intent);
                // Only the OK path sets `RESULT_OK`; closing leaves the default canceled result.
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.ib_close:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_lock_guide;
    }

    @Override
    public void initViews() {
        fromHome = getIntent().getBooleanExtra("extra_from_home", false);
    }

}
