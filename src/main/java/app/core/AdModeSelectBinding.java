/*
 * Holds typed references to the views of layout_ad_mode_select: a LinearLayout root and four
 * TextViews. The inflate methods build the view tree and hand it to bind, and bind alone wraps a
 * view that is already inflated. bind looks up the children in the order ads, mode, organic, test
 * and stops at the first one that is missing.
 */
package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvirex.apphider.R;

public final class AdModeSelectBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final TextView adsText;

    @NonNull
    public final TextView modeText;

    @NonNull
    public final TextView organicText;

    @NonNull
    public final TextView testText;

    /**
     * Stores the views as given without checking them; bind passes them in only after each lookup
     * has returned non-null.
     */
    public AdModeSelectBinding(@NonNull final LinearLayout root, @NonNull final TextView adsText, @NonNull final TextView modeText, @NonNull final TextView organicText, @NonNull final TextView testText) {
        this.root = root;
        this.adsText = adsText;
        this.modeText = modeText;
        this.organicText = organicText;
        this.testText = testText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.root;
    }

    @NonNull
    public static AdModeSelectBinding inflate(@NonNull final LayoutInflater inflater) {
        // Inflates without a parent, so the root gets no layout params from a container and is not
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AdModeSelectBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup parent, final boolean attachToParent) {
        // The inflater always gets false for attaching, and the view is added to parent by hand
        // afterwards; passing parent still lets the inflater build the root's layout params from
        // it.
        final View inflate = inflater.inflate(R.layout.layout_ad_mode_select, parent, false);
        if (attachToParent) {
            parent.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static AdModeSelectBinding bind(@NonNull final View itemView) {
        // Each lookup sits inside the previous one's null check, so the exception names only the
        // first missing ID, in the order ads, mode, organic, test.
        final int tv_ads = R.id.tv_ads;
        final TextView adsView = ViewBindings.findChildViewById(itemView, tv_ads);
        if (adsView != null) {
            final int tv_mode = R.id.tv_mode;
            final TextView modeView = ViewBindings.findChildViewById(itemView, tv_mode);
            if (modeView != null) {
                final int tv_organic = R.id.tv_organic;
                final TextView organicView = ViewBindings.findChildViewById(itemView, tv_organic);
                if (organicView != null) {
                    final int tv_test = R.id.tv_test;
                    final TextView testView = ViewBindings.findChildViewById(itemView, tv_test);
                    if (testView != null) {
                        // The cast requires the bound view to be a LinearLayout; any other root
                        // type throws ClassCastException here.
                        return new AdModeSelectBinding((LinearLayout)itemView, adsView, modeView, organicView, testView);
                    }
                    else {
                        // getResourceName turns the numeric ID into its full name, e.g. one ending
                        // in :id/tv_test, so the message shows which child the layout lacks.
                        throw new NullPointerException("Missing required view with ID: ".concat(itemView.getResources().getResourceName(tv_test)));
                    }
                }else {
                    throw new NullPointerException("Missing required view with ID: ".concat(itemView.getResources().getResourceName(tv_organic)));
                }
            }
            else {
                throw new NullPointerException("Missing required view with ID: ".concat(itemView.getResources().getResourceName(tv_mode)));
            }
        }
        else {
            throw new NullPointerException("Missing required view with ID: ".concat(itemView.getResources().getResourceName(tv_ads)));
        }
    }
}
