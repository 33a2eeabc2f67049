/*
 * Binds the recommend list-item layout: a RelativeLayout root holding an ImageView icon and a
 * MarqueeTextView for the name. The inflate overloads reach the three-argument form, which
 * inflates, optionally attaches, then calls bind. bind looks up the two children in order and
 * returns a binding, or throws for the first one missing.
 */
package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvirex.apphider.R;
import com.alvirex.apphider.view.MarqueeTextView;

public final class RecommendItemBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final MarqueeTextView appName;

  public RecommendItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView icon,
      @NonNull MarqueeTextView appName) {
    this.rootView = rootView;
    this.icon = icon;
    this.appName = appName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecommendItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecommendItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach false applies its layout params without adding the
    // view. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.list_item_recommend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecommendItemBinding bind(@NonNull View rootView) {
    // Report the first missing child view by its resource name.
    int id;
    missingId: {
      id = R.id.liv_icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // Only checked once the icon is found, so when both children are missing the error names the
      // icon id.
      id = R.id.tv_app_name;
      MarqueeTextView appName = ViewBindings.findChildViewById(rootView, id);
      if (appName == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a RelativeLayout.
      return new RecommendItemBinding((RelativeLayout) rootView, icon, appName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
