/*
 * Binds a layout made of a LinearLayout root with one required TextView and stores both as final
 * fields. Whichever inflate overload is used, the tree goes to bind, which finds the TextView by
 * id and either returns a new binding or throws NullPointerException carrying the resource name of
 * the missing id. A layout without that view therefore fails at binding time.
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

public final class TextLayoutFourthBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView textView;

  public TextLayoutFourthBinding(@NonNull LinearLayout rootView, @NonNull TextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextLayoutFourthBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the view is neither given container layout params nor
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextLayoutFourthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached; attaching is left to addView, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.apphider_resourcecom_alvirex_apphider_proguard_kdrnxhb33_activity_xsibre4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextLayoutFourthBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_text_svxdaa;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // Casting rootView to LinearLayout means the layout root must be one, or a
      // ClassCastException is thrown here.
      return new TextLayoutFourthBinding((LinearLayout) rootView, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
