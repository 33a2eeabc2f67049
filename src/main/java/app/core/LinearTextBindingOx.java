/*
 * View binding for a layout with a LinearLayout root and one required TextView. Both inflate
 * overloads route into bind, which finds the TextView among the root's children. It returns the
 * pair, or throws when the view is absent.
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

public final class LinearTextBindingOx implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView textView;

  public LinearTextBindingOx(@NonNull LinearLayout root, @NonNull TextView textView) {
    this.root = root;
    this.textView = textView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static LinearTextBindingOx inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LinearTextBindingOx inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the root proper layout params and
    // leaves attaching to the check below.
    View root = inflater.inflate(R.layout.apphider_resourcecom_alvirex_apphider_proguard_qibxxw22_activity_vlgglc2, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LinearTextBindingOx bind(@NonNull View rootView) {
    int id;
    // A missing view breaks out of this labelled block, skipping the return and reaching the
    // single throw after it.
    missingId: {
      id = R.id.tv_text_oxdado;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The root is cast unchecked, so the inflated or supplied root view must be a LinearLayout
      // or a ClassCastException follows.
      return new LinearTextBindingOx((LinearLayout) rootView, textView);
    }
    // The id is converted to its resource name, package:type/entry, so the exception message
    // identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
