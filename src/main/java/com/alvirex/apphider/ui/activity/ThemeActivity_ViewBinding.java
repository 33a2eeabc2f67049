/*
 * Binds ThemeActivity's toolbar, grid list and title to its layout, and clears them again. Each
 * lookup must find a view of the declared type under the given root, or construction throws.
 * unbind() nulls the three fields and may be called only once.
 */
package com.alvirex.apphider.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.alvirex.apphider.R;

import butterknife.internal.Utils;

public class ThemeActivity_ViewBinding implements Unbinder {
    public ThemeActivity target;
    @UiThread
    public ThemeActivity_ViewBinding(ThemeActivity target) {
        // Uses the decor view as root, so the activity's content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ThemeActivity_ViewBinding(ThemeActivity target, View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mListView = Utils.findRequiredViewAsType(source, R.id.list, "field 'mListView'", RecyclerView.class);
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ThemeActivity target = this.target;
        // target doubles as the once-only flag: the first unbind() nulls it and any later call
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mListView = null;
        target.mTitle = null;
    }
}
