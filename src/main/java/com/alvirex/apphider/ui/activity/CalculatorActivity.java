/*
 * Runs a four-function calculator screen that doubles as a lock: pressing equals compares the
 * encoded input with the stored password, and a match opens MainActivity, sometimes after an ad.
 * Every key goes through onClickEvent, which edits the single expression string and then copies it
 * to the display. updateOperatorFlags must run before calculate or hasSecondOperand reads its
 * three flags, and both of those methods call it themselves. initViews reads the launch intent
 * first and may hand off to PrepareActivity, then sets up views, ads and services. The ad
 * callbacks finish the unlock by launching MainActivity and closing this screen.
 */
package com.alvirex.apphider.ui.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;

import app.core.AdCallback;
import app.core.AdManager;
import app.core.AppLockPrefs;
import app.core.AppManagerService;
import app.core.AppUtils;
import app.core.Analytics;
import app.core.InstalledAppManager;
import app.core.Log2;
import app.core.PrivacyDialog;
import core.ServiceLauncher;
import app.core.StringUtils;
import app.core.TaskRunner;

import com.alvirex.apphider.MApp;
import com.alvirex.apphider.R;
import com.alvirex.apphider.base.BaseActivity;
import com.alvirex.apphider.service.TempService;

import java.io.File;
import java.util.Locale;
import java.util.Map;

/**
 * Implements AdCallback so that an ad shown or loaded after a correct password can report back,
 * which lets onAdClosed and onAdFailed finish the navigation.
 */
public class CalculatorActivity extends BaseActivity implements AdCallback {
	public static final String TAG = "CalculatorActivity";
	/**
	 * Found in setupViews; onClickEvent writes expression into it at the end of every click that
	 * does not return early.
	 */
	public TextView display;
	/**
	 * Holds one number, or two operands joined by one of "+", "-", "x" or "÷", with an optional
	 * leading minus; it can also be "error" after a division by the literal "0", or a lower-case
	 * "e" form after a large result.
	 */
	public String expression = "";
	/**
	 * Set after equals is pressed with a wrong password, so the next digit replaces the shown
	 * result instead of being appended to it; digit, dot and operator keys clear it.
	 */
	public boolean justEvaluated = false;
	/**
	 * Recomputed from expression by updateOperatorFlags, so it is stale whenever expression
	 * changed after the last call.
	 */
	public boolean negativeWithOp = false;
	public boolean negativeWithMinus = false;
	public boolean hasOperator = false;
	/**
	 * Read from the intent; when true, a correct password launches MainActivity with true and
	 * skips the ad step.
	 */
	public boolean finishCreatePd = false;
	public TextView pdTip;
	/**
	 * Defaults to true when the intent has no extra; a correct password then goes through the ad
	 * before MainActivity opens.
	 */
	public boolean fromHome = true;
	/**
	 * Built lazily by showHiddenSpaceDialog and set back to null in onPause, so the next show
	 * builds a new dialog.
	 */
	public PrivacyDialog privacyDialog;

	/**
	 * setupViews recolours these operator buttons and the title by theme, so they must be bound
	 * before initViews runs.
	 */
	@BindView(R.id.ib_add)
	public ImageButton mAddBtn;
	@BindView(R.id.ib_minus)
	public ImageButton mMinusBtn;
	@BindView(R.id.ib_divide)
	public ImageButton mDivideBtn;
	@BindView(R.id.ib_multiply)
	public ImageButton mMultiplyBtn;
	@BindView(R.id.ib_equal)
	public ImageButton mEqualBtn;
	@BindView(R.id.tv_title)
	public TextView mTitle;

	/**
	 * Drops trailing zeros and then a bare trailing dot, but only when a dot sits after the first
	 * character: "7.500000" gives "7.5" and "8.000000" gives "8". A string with no dot, such as
	 * "100", is returned as is, so its zeros are kept.
	 */
	public static String trimResult(String result) {
		if (result.indexOf(".") > 0) {
            return result.replaceAll("0+?$", "").replaceAll("[.]$", "");
        }
		return result;
	}
	
	/**
	 * Splits expression on the first operator found in the order +, x, ÷, - and evaluates the pair
	 * as doubles. "12+3" gives "15". Incomplete input such as "5+" or a lone number comes back
	 * unchanged, and any parse failure gives "0".
	 */
	public final String calculate() {
		String result = null;
		try {
			// Flags have to be refreshed here because keys change expression between calls.
			updateOperatorFlags();
			// A lone negative number such as "-5" sets none of the flags, so it falls through to
			// the final else and is returned as is.
			if (negativeWithOp || hasOperator || negativeWithMinus) {
				// Plus is tried before x and ÷, and minus last, so in "-3x2" the leading sign
				// stays part of operand1 "-3".
				if (expression.contains("+")) {
					final String operand1 = expression.substring(0, expression.indexOf("+"));
					final String operand2 = expression.substring(expression.indexOf("+")+1);
					// A trailing operator leaves operand2 empty, and the expression is returned
					// unevaluated, for example "5+".
					if (!operand2.equals("") && !operand1.equals("")) {
						// Text holding an exponent is passed through without being evaluated.
						if (!expression.contains("E") && !expression.contains("e")) {
							final Double f1 = Double.parseDouble(operand1);
							final Double f2 = Double.parseDouble(operand2);
							final Double sum = f1 + f2;
							// Formatting with "%f" under Locale.ENGLISH always gives six decimals
							// and a dot separator, whatever the device locale, before trimResult
							// shortens it: 2.5+0.25 gives "2.750000" and then "2.75".
							result = trimResult(String.format(Locale.ENGLISH, "%f", sum));
						} else {
							result = expression;
						}
					} else {
						result = expression;
					}
				}
				else if (expression.contains("x")) {
					final String operand1 = expression.substring(0, expression.indexOf("x"));
					final String operand2 = expression.substring(expression.indexOf("x")+1);
					if (!operand2.equals("") && !operand1.equals("")) {
						final Double f1 = Double.parseDouble(operand1);
						final Double f2 = Double.parseDouble(operand2);
						final Double product = f1 * f2;
						result = trimResult(String.format(Locale.ENGLISH, "%f", product));
					} else {
						result = expression;
					}
				}
				else if (expression.contains("÷")) {
					final String operand1 = expression.substring(0, expression.indexOf("÷"));
					final String operand2 = expression.substring(expression.indexOf("÷")+1);
					// Only the exact text "0" counts as a zero divisor here; the "error" result is
					// later caught by the "e" checks in the operator and digit keys, which reset
					// it.
					if (operand2.equals("0")) {
						result = "error";
					} else if (!operand2.equals("") && !operand1.equals("")) {
						if (!expression.contains("E") && !expression.contains("e")) {
							final Double f1 = Double.parseDouble(operand1);
							final Double f2 = Double.parseDouble(operand2);
							final Double quotient = f1 / f2;
							result = trimResult(String.format(Locale.ENGLISH, "%f", quotient));
						} else {
							result = expression;
						}
					} else {
						result = expression;
					}
				}
				else if (expression.contains("-")) {
					if (!expression.contains("E") && !expression.contains("e")) {
						// lastIndexOf keeps a leading sign with the first operand: "-7-2" splits
						// into "-7" and "2" and gives "-9".
						final String operand1 = expression.substring(0, expression.lastIndexOf("-"));
						final String operand2 = expression.substring(expression.lastIndexOf("-")+1);
						if (!operand2.equals("") && !operand1.equals("")) {
							final Double f1 = Double.parseDouble(operand1);
							final Double f2 = Double.parseDouble(operand2);
							final Double difference = f1 - f2;
							result = trimResult(String.format(Locale.ENGLISH, "%f", difference));
						} else {
							result = expression;
						}
					} else {
						result = expression;
					}
				}
				
				// Results of ten or more characters are switched to "%e" form, which uses a
				// lower-case "e": 99999x99999 = 9999800001, which has 10 characters and becomes
				// "9.999800e+09".
				if (result != null) {
					if (result.length()>=10) {
						// When the expression ends in an operator, result already equals the
						// expression from the empty-operand branches, so it is kept instead of
						// being parsed.
						if (!expression.endsWith("+") && !expression.endsWith("x") && !expression.endsWith("-") && !expression.endsWith("÷")) {
							try {
								result = String.format(Locale.ENGLISH, "%e", Double.parseDouble(result));
							} catch (NumberFormatException ex) {
								// Passed-through text such as an "E" expression cannot be parsed,
								// so the raw expression is kept.
								result = expression;
							}
						} else {
							result = expression;
						}
					} else if (result.contains(".")) {
						final String integerPart = result.substring(0, result.indexOf("."));
						if (integerPart.length() >= 10) {
							result = String.format(Locale.ENGLISH, "%e", Double.parseDouble(result));
						}
					}
				}
			} else {
				// No operator was found, so the single operand is the result.
				result = expression;
			}
		} catch (NumberFormatException ex) {
			ex.printStackTrace();
			result = "0";
		}
		return result;
	}

	/**
	 * Sets the three flags that calculate and hasSecondOperand test. For "-5x3" only
	 * negativeWithOp is true; for "-5-3" only negativeWithMinus is true, since the last minus is
	 * not at index 0; for "5-3" only hasOperator is true; for "-5" all three are false.
	 */
	public final void updateOperatorFlags() {
		negativeWithOp = expression.startsWith("-") &&
				(expression.contains("+") ||
						expression.contains("x") ||
						expression.contains("÷"));

		negativeWithMinus = expression.startsWith("-") &&
				expression.lastIndexOf("-") != 0;

		// Because it requires no leading minus, hasOperator is never true together with
		// negativeWithOp or negativeWithMinus.
		hasOperator = !expression.startsWith("-") &&
				(expression.contains("+") ||
						expression.contains("-") ||
						expression.contains("x") ||
						expression.contains("÷"));
	}

    /**
     * handleIntent runs first so that the intent flags are set before any key is pressed. The
     * later steps still run when handleIntent has called finish, because finish only schedules the
     * activity to close.
     */
    @Override
	public void initViews() {
		handleIntent();
		setupViews();
		ServiceLauncher.start(TempService.class);
		initServices();
		// Logs a page-visit event for this unlock screen.
		Analytics.getInstance(this).logEvent("页面访问", "页面", "解锁页");
	}

	/**
	 * Initializes AppManagerService once; a NullPointerException is printed instead of thrown, so
	 * the screen still opens, and loading of user ids is then handed to TaskRunner.
	 */
	public final void initServices() {
		try {
			if (!AppManagerService.get().isInitialized()) {
				AppManagerService.get().initialize();
			}
		} catch (NullPointerException ex) {
			ex.printStackTrace();
		}
		TaskRunner.getInstance().when(() -> loadUserIds());
	}

	/**
	 * Static, so initServices can pass it to TaskRunner.when as a lambda; it returns whatever
	 * InstalledAppManager.loadUserIdsByPackage gives.
	 */
	public static Map loadUserIds() throws Exception {
		return InstalledAppManager.get().loadUserIdsByPackage();
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_calculator;
	}

	/**
	 * Ads are requested first. The display's current text then seeds expression, the one-time
	 * login tip is shown or hidden, and the stored theme restyles the operator keys, the equals
	 * key and the title.
	 */
	public final void setupViews() {
		preloadAds();
		display = findViewById(R.id.et_input);
		// Seeding from the layout text means the first keypress edits what is already on screen.
		expression = display.getText().toString();
		pdTip = findViewById(R.id.tv_pd_tip);
		if (AppLockPrefs.isLoginTipShown(this)) {
			pdTip.setText(R.string.pd_confirm_login);
			pdTip.setVisibility(View.VISIBLE);
			// The flag is cleared right after the tip is shown, so it appears on one launch only.
			AppLockPrefs.setLoginTipShown(this, false);
		} else {
			pdTip.setVisibility(View.GONE);
		}

		int theme = AppLockPrefs.getCalculatorTheme();
		// Themes 0 to 2 tint the operator icons, and 1 and 2 also restyle equals and the title;
		// themes 3 to 5 replace the operator backgrounds instead. Any other value leaves the
		// layout's defaults.
		switch (theme) {
			case 0:
				mAddBtn.setColorFilter(getResources().getColor(R.color.colorAccent));
				mDivideBtn.setColorFilter(getResources().getColor(R.color.colorAccent));
				mMultiplyBtn.setColorFilter(getResources().getColor(R.color.colorAccent));
				mMinusBtn.setColorFilter(getResources().getColor(R.color.colorAccent));
				break;
			case 1:
				mAddBtn.setColorFilter(getResources().getColor(R.color.color_FD9500));
				mDivideBtn.setColorFilter(getResources().getColor(R.color.color_FD9500));
				mMultiplyBtn.setColorFilter(getResources().getColor(R.color.color_FD9500));
				mMinusBtn.setColorFilter(getResources().getColor(R.color.color_FD9500));

				mEqualBtn.setBackgroundResource(R.drawable.bg_handle_selector_5);

				mTitle.setTextColor(getResources().getColor(R.color.color_FD9500));
				break;
			case 2:
				mAddBtn.setColorFilter(getResources().getColor(R.color.color_2DB487));
				mDivideBtn.setColorFilter(getResources().getColor(R.color.color_2DB487));
				mMultiplyBtn.setColorFilter(getResources().getColor(R.color.color_2DB487));
				mMinusBtn.setColorFilter(getResources().getColor(R.color.color_2DB487));

				mEqualBtn.setBackgroundResource(R.drawable.bg_handle_selector_6);

				mTitle.setTextColor(getResources().getColor(R.color.color_2DB487));
				break;
			case 3:
				mAddBtn.setBackgroundResource(R.drawable.bg_calculator_selector_2);
				mDivideBtn.setBackgroundResource(R.drawable.bg_calculator_selector_2);
				mMultiplyBtn.setBackgroundResource(R.drawable.bg_calculator_selector_2);
				mMinusBtn.setBackgroundResource(R.drawable.bg_calculator_selector_2);

				mEqualBtn.setBackgroundResource(R.drawable.bg_handle_selector_2);

				mTitle.setTextColor(getResources().getColor(R.color.color_7CAC2A));
				break;
			case 4:
				mAddBtn.setBackgroundResource(R.drawable.bg_calculator_selector_3);
				mDivideBtn.setBackgroundResource(R.drawable.bg_calculator_selector_3);
				mMultiplyBtn.setBackgroundResource(R.drawable.bg_calculator_selector_3);
				mMinusBtn.setBackgroundResource(R.drawable.bg_calculator_selector_3);

				mEqualBtn.setBackgroundResource(R.drawable.bg_handle_selector_3);

				mTitle.setTextColor(getResources().getColor(R.color.color_B75125));
				break;
			case 5:
				mAddBtn.setBackgroundResource(R.drawable.bg_calculator_selector_4);
				mDivideBtn.setBackgroundResource(R.drawable.bg_calculator_selector_4);
				mMultiplyBtn.setBackgroundResource(R.drawable.bg_calculator_selector_4);
				mMinusBtn.setBackgroundResource(R.drawable.bg_calculator_selector_4);

				mEqualBtn.setBackgroundResource(R.drawable.bg_handle_selector_4);

				mTitle.setTextColor(getResources().getColor(R.color.color_7B36DF));
				break;
		}

	}

	public final void preloadAds() {
		// Starts loading early, so isAdReady can be true by the time a correct password is
		// entered.
		AdManager.getInstance().loadAd();
	}

	/**
	 * Does not call super, so back never leaves this screen; it only resets the input to "0".
	 */
	@Override
	public void onBackPressed() {
		expression = "0";
		display.setText("0");
	}

	@Override
	public void onAdLoaded(String placement, String message) {

	}

	@Override
	public void onAdShowed(String placement) {

	}

	/**
	 * Reached when the ad this activity asked for cannot be loaded or shown; the unlock still goes
	 * on to MainActivity without it.
	 */
	@Override
	public void onAdFailed(String placement, String message) {
		MainActivity.launch(CalculatorActivity.this, false);
		finish();
	}

	@Override
	public void onAdClicked() {

	}

	/**
	 * After the user closes the post-unlock ad, MainActivity opens with false and this screen
	 * closes.
	 */
	@Override
	public void onAdClosed(String placement) {
		MainActivity.launch(CalculatorActivity.this, false);
		finish();
	}

	/**
	 * Single handler for every key, chosen by view id. Each branch rewrites expression and the
	 * display is updated once at the end. Any exception resets to "0", and the early returns leave
	 * both expression and display untouched.
	 */
	public void onClickEvent(View view) {
	    try {
            switch (view.getId()) {
                case R.id.tv_all_clear:
                    // justEvaluated is not touched here, so a digit typed right after clearing a
                    // result still replaces the input.
                    expression = "0";
                    break;
                case R.id.ib_percent:
                    if (expression.equals("error")){
                        break;
                    }
                    // Percent applies only to a single operand that is not "0", does not start
                    // with "." and does not end in "..". "50" becomes "0.5" through
                    // Double.toString. "0.05" becomes "5.0e-4", lower-cased for the other keys'
                    // "e" checks.
                    updateOperatorFlags();
                    if(negativeWithOp==false  && negativeWithMinus==false && hasOperator==false &&
                            !expression.equals("0") && expression.indexOf(".")!=0 &&
                            !expression.endsWith("..")) {
                        final Double percent = Double.parseDouble(expression)/100;
                        expression = String.valueOf(percent).toLowerCase(Locale.ENGLISH);
                    } else {
                        return;
                    }
                    break;
                // Each operator key follows the same pattern. A value holding "e" (a scientific
                // result or "error") resets to "0". A complete pair is evaluated first and then
                // chained, so "6x2" followed by ÷ gives "12÷". Otherwise a trailing operator is
                // swapped or one is appended.
                case R.id.ib_divide:
                    if (!expression.contains("e")) {
                        if (hasSecondOperand() == true) {
                            expression = calculate();
                            // After "5÷0" the display shows "error" without an operator; the next
                            // operator press sees its "e" and resets to "0".
                            if (expression.equals("error"))
                                break;
                            expression = expression+"÷";
                        } else if (justEvaluated){
                            justEvaluated = false;
                            // The justEvaluated and plain branches edit the text the same way, and
                            // only the first clears the flag. A trailing minus is cut off by
                            // position, so "-8-" becomes "-8÷" with its leading sign kept.
                            if(expression.substring(expression.length() - 1).equals("+"))
                                expression = expression.replace("+", "÷");
                            else if (expression.substring(expression.length() - 1).equals("-"))
                                expression = expression.substring(0, expression.length() - 1) + "÷";
                            else if (expression.substring(expression.length() - 1).equals("x"))
                                expression = expression.replace("x", "÷");
                            else if (!expression.substring(expression.length() - 1).equals("÷"))
                                expression = expression + "÷";
                        } else {
                            if (expression.substring(expression.length() - 1).equals("+"))
                                expression = expression.replace("+", "÷");
                            else if (expression.substring(expression.length() - 1).equals("-"))
                                expression = expression.substring(0, expression.length() - 1) + "÷";
                            else if (expression.substring(expression.length() - 1).equals("x"))
                                expression = expression.replace("x", "÷");
                            else if (!expression.substring(expression.length() - 1).equals("÷"))
                                expression = expression + "÷";
                        }
                    } else {
                        expression = "0";
                    }
                    break;
                // After a result, a dot starts a new number "0.". Otherwise a dot is added to the
                // current operand only if it has none and is shorter than 9 characters, and an
                // empty second operand gets "0.", so "3+" becomes "3+0.".
                case R.id.tv_dot:
                    if(justEvaluated) {
                        expression = "0.";
                        justEvaluated = false;
                    } else {
                        if (expression.contains("+") || expression.contains("-") || expression.contains("x") || expression.contains("÷")) {
                            String operand1 = null;
                            String operand2 = null;
                            // Operands are found in the order +, -, x, ÷, the same order
                            // appendInput uses, with minus at its last occurrence.
                            if (expression.contains("+")) {
                                operand1 = expression.substring(0, expression.indexOf("+"));
                                operand2 = expression.substring(expression.indexOf("+") + 1);
                            } else if (expression.contains("-")) {
                                operand1 = expression.substring(0, expression.lastIndexOf("-"));
                                operand2 = expression.substring(expression.lastIndexOf("-") + 1);
                            } else if (expression.contains("x")) {
                                operand1 = expression.substring(0, expression.indexOf("x"));
                                operand2 = expression.substring(expression.indexOf("x") + 1);
                            } else if (expression.contains("÷")) {
                                operand1 = expression.substring(0, expression.indexOf("÷"));
                                operand2 = expression.substring(expression.indexOf("÷") + 1);
                            }
                            Log.d("Anonymous param1", operand1);
                            Log.d("Anonymous param2", operand2);
                            // An operand of 9 or more characters silently takes no dot.
                            if (operand2.length() < 9) {
                                if (operand2.contains(".")) {
                                    return;
                                } else {
                                    if (operand2.equals(""))
                                        expression = expression + "0.";
                                    else
                                        expression = expression + ".";
                                }
                            }
                        } else {
                            if (expression.length() < 9) {
                                if (expression.contains(".")) {
                                    return;
                                } else {
                                    expression = expression + ".";
                                }
                            }
                        }
                        justEvaluated = false;
                    }
                    break;
                case R.id.ib_add:
                    // "4x" becomes "4+" and "4-" becomes "4+"; a value that already ends in "+" is
                    // left alone.
                    if (!expression.contains("e")) {
                        if (hasSecondOperand()) {
                            expression = calculate();
                            if (expression.equals("error"))
                                break;
                            expression = expression + "+";
                        } else if (justEvaluated){
                            justEvaluated =false;
                            if (expression.substring(expression.length() - 1).equals("-"))
                                expression = expression.substring(0, expression.length() - 1) + "+";
                            else if (expression.substring(expression.length() - 1).equals("x"))
                                expression = expression.replace("x", "+");
                            else if (expression.substring(expression.length() - 1).equals("÷"))
                                expression = expression.replace("÷", "+");
                            else if (!expression.substring(expression.length() - 1).equals("+"))
                                expression = expression + "+";
                        } else {
                            if (expression.substring(expression.length() - 1).equals("-"))
                                expression = expression.substring(0, expression.length() - 1) + "+";
                            else if (expression.substring(expression.length() - 1).equals("x"))
                                expression = expression.replace("x", "+");
                            else if (expression.substring(expression.length() - 1).equals("÷"))
                                expression = expression.replace("÷", "+");
                            else if (!expression.substring(expression.length() - 1).equals("+"))
                                expression = expression + "+";
                        }
                    } else {
                        expression="0";
                    }
                    break;
                case R.id.ib_minus:
                    // Pressing minus on the initial "0" gives "0-", and evaluating that later
                    // yields a negative result such as "-2".
                    if (!expression.contains("e")) {
                        if (hasSecondOperand()) {
                            expression = calculate();
                            if(expression.equals("error"))
                                break;
                            expression = expression+"-";
                        } else if(justEvaluated){
                            justEvaluated =false;
                            if(expression.substring(expression.length() - 1).equals("+"))
                                expression = expression.replace("+", "-");
                            else if (expression.substring(expression.length() - 1).equals("x"))
                                expression= expression.replace("x", "-");
                            else if (expression.substring(expression.length() - 1).equals("÷"))
                                expression = expression.replace("÷", "-");
                            else if (!expression.substring(expression.length() - 1).equals("-"))
                                expression= expression + "-";
                        } else {
                            if(expression.substring(expression.length() - 1).equals("+"))
                                expression = expression.replace("+", "-");
                            else if (expression.substring(expression.length() - 1).equals("x"))
                                expression= expression.replace("x", "-");
                            else if (expression.substring(expression.length() - 1).equals("÷"))
                                expression = expression.replace("÷", "-");
                            else if (!expression.substring(expression.length() - 1).equals("-"))
                                expression= expression + "-";
                        }
                    } else {
                        expression="0";
                    }
                    break;
                case R.id.ib_multiply:
                    if (!expression.contains("e")) {
                        if (hasSecondOperand()) {
                            expression = calculate();
                            if (expression.equals("error"))
                                break;
                            expression = expression+"x";
                        } else if (justEvaluated) {
                            justEvaluated = false;
                            if (expression.substring(expression.length() - 1).equals("+"))
                                expression = expression.replace("+", "x");
                            else if (expression.substring(expression.length() - 1).equals("-"))
                                expression = expression.substring(0, expression.length() - 1) + "x";
                            else if (expression.substring(expression.length() - 1).equals("÷"))
                                expression = expression.replace("÷", "x");
                            else if (!expression.substring(expression.length() - 1).equals("x"))
                                expression = expression + "x";
                        } else {
                            if (expression.substring(expression.length() - 1).equals("+"))
                                expression = expression.replace("+", "x");
                            else if (expression.substring(expression.length() - 1).equals("-"))
                                expression = expression.substring(0, expression.length() - 1) + "x";
                            else if (expression.substring(expression.length() - 1).equals("÷"))
                                expression = expression.replace("÷", "x");
                            else if (!expression.substring(expression.length() - 1).equals("x"))
                                expression = expression + "x";
                        }
                    } else {
                        expression="0";
                    }
                    break;
                // Deletes one character; "error" and any single character go back to "0", so the
                // display never becomes empty. For example, "12+" becomes "12".
                case R.id.ib_del:
                    if (expression.equals("error")) {
                        expression = "0";
                    } else if (expression.length() > 0){
                        if (expression.length() == 1)
                            expression = "0";
                        else
                            expression = expression.substring(0, expression.length() - 1);
                    }
                    break;
                case R.id.ib_equal:
                    // One leading zero not followed by a dot is dropped before the password check,
                    // so "01234" is checked as "1234".
                    String tempResult = expression;
                    if (expression != null){
                        if (expression.startsWith("0") && !expression.startsWith("0.")){
                            tempResult = expression.substring(1);
                            Log2.log(TAG, "tempResult: [redacted]");
                        }
                    }
                    // The typed text is encoded with StringUtils.encode and compared with the
                    // value from AppLockPrefs.getPassword; if they match, the calculator unlocks
                    // instead of evaluating.
                    String verify = StringUtils.encode(tempResult);
                    if (AppLockPrefs.getPassword(this).equals(verify)){
                        Analytics.getInstance(this).logEvent("计算器解锁页", "访问", "密码正确");
                        // A just-created password leads straight to MainActivity with true.
                        // Otherwise, when launched from home, an ad is shown if one is ready, and
                        // if not, loading starts with this activity as callback and MainActivity
                        // opens at once.
                        if (finishCreatePd){
                            MainActivity.launch(CalculatorActivity.this, true);
                            finish();
                        } else if (fromHome){
                            if (AdManager.getInstance().isAdReady()){
                                // When the ad is shown, navigation waits for onAdClosed or
                                // onAdFailed instead of happening here.
                                AdManager.getInstance().showAd(this, "enter_app", this);
                            } else {
                                AdManager.getInstance().loadAd("enter_app", this);
                                MainActivity.launch(CalculatorActivity.this, false);
                                finish();
                            }
                        } else {
                            MainActivity.launch(CalculatorActivity.this, false);
                            finish();
                        }
                    } else {
                        Analytics.getInstance(this).logEvent("计算器解锁页", "访问", "密码错误");
                        // A wrong password behaves like a normal equals: the result is shown and
                        // marked so that the next digit starts a new number.
                        expression = calculate();
                        justEvaluated = true;
                    }

                    break;
                case R.id.tv_num_0:
                    // Every digit key goes through appendInput, which applies the length limits
                    // and clears justEvaluated.
                    expression =  appendInput(expression, "0");
                    break;
                case R.id.tv_num_1:
                    expression =  appendInput(expression, "1");
                    break;
                case R.id.tv_num_2:
                    expression =  appendInput(expression, "2");
                    break;
                case R.id.tv_num_3:
                    expression =  appendInput(expression, "3");
                    break;
                case R.id.tv_num_4:
                    expression =  appendInput(expression, "4");
                    break;
                case R.id.tv_num_5:
                    expression =  appendInput(expression, "5");
                    break;
                case R.id.tv_num_6:
                    expression =  appendInput(expression, "6");
                    break;
                case R.id.tv_num_7:
                    expression =  appendInput(expression, "7");
                    break;
                case R.id.tv_num_8:
                    expression =  appendInput(expression, "8");
                    break;
                case R.id.tv_num_9:
                    expression =  appendInput(expression, "9");
                    break;
            }

        } catch (Exception e){
            expression = "0";
        }
		display.setText(expression);
	}


    /**
	 * 记得释放资源
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		// The AdManager instance is destroyed after the superclass teardown whenever this screen
		// is destroyed.
		AdManager.getInstance().destroy();
	}


	@Override
	public void onPause() {
		super.onPause();
		// Dismissing and dropping the dialog on pause means a later showHiddenSpaceDialog builds a
		// new one.
		if (privacyDialog != null){
			privacyDialog.dismiss();
			privacyDialog = null;
		}
	}

	/**
	 * Returns the new expression for the caller to assign; its expression parameter shadows the
	 * field. A digit after a trailing operator is always added. Otherwise the current operand may
	 * grow to 9 characters without a dot or to 10 with one, so "123456789" rejects another digit
	 * while "1234.5678" accepts one.
	 */
	public final String appendInput(String expression, String number) {
		if (!justEvaluated) {
			String finalExpression = expression;

			// Any "e" (a scientific result or "error") discards the old input, so "error" followed
			// by 7 gives "7".
			if (finalExpression.contains("e")) {
				finalExpression = "0";
			}

			// Only an exact "0" is cleared, so 5 gives "5" rather than "05", while "0+" keeps its
			// zero and becomes "0+5".
			if (finalExpression.equals("0")) {
				finalExpression = "";
			}

			if (finalExpression.contains("+") || finalExpression.contains("-") ||
					finalExpression.contains("x") || finalExpression.contains("÷")) {

				String operand = null;

				// The operand is found in the order +, -, x, ÷, minus at its last occurrence so a
				// leading sign is not taken for it. That order differs from calculate(), which tries
				// minus last.
				if (finalExpression.contains("+")) {
					operand = finalExpression.substring(finalExpression.indexOf("+") + 1);
				} else if (finalExpression.contains("-")) {
					operand = finalExpression.substring(finalExpression.lastIndexOf("-") + 1);
				} else if (finalExpression.contains("x")) {
					operand = finalExpression.substring(finalExpression.indexOf("x") + 1);
				} else if (finalExpression.contains("÷")) {
					operand = finalExpression.substring(finalExpression.indexOf("÷") + 1);
				}

				// 运算符在最后
				if (finalExpression.substring(finalExpression.length() - 1).equals("+") ||
						finalExpression.substring(finalExpression.length() - 1).equals("-") ||
						finalExpression.substring(finalExpression.length() - 1).equals("x") ||
						finalExpression.substring(finalExpression.length() - 1).equals("÷")) {

					finalExpression += number;
				} else {
					// operand is set whenever the outer test passed, because the branches above
					// test the same four operators.
					if (operand.contains(".")) {
						if (operand.length() < 10) {
							finalExpression += number;
						}
					} else {
						if (operand.length() < 9) {
							finalExpression += number;
						}
					}
				}

			} else {
				// For a single operand the leading minus counts toward the limit, so "-12345678",
				// with 9 characters, rejects another digit.
				if (finalExpression.contains(".")) {
					if (finalExpression.length() < 10) {
						finalExpression += number;
					}
				} else {
					if (finalExpression.length() < 9) {
						finalExpression += number;
					}
				}
			}

			// Typing into an edited expression also ends any after-result state.
			justEvaluated = false;
			return finalExpression;
		} else {
			// after a result, a new digit starts a fresh input
			justEvaluated = false;
			return number;
		}
	}


	/**
	 * Uses the same operator precedence as calculate and reports whether text follows the
	 * operator. "7+" gives false and "7+2" gives true, and "-7" gives false because no flag is
	 * set. Operator keys use it to decide whether to evaluate before chaining.
	 */
	public final boolean hasSecondOperand() {
		boolean result = false;
		updateOperatorFlags();
		if (negativeWithOp == true || hasOperator == true || negativeWithMinus == true) {
			if (expression.contains("+")) {
				final String operand2 = expression.substring(expression.indexOf("+") + 1);
				if (!operand2.equals("")) {
					result = true;
				}
			} else if (expression.contains("x")) {
				final String operand2 = expression.substring(expression.indexOf("x") + 1);
				if (!operand2.equals("")) {
					result = true;
				}
			} else if (expression.contains("÷")) {
				final String operand2 = expression.substring(expression.indexOf("÷") + 1);
				if (!operand2.equals("")) {
					result = true;
				}
			} else if (expression.contains("-")) {
				final String operand2 = expression.substring(expression.lastIndexOf("-") + 1);
				if (!operand2.equals("")) {
					result = true;
				}
			}
		}
		return result;
	}

	/**
	 * Reads both intent flags with their defaults. Right after a password is created, the
	 * hidden-space dialog is shown and the launcher alias is enabled after the delay given to
	 * TaskRunner.runDelayed. Otherwise the screen checks for the appLock_pref SharedPreferences
	 * file in the app's data directory.
	 */
	public final void handleIntent() {
		fromHome = getIntent().getBooleanExtra("extra_from_home", true);
		finishCreatePd = getIntent().getBooleanExtra("finish_create_pd", false);
		if (finishCreatePd){
			showHiddenSpaceDialog();
			TaskRunner.runDelayed(2000L, () -> {
				showLauncherAlias();
			});
		} else {
			final String path = MApp.getAppContext().getApplicationInfo().dataDir +
					"/shared_prefs/appLock_pref.xml";
			// If the preferences file is missing, the alias is disabled and setup moves to
			// PrepareActivity while this screen closes.
			if (!new File(path).exists()){
				AppUtils.setLauncherAlias(false);
				Intent intent = new Intent(this, PrepareActivity.class);
				startActivity(intent);
				finish();
			}
		}
	}

	/**
	 * Static wrapper that enables the alias; handleIntent passes false to the same AppUtils call
	 * when preferences are missing.
	 */
	public static void showLauncherAlias() {
		AppUtils.setLauncherAlias(true);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * Reuses the existing dialog if there is one, otherwise builds it with the hidden-space title,
	 * content, icon and OK text and binds it to this activity; the dialog is shown on every call.
	 */
	public final void showHiddenSpaceDialog() {
		if (privacyDialog == null) {
			privacyDialog = new PrivacyDialog(this, R.style.Custom_dialog);
			privacyDialog.setTitle(getString(R.string.hidden_space))
					.setType(4)
					.setIconRes(R.mipmap.ic_calculator)
					.setContent(getString(R.string.hidden_space_content))
					.setPositiveText(getString(R.string.dlg_ok))
					.bindTo(CalculatorActivity.this);
		}
		privacyDialog.show();
	}
}
