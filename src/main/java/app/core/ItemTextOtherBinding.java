/*
 * Exposes a LinearLayout row and its one TextView from a third layout resource, in the same shape
 * as the other text-item bindings. inflate creates the view detached, attaches it only on request,
 * then defers to bind. bind resolves the TextView by id and throws if the view is not there.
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

public final class ItemTextOtherBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView textView;

  public ItemTextOtherBinding(@NonNull LinearLayout rootView, @NonNull TextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTextOtherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTextOtherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached whatever attachToParent says, and added afterwards. That keeps
    // bind's input uniform but requires a non-null parent when attaching.
    View root = inflater.inflate(R.layout.apphider_resourcecom_alvirex_apphider_proguard_deluvk10_activity_dgzdge4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTextOtherBinding bind(@NonNull View rootView) {
    int id;
    // A missing child view exits this labeled block early. Execution then reaches the lines that
    // look up the id's resource name and throw with it.
    missingId: {
      id = R.id.tv_text_crrjdv;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The root must actually be a LinearLayout for this cast to succeed.
      return new ItemTextOtherBinding((LinearLayout) rootView, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
