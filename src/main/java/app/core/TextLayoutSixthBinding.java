/*
 * Wraps a LinearLayout root and the one TextView it must contain as final fields. Both inflate
 * overloads create the tree and delegate to bind, which searches by id for the TextView and
 * returns a new binding or throws NullPointerException with the missing id's resource name. A
 * layout lacking that view therefore fails at binding time, not on later use.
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

public final class TextLayoutSixthBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView textView;

  public TextLayoutSixthBinding(@NonNull LinearLayout rootView, @NonNull TextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextLayoutSixthBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root takes no layout params from a container and stays
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextLayoutSixthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds to parent afterwards only when requested; a null parent then
    // makes addView throw.
    View root = inflater.inflate(R.layout.apphider_resourcecom_alvirex_apphider_proguard_mgicocc54_activity_dmtboc2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextLayoutSixthBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_text_yrkxry;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The layout root must be a LinearLayout for this cast; any other root type throws
      // ClassCastException.
      return new TextLayoutSixthBinding((LinearLayout) rootView, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
