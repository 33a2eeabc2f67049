/*
 * Connects UseActivity's banner, title, message, indicator and done card to the layout, and later
 * releases them. The constructor throws if any of the five ids is missing or has another type, so
 * once it returns all five fields are non-null. unbind() sets them back to null, which is the case
 * UseActivity's page listener handles by looking the views up again. A second unbind() throws.
 */
package com.alvirex.apphider.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.alvirex.apphider.R;

import butterknife.internal.Utils;

public class UseActivity_ViewBinding implements Unbinder {
    public UseActivity target;

    @UiThread
    public UseActivity_ViewBinding(UseActivity target) {
        // Takes the decor view as root, so the activity's content view must be set before this
        // runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UseActivity_ViewBinding(UseActivity target, View source) {
        this.target = target;

        target.mViewFlipper = Utils.findRequiredViewAsType(source, R.id.flipper, "field 'mViewFlipper'", ConvenientBanner.class);
        target.mGuideTitle = Utils.findRequiredViewAsType(source, R.id.guide_title, "field 'mGuideTitle'", TextView.class);
        target.mGuideMsg = Utils.findRequiredViewAsType(source, R.id.guide_msg, "field 'mGuideMsg'", TextView.class);
        target.mIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'mIndicator'", ImageView.class);
        target.mDone = Utils.findRequiredViewAsType(source, R.id.done, "field 'mDone'", CardView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UseActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target before clearing the fields is what makes a repeated unbind() throw.
        this.target = null;

        target.mViewFlipper = null;
        target.mGuideTitle = null;
        target.mGuideMsg = null;
        target.mIndicator = null;
        target.mDone = null;
    }
}
