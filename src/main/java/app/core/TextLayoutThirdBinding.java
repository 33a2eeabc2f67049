/*
 * Binds a layout with a LinearLayout root and one required TextView child, holding both as final
 * fields. Each inflate overload passes the tree to bind, which finds the TextView by id and either
 * returns the binding or throws NullPointerException naming the missing id. A layout without the
 * view thus fails when bound rather than at first use of the field.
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

public final class TextLayoutThirdBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView textView;

  public TextLayoutThirdBinding(@NonNull LinearLayout rootView, @NonNull TextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextLayoutThirdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextLayoutThirdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only sets layout params during inflation; attaching goes through addView, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.apphider_resourcecom_alvirex_apphider_proguard_jeogvcb28_activity_dypvjg6, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextLayoutThirdBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this block by break is the only path to the exception, taken when the TextView
    // lookup returns null.
    missingId: {
      id = R.id.tv_text_hpeszj;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      return new TextLayoutThirdBinding((LinearLayout) rootView, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
