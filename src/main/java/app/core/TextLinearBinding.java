/*
 * Binds a layout whose LinearLayout root holds one required TextView. inflate creates the view
 * without attaching, adds it to the parent if asked, and returns bind's result. bind looks up the
 * text view and throws a NullPointerException with the id's resource name when it is missing.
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

public final class TextLinearBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final TextView text;

    public TextLinearBinding(@NonNull LinearLayout root2, @NonNull TextView text2) {
        this.root = root2;
        this.text = text2;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.root;
    }

    @NonNull
    public static TextLinearBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TextLinearBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false returns the inflated root instead of the parent, which is what bind
        // must receive.
        View root2 = inflater.inflate(R.layout.apphider_resourcecom_alvirex_apphider_proguard_cqoypx23_activity_lurhic2, parent, false);
        if (attachToParent) {
            // A null parent here throws a NullPointerException when attachToParent is true.
            parent.addView(root2);
        }
        return bind(root2);
    }

    @NonNull
    public static TextLinearBinding bind(@NonNull View rootView) {
        TextView text2 = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_text_nwrpnb);
        if (text2 == null) {
            // Binding stops with an exception rather than yielding a binding with a null text
            // field.
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.tv_text_nwrpnb)));
        }
        // Requires the root to be a LinearLayout, or the cast throws a ClassCastException.
        return new TextLinearBinding((LinearLayout) rootView, text2);
    }
}
