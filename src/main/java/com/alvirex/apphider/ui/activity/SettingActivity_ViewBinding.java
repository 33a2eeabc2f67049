/*
 * Wires SettingActivity's settings screen to its layout. The two-argument constructor looks up
 * each required view under a root view and stores seven of them into the activity's fields. It
 * also gives eleven of them a click listener that forwards to the single target.onClick(View).
 * Each clickable view is also kept in a field of this object so unbind() can detach its listener
 * later. unbind() may be called once: it clears the activity's fields, removes the listeners and
 * drops its own view references.
 */
package com.alvirex.apphider.ui.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.alvirex.apphider.R;

import app.core.DebouncedClickListener;
import butterknife.internal.Utils;

public class SettingActivity_ViewBinding implements Unbinder {
    /**
     * Bound activity; unbind() sets it to null, which is how a second unbind() call is detected.
     */
    public SettingActivity target;
    /**
     * These View fields hold the clickable views only so unbind() can remove their listeners; the
     * last five have no matching field on the activity.
     */
    public View updateView;
    public View modifyPdView;
    public View interfaceView;
    public View calSwitchView;
    public View msgSwitchView;
    public View piscesSwitchView;
    public View leftIconView;
    public View wallpaperView;
    public View praiseView;
    public View shareView;
    public View privacyView;
    @UiThread
    public SettingActivity_ViewBinding(SettingActivity target) {
        // Uses the window's decor view as the search root, so every id looked up below must
        // already be in the activity's content view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SettingActivity_ViewBinding(final SettingActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if no view with this id exists under source, and the description
        // string names the field and method in that error; castView then checks that the view is a
        // TextView.
        view = Utils.findRequiredView(source, R.id.tv_update, "field 'mUpdateVersion' and method 'onClick'");
        target.mUpdateVersion = Utils.castView(view, R.id.tv_update, "field 'mUpdateVersion'", TextView.class);
        updateView = view;
        // Each listener is an anonymous class that captures target, so the view keeps the activity
        // reachable until unbind() replaces the listener with null; all eleven pass the clicked
        // view to the same onClick.
        view.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                target.onClick(v);
            }
        });
        // mLine is only looked up and stored; it gets no listener and has no field here, so
        // unbind() just nulls the activity's reference to it.
        target.mLine = Utils.findRequiredView(source, R.id.line, "field 'mLine'");
        view = Utils.findRequiredView(source, R.id.item_modify_pd, "field 'itemModifyPd' and method 'onClick'");
        target.itemModifyPd = Utils.castView(view, R.id.item_modify_pd, "field 'itemModifyPd'", TextView.class);
        modifyPdView = view;
        view.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.item_interface, "field 'itemInterface' and method 'onClick'");
        target.itemInterface = Utils.castView(view, R.id.item_interface, "field 'itemInterface'", RelativeLayout.class);
        interfaceView = view;
        view.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ib_cal_switch, "field 'mCalSwitch' and method 'onClick'");
        target.mCalSwitch = Utils.castView(view, R.id.ib_cal_switch, "field 'mCalSwitch'", ImageButton.class);
        calSwitchView = view;
        view.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ib_msg_switch, "field 'mMsgSwitch' and method 'onClick'");
        target.mMsgSwitch = Utils.castView(view, R.id.ib_msg_switch, "field 'mMsgSwitch'", ImageButton.class);
        msgSwitchView = view;
        view.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ib_pisces_switch, "field 'mPiscesSwitch' and method 'onClick'");
        target.mPiscesSwitch = Utils.castView(view, R.id.ib_pisces_switch, "field 'mPiscesSwitch'", ImageButton.class);
        piscesSwitchView = view;
        view.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                target.onClick(v);
            }
        });
        // From here on, views are looked up only to attach a click listener; the activity has no
        // field for them.
        view = Utils.findRequiredView(source, R.id.iv_left_icon, "method 'onClick'");
        leftIconView = view;
        view.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.itemWallpaper, "method 'onClick'");
        wallpaperView = view;
        view.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.item_praise, "method 'onClick'");
        praiseView = view;
        view.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.item_share, "method 'onClick'");
        shareView = view;
        view.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.item_privacy, "method 'onClick'");
        privacyView = view;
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
        SettingActivity target = this.target;
        // A second unbind() finds target already null and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears the activity's view fields so the activity no longer holds views of this layout.
        target.mUpdateVersion = null;
        target.mLine = null;
        target.itemModifyPd = null;
        target.itemInterface = null;
        target.mCalSwitch = null;
        target.mMsgSwitch = null;
        target.mPiscesSwitch = null;

        // Removing each listener drops the view's reference to the activity through the captured
        // target; nulling the field means this object holds no views either.
        updateView.setOnClickListener(null);
        updateView = null;
        modifyPdView.setOnClickListener(null);
        modifyPdView = null;
        interfaceView.setOnClickListener(null);
        interfaceView = null;
        calSwitchView.setOnClickListener(null);
        calSwitchView = null;
        msgSwitchView.setOnClickListener(null);
        msgSwitchView = null;
        piscesSwitchView.setOnClickListener(null);
        piscesSwitchView = null;
        leftIconView.setOnClickListener(null);
        leftIconView = null;
        wallpaperView.setOnClickListener(null);
        wallpaperView = null;
        praiseView.setOnClickListener(null);
        praiseView = null;
        shareView.setOnClickListener(null);
        shareView = null;
        privacyView.setOnClickListener(null);
        privacyView = null;
    }
}
