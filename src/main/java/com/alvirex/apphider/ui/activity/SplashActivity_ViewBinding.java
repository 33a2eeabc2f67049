/*
 * Binds SplashActivity's four indicator images and its default splash image from the layout, and
 * unbind clears those five fields.
 */
package com.alvirex.apphider.ui.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.alvirex.apphider.R;

import common.ViewBindingUtils;

public class SplashActivity_ViewBinding implements Unbinder {
    public SplashActivity target;

    @UiThread
    public SplashActivity_ViewBinding(SplashActivity target) {
        // Uses the window's decor view as the root, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SplashActivity_ViewBinding(SplashActivity target, View source) {
        this.target = target;

        // Each view is looked up by id and expected type, and the quoted string names the field
        // being filled.
        target.indicator01 = ViewBindingUtils.findRequiredViewAsType(source, R.id.indicator_01, "field 'indicator01'", ImageView.class);
        target.indicator02 = ViewBindingUtils.findRequiredViewAsType(source, R.id.indicator_02, "field 'indicator02'", ImageView.class);
        target.indicator03 = ViewBindingUtils.findRequiredViewAsType(source, R.id.indicator_03, "field 'indicator03'", ImageView.class);
        target.indicator04 = ViewBindingUtils.findRequiredViewAsType(source, R.id.indicator_04, "field 'indicator04'", ImageView.class);
        target.mDefaultSplash = ViewBindingUtils.findRequiredViewAsType(source, R.id.iv_splash_default, "field 'mDefaultSplash'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SplashActivity target = this.target;
        // A second unbind throws, because the first one clears target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.indicator01 = null;
        target.indicator02 = null;
        target.indicator03 = null;
        target.indicator04 = null;
        target.mDefaultSplash = null;
    }
}
