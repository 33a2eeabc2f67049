/*
 * View binding for a text-row layout: one TextView inside a LinearLayout root. inflate creates the
 * view, adds it to the parent when asked, then bind looks up the child and returns the pair
 * wrapped in this class.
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

// ViewBinding implementation for app/src/main/res/layout/apphider_resourcecom_alvirex_apphider_proguard_nibydwb48_activity_jtpvth7.xml
public final class TextRowBinding implements ViewBinding {

    @NonNull public final LinearLayout rootView;

    @NonNull public final TextView textView;


    public TextRowBinding(@NonNull LinearLayout rootView,
        @NonNull TextView textView) {
        this.rootView = rootView;
        this.textView = textView;
    }

    @Override @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TextRowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TextRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
        // Supplying the parent lets layout parameters resolve, while attachment is left to the
        // step below.
        View view = inflater.inflate(R.layout.apphider_resourcecom_alvirex_apphider_proguard_nibydwb48_activity_jtpvth7, parent, false);
        if (attachToParent) {
            // Attaching needs a non-null parent whenever attachToParent is true.
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static TextRowBinding bind(@NonNull View rootView) {
        int id;
        // When the child lookup returns null, control leaves the labeled block and reaches the
        // exception.
        missingId: {
            id = R.id.tv_text_opwpjp;
            TextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }

            // The cast requires the root view to be a LinearLayout.
            return new TextRowBinding((LinearLayout) rootView, textView);
        }
        // Looks up the resource name of the ID so the message identifies the absent view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
