/*
 * Connects an AppDetailActivity to its layout. It finds views by id under a root, stores eight of
 * them in the activity's fields, and routes clicks from six views to the activity's single onClick
 * method. The six clickable views are also kept in this object's own fields so unbind can remove
 * their listeners. Build it after the activity's layout is set, and call unbind once when the
 * views are no longer needed; a second call throws IllegalStateException.
 */
package com.alvirex.apphider.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.alvirex.apphider.R;

import binding.ViewClickListener;
import binding.ViewFinder;

public class AppDetailActivity_ViewBinding implements Unbinder {
    /**
     * The views that have click listeners are held here, typed as plain View, only so unbind can
     * detach the listeners later.
     */
    public View backView;
    public View createView;
    public AppDetailActivity target;
    public View hideButtonView;
    public View openButtonView;
    public View removeView;
    public View renameView;

    @UiThread
    public AppDetailActivity_ViewBinding(AppDetailActivity target) {
        // The decor view is the root of the whole window, so every id below must already be in the
        // layout set on the activity.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AppDetailActivity_ViewBinding(final AppDetailActivity target, View source) {
        this.target = target;
        target.iconView = ViewFinder.findViewAsType(source, R.id.app_icon_iv, "field 'iconView'", ImageView.class);
        target.appNameView = ViewFinder.findViewAsType(source, R.id.app_name, "field 'appNameView'", TextView.class);
        target.appLabelView = ViewFinder.findViewAsType(source, R.id.app_label, "field 'appLabelView'", TextView.class);
        target.appVersionView = ViewFinder.findViewAsType(source, R.id.app_version, "field 'appVersionView'", TextView.class);
        target.appInstallView = ViewFinder.findViewAsType(source, R.id.app_install, "field 'appInstallView'", TextView.class);
        // The open button is both a field and a click source. It is found once as a View and cast
        // to Button for the field, and the same View gets the listener.
        View view = ViewFinder.findView(source, R.id.btn_open, "field 'openButton' and method 'onClick'");
        target.openButton = ViewFinder.castView(view, R.id.btn_open, "field 'openButton'", Button.class);
        this.openButtonView = view;
        view.setOnClickListener(new ViewClickListener() {
            @Override // binding.ViewClickListener
            public void onViewClick(View v) {
                target.onClick(v);
            }
        });
        target.animationView = ViewFinder.findViewAsType(source, R.id.animation_view, "field 'animationView'", LottieAnimationView.class);
        target.hidePanel = ViewFinder.findViewAsType(source, R.id.app_hide_panel, "field 'hidePanel'", ConstraintLayout.class);
        // Rename, remove, create, back and hide views are click sources only, with no field on the
        // activity. All clicks go to the same onClick, with the clicked View as its argument.
        View view2 = ViewFinder.findView(source, R.id.app_rename, "method 'onClick'");
        this.renameView = view2;
        view2.setOnClickListener(new ViewClickListener() {
            @Override // binding.ViewClickListener
            public void onViewClick(View v) {
                target.onClick(v);
            }
        });
        View view3 = ViewFinder.findView(source, R.id.app_remove, "method 'onClick'");
        this.removeView = view3;
        view3.setOnClickListener(new ViewClickListener() {
            @Override // binding.ViewClickListener
            public void onViewClick(View v) {
                target.onClick(v);
            }
        });
        View view4 = ViewFinder.findView(source, R.id.app_create, "method 'onClick'");
        this.createView = view4;
        view4.setOnClickListener(new ViewClickListener() {
            @Override // binding.ViewClickListener
            public void onViewClick(View v) {
                target.onClick(v);
            }
        });
        View view5 = ViewFinder.findView(source, R.id.ib_back, "method 'onClick'");
        this.backView = view5;
        view5.setOnClickListener(new ViewClickListener() {
            @Override // binding.ViewClickListener
            public void onViewClick(View v) {
                target.onClick(v);
            }
        });
        View view6 = ViewFinder.findView(source, R.id.app_hide_button, "method 'onClick'");
        this.hideButtonView = view6;
        view6.setOnClickListener(new ViewClickListener() {
            @Override // binding.ViewClickListener
            public void onViewClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        AppDetailActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first means any later unbind call hits the null check and throws instead
        // of running again.
        this.target = null;
        target.iconView = null;
        target.appNameView = null;
        target.appLabelView = null;
        target.appVersionView = null;
        target.appInstallView = null;
        target.openButton = null;
        target.animationView = null;
        target.hidePanel = null;
        // Each listener is removed before the reference is dropped. Each listener captures the
        // activity, so leaving it on the view would keep the activity reachable from that view.
        this.openButtonView.setOnClickListener(null);
        this.openButtonView = null;
        this.renameView.setOnClickListener(null);
        this.renameView = null;
        this.removeView.setOnClickListener(null);
        this.removeView = null;
        this.createView.setOnClickListener(null);
        this.createView = null;
        this.backView.setOnClickListener(null);
        this.backView = null;
        this.hideButtonView.setOnClickListener(null);
        this.hideButtonView = null;
    }
}
