/*
 * Binds `LockGuideActivity`'s close and OK views to its `onClick` method through
 * `DebouncedClickListener`. It keeps both views so `unbind` can detach their listeners and drop
 * the reference to the activity.
 */
package com.alvirex.apphider.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.alvirex.apphider.R;

import app.core.DebouncedClickListener;
import butterknife.internal.Utils;

public class LockGuideActivity_ViewBinding implements Unbinder {
    public LockGuideActivity target;

    public View closeView;

    public View okView;

    @UiThread
    public LockGuideActivity_ViewBinding(LockGuideActivity target) {
        // Uses the window's decor view as the root for finding both views.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LockGuideActivity_ViewBinding(final LockGuideActivity target, View source) {
        this.target = target;

        View view;
        // `findRequiredView` throws when the id is missing. The string names the bound method for
        // that error.
        view = Utils.findRequiredView(source, R.id.ib_close, "method 'onClick'");
        closeView = view;
        // Clicks reach the target only through `onDebouncedClick`, which forwards the clicked view
        // so `onClick` can switch on its id.
        view.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_ok, "method 'onClick'");
        okView = view;
        view.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        LockGuideActivity target = this.target;
        // A second `unbind` throws, because `target` is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the listeners removes the views' path back to the activity.
        closeView.setOnClickListener(null);
        closeView = null;
        okView.setOnClickListener(null);
        okView = null;
    }
}
