/*
 * View binding for a layout whose root is a LinearLayout holding one required TextView. inflate
 * never lets the inflater attach the view: it adds the root to the parent itself when asked and
 * then passes the root to bind. bind finds the TextView by id and throws a NullPointerException
 * naming the id if it is missing.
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

public final class GuideTextBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final TextView text;

    public GuideTextBinding(@NonNull LinearLayout rootView2, @NonNull TextView text2) {
        this.rootView = rootView2;
        this.text = text2;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static GuideTextBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static GuideTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the call returns the inflated root itself rather than the
        // parent; the root is added by hand below when requested.
        View root = inflater.inflate(R.layout.apphider_resourcecom_alvirex_apphider_proguard_gjcchob40_activity_fldcsj9, parent, false);
        if (attachToParent) {
            // Throws a NullPointerException if attachToParent is true while parent is null.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GuideTextBinding bind(@NonNull View rootView2) {
        TextView tvTextZknctj = (TextView) ViewBindings.findChildViewById(rootView2, R.id.tv_text_zknctj);
        if (tvTextZknctj != null) {
            // The cast assumes the root is a LinearLayout; any other root type throws a
            // ClassCastException.
            return new GuideTextBinding((LinearLayout) rootView2, tvTextZknctj);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView2.getResources().getResourceName(R.id.tv_text_zknctj)));
    }
}
