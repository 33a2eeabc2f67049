/*
 * Binds five image buttons and a title text view from a CalculatorActivity layout onto the
 * activity's fields, and clears them again in unbind. A binding holds the activity until unbind
 * runs, and unbind can run only once per binding.
 */
package com.alvirex.apphider.ui.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.alvirex.apphider.R;

import butterknife.internal.Utils;

public class CalculatorActivity_ViewBinding implements Unbinder {
  public CalculatorActivity activity;

  @UiThread
  public CalculatorActivity_ViewBinding(CalculatorActivity activity) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public CalculatorActivity_ViewBinding(CalculatorActivity activity, View source) {
    this.activity = activity;
    
    // Each lookup throws if the id is absent or the view has another type; the quoted field name
    // goes into that error message.
    activity.mAddBtn = Utils.findRequiredViewAsType(source, R.id.ib_add, "field 'mAddBtn'", ImageButton.class);
    activity.mMinusBtn = Utils.findRequiredViewAsType(source, R.id.ib_minus, "field 'mMinusBtn'", ImageButton.class);
    activity.mMultiplyBtn = Utils.findRequiredViewAsType(source, R.id.ib_multiply, "field 'mMultiplyBtn'", ImageButton.class);
    activity.mDivideBtn = Utils.findRequiredViewAsType(source, R.id.ib_divide, "field 'mDivideBtn'", ImageButton.class);
    activity.mEqualBtn = Utils.findRequiredViewAsType(source, R.id.ib_equal, "field 'mEqualBtn'", ImageButton.class);
    activity.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CalculatorActivity activity = this.activity;
    // A second unbind call fails here instead of silently clearing fields twice.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;
    
    activity.mAddBtn = null;
    activity.mMinusBtn = null;
    activity.mMultiplyBtn = null;
    activity.mDivideBtn = null;
    activity.mEqualBtn = null;
    activity.mTitle = null;
  }
}
