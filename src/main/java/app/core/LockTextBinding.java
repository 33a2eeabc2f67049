/*
 * View binding for a LinearLayout-rooted layout with a single TextView that must be present. The
 * inflate overloads inflate without attaching, add the root to the parent when asked, and bind the
 * result. bind throws a NullPointerException naming the id when the text view cannot be found.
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

public final class LockTextBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final TextView text;

    public LockTextBinding(@NonNull LinearLayout rootView2, @NonNull TextView text2) {
        this.rootView = rootView2;
        this.text = text2;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static LockTextBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LockTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the inflater from attaching the view, so the returned view is the
        // layout root used by bind.
        View root = inflater.inflate(R.layout.apphider_resourcecom_alvirex_apphider_proguard_dxbjuo14_activity_fkijda0, parent, false);
        if (attachToParent) {
            // attachToParent true needs a non-null parent; otherwise this throws a
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LockTextBinding bind(@NonNull View rootView2) {
        TextView tvTextJkbdec = (TextView) ViewBindings.findChildViewById(rootView2, R.id.tv_text_jkbdec);
        if (tvTextJkbdec != null) {
            // Casting the root assumes the layout's top view is a LinearLayout; otherwise a
            // ClassCastException is thrown.
            return new LockTextBinding((LinearLayout) rootView2, tvTextJkbdec);
        }
        // Reached only when the text view is missing; getResourceName turns the id into a readable
        // name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView2.getResources().getResourceName(R.id.tv_text_jkbdec)));
    }
}
