/*
 * Collects a four-character password on a calculator-style keypad and saves it. A new password is
 * entered once and then confirmed; a change first checks the old password and then does the same.
 * Key presses go through onClickEvent into inputBuffer, and the append, delete and clear helpers
 * keep inputView in step with it. The '=' key moves through the stages using changePd,
 * pendingVerify and firstEntry. Errors shake the tip and post resetHintTask on handler, which
 * restores the grey hint two seconds later.
 */
package com.alvirex.apphider.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alvirex.apphider.MApp;
import com.alvirex.apphider.R;
import com.alvirex.apphider.base.BaseActivity;

import app.core.AppLockPrefs;
import app.core.Analytics;
import app.core.StringUtils;
import app.core.ToastHelper;

public class PasswordSetActivity extends BaseActivity {
    public static final String TAG = "PasswordSetActivity";
    /**
     * Set once from the extra_change_pd extra and never changed afterwards, unlike pendingVerify.
     */
    public boolean changePd = false; //更改密码
    /**
     * Becomes false after the first valid '=' and is never set back, so every later '=' compares
     * against firstPassword.
     */
    public boolean firstEntry = true; //第一次输入密码
    /**
     * True only in change mode until the old password matches; while it is true, '=' checks the
     * old password instead of recording a new one.
     */
    public boolean pendingVerify = false;
    public boolean fromHome = false;
    /**
     * Follows onResume and onPause; a confirmed password is saved even when this is false, but the
     * screen only navigates and finishes while it is true.
     */
    public boolean resumed;
    public StringBuilder inputBuffer = new StringBuilder();
    public String firstPassword = "";
    public Animation shakeAnimation;
    public Handler handler = new Handler();
    public TextView tipView;
    public TextView inputView;
    public TextView skipView;
    public boolean negativeWithOperator = false;   //负数+运算符
    public boolean negativeMultiOperator = false;  //负数多个运算符存在
    public boolean hasOperator = false;    //正数含运算符

    @Override
    public int getLayoutId() {
        return R.layout.activity_pd_set;
    }

    @Override
    public void initViews() {
        // The extras must be read before the tip text and skip visibility are chosen below.
        readIntentExtras();
        tipView = findViewById(R.id.tv_pd_tip);
        inputView = findViewById(R.id.tv_pd);
        skipView = findViewById(R.id.skip);

        if (changePd) {
            tipView.setText(R.string.pd_input_old_pd);
        } else {
            tipView.setText(R.string.pd_enter_tip);
        }

        shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake_x);

        // A launch with extra_from_home offers no skip link, and back exits the app instead of
        // closing the screen.
        if (fromHome) {
            skipView.setVisibility(View.GONE);
        } else {
            skipView.setVisibility(View.VISIBLE);
        }
        skipView.setOnClickListener(v -> onSkip(v));
    }

    /**
     * Skipping closes the screen without saving anything.
     */
    private void onSkip(View v) {
        finish();
    }

    @Override
    public void onBackPressed() {
        if (fromHome) {
            MApp.exitApp(this);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Digits, the dot and the four operators all go through appendInput, so every key shares the
     * four-character cap and the no-leading-zero rule.
     */
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.tv_num_0:
                appendInput("0");
                break;
            case R.id.tv_num_1:
                appendInput("1");
                break;
            case R.id.tv_num_2:
                appendInput("2");
                break;
            case R.id.tv_num_3:
                appendInput("3");
                break;
            case R.id.tv_num_4:
                appendInput("4");
                break;
            case R.id.tv_num_5:
                appendInput("5");
                break;
            case R.id.tv_num_6:
                appendInput("6");
                break;
            case R.id.tv_num_7:
                appendInput("7");
                break;
            case R.id.tv_num_8:
                appendInput("8");
                break;
            case R.id.tv_num_9:
                appendInput("9");
                break;
            case R.id.tv_dot:
                appendInput(".");
                break;
            case R.id.ib_add:
                appendInput("+");
                break;
            case R.id.ib_minus:
                appendInput("-");
                break;
            case R.id.ib_multiply:
                appendInput("x");
                break;
            case R.id.ib_divide:
                appendInput("÷");
                break;
            case R.id.ib_del:
                deleteLast();
                break;
            case R.id.tv_all_clear:
                clearInput();
                break;
            case R.id.ib_percent:
                // Percent only works on a plain number and returns early on any operator, a
                // leading dot or a trailing '..'. For example, '5' becomes '0.05', '-5' becomes
                // '-0.05' and '123' becomes '1.23'.
                if (inputBuffer.length() >= 4) {
                    ToastHelper.show(R.string.pd_input_size);
                } else {
                    updateOperatorFlags();
                    if (negativeWithOperator || negativeMultiOperator || hasOperator ||
                            inputBuffer.toString().equals("0") ||
                            inputBuffer.indexOf(".") == 0 ||
                            inputBuffer.toString().endsWith("..")) {
                        return;
                    }
                    if (!StringUtils.isEmpty(inputBuffer.toString())) {
                        // Input the parser still rejects, such as '5.3.' or a lone '-', throws and
                        // is caught, which leaves the buffer unchanged.
                        try {
                            String percent = String.valueOf(Double.parseDouble(inputBuffer.toString()) / 100);
                            // Clearing first lets appendInput take the whole result, because it
                            // checks the length only before appending; '0.05' passes because it is
                            // not exactly '0'.
                            clearInput();
                            appendInput(percent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
            case R.id.ib_equal:
                // '=' needs exactly four characters, which may include dots or operators, as in
                // '1+2.'.
                if (inputBuffer.length() != 4) {
                    ToastHelper.show(R.string.pd_input_too_short);
                } else {
                    // In change mode, the first complete entry is checked against the stored
                    // password, and a new password is only collected once that check clears
                    // pendingVerify.
                    if (changePd && pendingVerify) {
                        verifyOldPassword();
                    } else {
                        if (firstEntry) {
                            firstEntry = false;
                            firstPassword = inputBuffer.toString();
                            tipView.setText(R.string.pd_confirm_tip);
                            Analytics.getInstance(this).logEvent("页面访问", "页面", "确认密码页");
                            clearInput();
                        } else {
                            // On a mismatch, firstPassword and firstEntry are kept, so the user
                            // retypes only the confirmation.
                            if (firstPassword.equals(inputBuffer.toString())) {
                                savePassword();
                                // Only the change flow reports RESULT_OK; a new password opens
                                // CalculatorActivity with finish_create_pd instead.
                                if (resumed) {
                                    if (!changePd) {
                                        Intent i = new Intent(PasswordSetActivity.this, CalculatorActivity.class);
                                        i.putExtra("finish_create_pd", true);
                                        startActivity(i);
                                    } else {
                                        setResult(RESULT_OK);
                                    }
                                    finish();
                                }
                            } else {
                                showInputError();
                            }
                        }
                    }
                }
                break;
        }
    }

    /**
     * Classifies the buffer for the percent key. '-5+3' sets negativeWithOperator. '-5-3' sets
     * negativeMultiOperator because the last '-' is at index 2, not 0. '5-3' sets hasOperator.
     * '-5' sets none, so a leading minus on its own counts as a sign.
     */
    public final void updateOperatorFlags() {
        negativeWithOperator = inputBuffer.toString().startsWith("-") &&
                (inputBuffer.toString().contains("+") ||
                        inputBuffer.toString().contains("x") ||
                        inputBuffer.toString().contains("÷"));

        negativeMultiOperator = inputBuffer.toString().startsWith("-") &&
                inputBuffer.toString().lastIndexOf("-") != 0;

        hasOperator = !inputBuffer.toString().startsWith("-") &&
                (inputBuffer.toString().contains("+") ||
                        inputBuffer.toString().contains("-") ||
                        inputBuffer.toString().contains("x") ||
                        inputBuffer.toString().contains("÷"));
    }

    public final void readIntentExtras() {
        Intent intent = getIntent();
        // One extra sets both flags, so change mode starts in the old-password stage.
        changePd = pendingVerify = intent.getBooleanExtra("extra_change_pd", false);
        fromHome = intent.getBooleanExtra("extra_from_home", false);
    }

    public final void appendInput(String value) {
        // The cap is checked before appending, so a value longer than one character can take the
        // buffer past four characters.
        if (inputBuffer.length() < 4) {
            // A leading '0' is dropped without a toast; a zero in any later position is accepted.
            if (!(inputBuffer.length() == 0 && value.equals("0"))) {
                inputBuffer.append(value);
                inputView.setText(inputBuffer);
            }
        } else {
            ToastHelper.show("you only can input 4 number");
        }
    }

    public final void deleteLast() {
        // An empty buffer returns early, since delete(size - 1, size) would otherwise get a
        // negative start.
        if (inputBuffer.length() == 0) {
            return;
        }
        int size = inputBuffer.length();
        inputBuffer = inputBuffer.delete(size - 1, size);
        inputView.setText(inputBuffer);
    }

    public final void clearInput() {
        int size = inputBuffer.length();
        inputBuffer = inputBuffer.delete(0, size);
        inputView.setText(inputBuffer);
    }

    public final void verifyOldPassword() {
        // The entry is encoded the same way savePassword stores it, so the comparison is between
        // encoded values.
        String oldPd = StringUtils.encode(inputBuffer.toString());
        String savedPd = AppLockPrefs.getPassword(this);
        if (oldPd.equals(savedPd)) {
            pendingVerify = false;
            // firstEntry is still true here, so the next '=' records the first entry of the new
            // password.
            tipView.setText(R.string.pd_enter_tip);
        } else {
            showInputError();
        }
        // The buffer is cleared whether or not the check passed.
        clearInput();
    }

    public final void showInputError() {
        tipView.startAnimation(shakeAnimation);
        tipView.setTextColor(getResources().getColor(R.color.color_FD6565));
        tipView.setText(R.string.pd_input_error);
        resetHintDelayed();
        clearInput();
    }

    public final void resetHintDelayed() {
        // Removing a pending run first restarts the two-second wait, so rapid errors keep the red
        // text until two seconds after the last one.
        if (resetHintTask != null)
            handler.removeCallbacks(resetHintTask);
        handler.postDelayed(resetHintTask, 2000);
    }

    /**
     * Restores the grey hint after an error. Change mode returns to the old-password prompt while
     * the old password is still to be verified; otherwise the confirm prompt is shown.
     */
    public Runnable resetHintTask = new Runnable() {
        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (tipView != null) {
                        tipView.setTextColor(getResources().getColor(R.color.color_959490));
                        if (changePd && pendingVerify) {
                            tipView.setText(R.string.pd_input_old_pd);
                        } else {
                            tipView.setText(R.string.pd_confirm_tip);
                        }
                    }
                }
            });
        }
    };

    public final void savePassword() {
        // Saving a password also turns the lock flag on, next to the encoded password.
        AppLockPrefs.setLocked(this, true);
        AppLockPrefs.setPassword(this, StringUtils.encode(inputBuffer.toString()));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Analytics.getInstance(this).logEvent("页面访问", "页面", "设置密码页");
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
