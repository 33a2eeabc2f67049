/*
 * Wires the guide's close and guide views to PrivacySpaceGuideActivity.onClick through
 * DebouncedClickListener, and keeps both views so unbind can detach them. The one-argument
 * constructor searches the window's decor view. unbind works only once: it nulls the target, and a
 * second call throws.
 */
package com.alvirex.apphider.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.alvirex.apphider.R;

import app.core.DebouncedClickListener;
import butterknife.internal.Utils;

public class PrivacySpaceGuideActivity_ViewBinding implements Unbinder {
    public PrivacySpaceGuideActivity target;
    public View closeView;
    public View privacyView;

    @UiThread
    public PrivacySpaceGuideActivity_ViewBinding(PrivacySpaceGuideActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PrivacySpaceGuideActivity_ViewBinding(PrivacySpaceGuideActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails when the id is absent from source, and the description text names
        // the bound method in that error.
        view = Utils.findRequiredView(source, R.id.privacy_guide_close, "method 'onClick'");
        closeView = view;
        view.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.privacy_guide_view, "method 'onClick'");
        privacyView = view;
        view.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                target.onClick(v);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        PrivacySpaceGuideActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Listeners are cleared before the references are dropped, so the views stop calling into
        // the activity.
        closeView.setOnClickListener(null);
        closeView = null;
        privacyView.setOnClickListener(null);
        privacyView = null;
    }
}
