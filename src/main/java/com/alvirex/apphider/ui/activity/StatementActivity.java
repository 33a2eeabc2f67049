/*
 * Shows the usage statement and handles its buttons. Agreeing records the statement tag with Once
 * and moves to the calculator screen when locked, or otherwise to the main screen. Disagreeing
 * closes this screen and asks MApp to finish all activities, and the privacy link opens
 * WebActivity.
 */
package com.alvirex.apphider.ui.activity;

import android.content.Intent;
import android.view.View;

import com.alvirex.apphider.MApp;
import com.alvirex.apphider.R;
import com.alvirex.apphider.base.BaseActivity;

import jonathanfinerty.once.Once;

import app.core.AppLockPrefs;

public class StatementActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_statement;
    }

    @Override
    public void initViews() {
    }

    public void onClickEvent(View view) {
        int id = view.getId();
        if (id == R.id.btn_agree) {
            agree();
        } else if (id == R.id.btn_disagree) {
            finish();
            MApp.getInstance().finishAllActivities();
        } else if (id == R.id.more_privacy_link) {
            startActivity(new Intent(this, WebActivity.class));
        }
    }

    public final void agree() {
        Once.markDone("statement");
        Intent intent;
        if (AppLockPrefs.isLocked(this)) {
            intent = new Intent(this, CalculatorActivity.class);
        } else {
            intent = new Intent(this, MainActivity.class);
            // With the lock off, REORDER_TO_FRONT brings an existing MainActivity in the task
            // forward instead of stacking a new one.
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        startActivity(intent);
        finish();
    }
}
