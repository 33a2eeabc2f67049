/*
 * Ties a MainActivity to its layout by finding views by id under a root view. Three views go into
 * the activity's fields, and five more get click listeners that all call the activity's onClick
 * with the clicked view. The five clickable views are kept in this object so unbind can detach
 * their listeners and then drop the references. Create it only after the activity's layout is set,
 * and unbind it once; a repeated unbind throws IllegalStateException.
 */
package com.alvirex.apphider.ui.activity;

import android.view.View;
import android.widget.Space;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.alvirex.apphider.R;
import com.alvirex.apphider.view.ProgressLayout;

import binding.ViewClickListener;
import binding.ViewFinder;

public class MainActivity_ViewBinding implements Unbinder {
    /**
     * Held only for unbind, which needs them to remove the click listeners; none of these five is
     * stored on the activity.
     */
    public View addView;
    public View browserView;
    public View lockView;
    public View settingView;
    public MainActivity target;
    public View vipView;

    @UiThread
    public MainActivity_ViewBinding(MainActivity target) {
        // Searches from the window's decor view, which contains the content set by setContentView.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MainActivity_ViewBinding(final MainActivity target, View source) {
        this.target = target;
        target.mRecyclerView = ViewFinder.findViewAsType(source, R.id.app_list, "field 'mRecyclerView'", RecyclerView.class);
        target.mProgressLayout = ViewFinder.findViewAsType(source, R.id.progressLayout, "field 'mProgressLayout'", ProgressLayout.class);
        target.topSpace = ViewFinder.findViewAsType(source, R.id.home_top_space, "field 'topSpace'", Space.class);
        View view = ViewFinder.findView(source, R.id.ib_setting, "method 'onClick'");
        this.settingView = view;
        view.setOnClickListener(new ViewClickListener() {
            @Override // binding.ViewClickListener
            public void onViewClick(View v) {
                target.onClick(v);
            }
        });
        View view2 = ViewFinder.findView(source, R.id.ib_lock, "method 'onClick'");
        this.lockView = view2;
        view2.setOnClickListener(new ViewClickListener() {
            @Override // binding.ViewClickListener
            public void onViewClick(View v) {
                target.onClick(v);
            }
        });
        View view3 = ViewFinder.findView(source, R.id.ib_add, "method 'onClick'");
        this.addView = view3;
        view3.setOnClickListener(new ViewClickListener() {
            @Override // binding.ViewClickListener
            public void onViewClick(View v) {
                target.onClick(v);
            }
        });
        View view4 = ViewFinder.findView(source, R.id.ib_browser, "method 'onClick'");
        this.browserView = view4;
        view4.setOnClickListener(new ViewClickListener() {
            @Override // binding.ViewClickListener
            public void onViewClick(View v) {
                target.onClick(v);
            }
        });
        View view5 = ViewFinder.findView(source, R.id.ib_vip, "method 'onClick'");
        this.vipView = view5;
        view5.setOnClickListener(new ViewClickListener() {
            @Override // binding.ViewClickListener
            public void onViewClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        MainActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling target before anything else makes the null check above reject a second unbind.
        this.target = null;
        target.mRecyclerView = null;
        target.mProgressLayout = null;
        target.topSpace = null;
        // Listeners come off before the references are cleared; otherwise each view would keep its
        // listener and, through it, the activity.
        this.settingView.setOnClickListener(null);
        this.settingView = null;
        this.lockView.setOnClickListener(null);
        this.lockView = null;
        this.addView.setOnClickListener(null);
        this.addView = null;
        this.browserView.setOnClickListener(null);
        this.browserView = null;
        this.vipView.setOnClickListener(null);
        this.vipView = null;
    }
}
