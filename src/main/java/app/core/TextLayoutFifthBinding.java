/*
 * Holds a LinearLayout root and the single TextView it must contain, as final fields. The inflate
 * overloads create the view tree and always hand it to bind, which searches for the TextView by id
 * and returns the binding, or throws NullPointerException naming the missing id. A layout lacking
 * the view thus fails when bound rather than when the field is first used.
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

public final class TextLayoutFifthBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView textView;

  public TextLayoutFifthBinding(@NonNull LinearLayout rootView, @NonNull TextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextLayoutFifthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextLayoutFifthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent here only shapes layout params; the root joins it through addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.apphider_resourcecom_alvirex_apphider_proguard_ljezwm12_activity_ousjjh7, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextLayoutFifthBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block is the only route to the exception, taken when the lookup returns
    // null.
    missingId: {
      id = R.id.tv_text_unrqra;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      return new TextLayoutFifthBinding((LinearLayout) rootView, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
