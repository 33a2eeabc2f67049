/*
 * Looks up four views by id under a root view and stores them in fields of an AddPiscesActivity,
 * then clears those fields again when unbind is called. Construction has to happen after the
 * activity's layout is set, and unbind may run only once per binding.
 */
package com.alvirex.apphider.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.alvirex.apphider.R;
import com.alvirex.apphider.view.ProgressLayout;

import binding.ViewFinder;

public class AddPiscesActivity_ViewBinding implements Unbinder {
    public AddPiscesActivity target;

    @UiThread
    public AddPiscesActivity_ViewBinding(AddPiscesActivity target) {
        // Uses the window's decor view as the search root, so the search covers the whole window,
        // including the layout set with setContentView.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddPiscesActivity_ViewBinding(AddPiscesActivity target, View source) {
        this.target = target;
        target.mTitle = ViewFinder.findViewAsType(source, R.id.action_title, "field 'mTitle'", TextView.class);
        target.mMultiView = ViewFinder.findViewAsType(source, R.id.add_list, "field 'mMultiView'", RecyclerView.class);
        target.mProgressLayout = ViewFinder.findViewAsType(source, R.id.progress_layout, "field 'mProgressLayout'", ProgressLayout.class);
        target.mAddGuide = ViewFinder.findViewAsType(source, R.id.guide_view, "field 'mAddGuide'", CardView.class);
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        AddPiscesActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target before the fields makes a second unbind fail with IllegalStateException
        // rather than repeat the work.
        this.target = null;
        target.mTitle = null;
        target.mMultiView = null;
        target.mProgressLayout = null;
        target.mAddGuide = null;
    }
}
