/*
 * Binds one layout whose root is a LinearLayout holding a single TextView. Both inflate overloads
 * reach the three-argument form, which inflates, optionally attaches the root, then calls bind.
 * bind finds the TextView by id and returns both views in a binding, or throws if it is missing.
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

public final class AetoldTextBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView text;

  public AetoldTextBinding(@NonNull LinearLayout rootView, @NonNull TextView text) {
    this.rootView = rootView;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AetoldTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AetoldTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach false still applies the parent's layout params but does
    // not add the view. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.apphider_resourcecom_alvirex_apphider_proguard_blfvoib34_activity_uxawvc2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AetoldTextBinding bind(@NonNull View rootView) {
    // Report the first missing child view by its resource name.
    int id;
    missingId: {
      id = R.id.tv_text_aetold;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        // Leaves the labeled block with id still naming the failed lookup, so the message below
        // can report it by resource name.
        break missingId;
      }

      // The cast fails with ClassCastException if the inflated or passed root is not a
      // LinearLayout.
      return new AetoldTextBinding((LinearLayout) rootView, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
