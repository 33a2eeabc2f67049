/*
 * Binds ProductActivity's toolbar, three tiles, card views and price labels from the layout, and
 * routes taps on the three tiles to its onClick through DebouncedClickListener. The constructor
 * fills the activity's fields and keeps its own references to the tile views, and unbind clears
 * both and removes the listeners. The two discount badges are not bound here; initViews looks them
 * up itself.
 */
package com.alvirex.apphider.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.alvirex.apphider.R;

import app.core.DebouncedClickListener;
import butterknife.internal.Utils;

public class ProductActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which is how a second unbind is detected.
     */
    public ProductActivity target;

    /**
     * The tile views are held here so unbind can remove their listeners after the activity's
     * fields are cleared.
     */
    public View lifetimeItemView;

    public View monthItemView;

    public View yearItemView;

    @UiThread
    public ProductActivity_ViewBinding(ProductActivity target) {
        // Uses the window's decor view as the search root, so the activity's content view must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ProductActivity_ViewBinding(final ProductActivity target, View source) {
        this.target = target;

        View view;
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        // Butter Knife's findRequiredView throws when the id is missing, and the description
        // string is used in that error message.
        view = Utils.findRequiredView(source, R.id.lifetimeItem, "field 'lifetimeItem' and method 'onClick'");
        target.lifetimeItem = Utils.castView(view, R.id.lifetimeItem, "field 'lifetimeItem'", FrameLayout.class);
        lifetimeItemView = view;
        // The listener's onDebouncedClick forwards the tapped view to target.onClick, which
        // dispatches on its id.
        view.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.monthItem, "field 'mMonthItem' and method 'onClick'");
        target.mMonthItem = Utils.castView(view, R.id.monthItem, "field 'mMonthItem'", FrameLayout.class);
        monthItemView = view;
        view.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.yearItem, "field 'mYearItem' and method 'onClick'");
        target.mYearItem = Utils.castView(view, R.id.yearItem, "field 'mYearItem'", FrameLayout.class);
        yearItemView = view;
        view.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                target.onClick(v);
            }
        });
        // The remaining views are only looked up; they get no listeners.
        target.mCard = Utils.findRequiredViewAsType(source, R.id.card, "field 'mCard'", RelativeLayout.class);
        target.mCardTag = Utils.findRequiredViewAsType(source, R.id.iv_card_tag, "field 'mCardTag'", ImageView.class);
        target.mCardType = Utils.findRequiredViewAsType(source, R.id.tv_card_type, "field 'mCardType'", TextView.class);
        target.mCardSubtitle = Utils.findRequiredViewAsType(source, R.id.tv_card_subtitle, "field 'mCardSubtitle'", TextView.class);
        target.monthMonth = Utils.findRequiredViewAsType(source, R.id.tv_month_money, "field 'monthMonth'", TextView.class);
        target.yearMonth = Utils.findRequiredViewAsType(source, R.id.tv_year_money, "field 'yearMonth'", TextView.class);
        target.lifeTimeMonth = Utils.findRequiredViewAsType(source, R.id.tv_lifetime_money, "field 'lifeTimeMonth'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is copied into a local and the field is cleared first, so any later unbind
        // call throws.
        ProductActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mToolbar = null;
        target.lifetimeItem = null;
        target.mMonthItem = null;
        target.mYearItem = null;
        target.mCard = null;
        target.mCardTag = null;
        target.mCardType = null;
        target.mCardSubtitle = null;
        target.monthMonth = null;
        target.yearMonth = null;
        target.lifeTimeMonth = null;

        // Listeners are removed before the view references are dropped.
        lifetimeItemView.setOnClickListener(null);
        lifetimeItemView = null;
        monthItemView.setOnClickListener(null);
        monthItemView = null;
        yearItemView.setOnClickListener(null);
        yearItemView = null;
    }
}
