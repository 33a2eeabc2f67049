/*
 * Binds a layout with a LinearLayout root and one required TextView. Both inflate overloads end in
 * bind, which looks the text view up by id. The one-argument inflate passes no parent and no
 * attaching, so the caller places the root.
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

public final class HomeTextBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final TextView text;

    public HomeTextBinding(@NonNull LinearLayout root2, @NonNull TextView text2) {
        this.root = root2;
        this.text = text2;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.root;
    }

    @NonNull
    public static HomeTextBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HomeTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching so the inflated root comes back; attachToParent then decides
        // whether it is added to parent.
        View root2 = inflater.inflate(R.layout.apphider_resourcecom_alvirex_apphider_proguard_fkjbjac52_activity_tptekh7, parent, false);
        if (attachToParent) {
            // With attachToParent true the parent must not be null, or this throws a
            // NullPointerException.
            parent.addView(root2);
        }
        return bind(root2);
    }

    @NonNull
    public static HomeTextBinding bind(@NonNull View rootView) {
        TextView text2 = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_text_hnrvrr);
        if (text2 == null) {
            // Fails at binding time, and the message gives the resource name of the missing id.
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.tv_text_hnrvrr)));
        }
        // The cast requires the layout's root to be a LinearLayout.
        return new HomeTextBinding((LinearLayout) rootView, text2);
    }
}
