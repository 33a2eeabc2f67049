/*
 * Binding for a layout that has a LinearLayout root and one required TextView. Each inflate call
 * inflates the layout and hands the root to bind, which finds the TextView by its id and wraps
 * root and TextView together.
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

public final class TextViewBindingTwo implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView textView;

  public TextViewBindingTwo(@NonNull LinearLayout rootView, @NonNull TextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextViewBindingTwo inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextViewBindingTwo inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching so its own root reaches bind; when attachToParent
    // is true the root is added afterwards and parent must not be null.
    View root = inflater.inflate(R.layout.apphider_resourcecom_alvirex_apphider_proguard_gjcchob40_activity_tmzdbi8, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextViewBindingTwo bind(@NonNull View rootView) {
    int id;
    // break jumps past the return to the throw when the TextView is not found, and the message
    // names the id's resource. A root that is not a LinearLayout throws at the cast.
    missingId: {
      id = R.id.tv_text_vpxlss;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      return new TextViewBindingTwo((LinearLayout) rootView, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
