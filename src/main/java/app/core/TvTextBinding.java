/*
 * Binds a layout with a LinearLayout root to its single required TextView child. Both inflate
 * overloads end in bind, which looks up the child, throws if it is missing and returns a binding
 * that holds the root and that child.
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

public final class TvTextBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final TextView textView;

    public TvTextBinding(@NonNull final LinearLayout root, @NonNull final TextView textView) {
        this.root = root;
        this.textView = textView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.root;
    }

    @NonNull
    public static TvTextBinding inflate(@NonNull final LayoutInflater inflater) {
        // Same as the three-argument form with no parent and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TvTextBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup parent, final boolean attachToParent) {
        // Inflating with false and then calling addView leaves attaching to this method; parent,
        // when given, still shapes the root's layout params.
        final View inflate = inflater.inflate(R.layout.apphider_resourcecom_alvirex_apphider_proguard_bdkbjab26_activity_alogti8, parent, false);
        if (attachToParent) {
            parent.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static TvTextBinding bind(@NonNull final View itemView) {
        // A null result means the view holds no child with this ID, and the exception names that
        // ID in full.
        final TextView imageView = ViewBindings.findChildViewById(itemView, R.id.tv_text_ryisey);
        if (imageView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(itemView.getResources().getResourceName(R.id.tv_text_ryisey)));
        }
        // Casting requires the root to be a LinearLayout, otherwise ClassCastException is thrown.
        return new TvTextBinding((LinearLayout)itemView, imageView);

    }
}
