/*
 * Maps the views of activity_app_detail, the screen of a single clone, to typed fields. It covers
 * the action buttons, the icon and text rows, and the ad area. inflate creates the layout detached
 * and optionally adds it to a parent, then hands the root to bind. bind resolves every id in turn
 * and throws at the first one that is not found. The ad placeholder is an included layout, bound
 * through AdLoadingBinding.
 */
package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvirex.apphider.R;

/**
 * Binding for activity_app_detail, the screen of one clone.
 */
public final class ActivityAppDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;
  /**
   * The action fields back through shortcut, and loading, are typed as plain View, so the layout
   * may use any view class for them.
   */
  @NonNull
  public final View back;
  @NonNull
  public final View uninstall;
  @NonNull
  public final View launch;
  @NonNull
  public final View delete;
  @NonNull
  public final View rename;
  @NonNull
  public final View shortcut;
  @NonNull
  public final View loading;
  @NonNull
  public final ImageView icon;
  @NonNull
  public final TextView originalName;
  @NonNull
  public final TextView appName;
  @NonNull
  public final TextView installDate;
  @NonNull
  public final TextView version;
  /**
   * adLayout and adContainer are both FrameLayouts and come from the ids ad_layout and
   * ad_container.
   */
  @NonNull
  public final FrameLayout adLayout;
  @NonNull
  public final FrameLayout adContainer;
  /**
   * Bound from the id ad_placeholder, not ad_loading as in the add screen's binding.
   */
  @NonNull
  public final AdLoadingBinding adPlaceholder;

  private ActivityAppDetailBinding(@NonNull LinearLayout rootView, @NonNull View back,
      @NonNull View uninstall, @NonNull View launch, @NonNull View delete, @NonNull View rename,
      @NonNull View shortcut, @NonNull View loading, @NonNull ImageView icon,
      @NonNull TextView originalName, @NonNull TextView appName, @NonNull TextView installDate,
      @NonNull TextView version, @NonNull FrameLayout adLayout, @NonNull FrameLayout adContainer,
      @NonNull AdLoadingBinding adPlaceholder) {
    this.rootView = rootView;
    this.back = back;
    this.uninstall = uninstall;
    this.launch = launch;
    this.delete = delete;
    this.rename = rename;
    this.shortcut = shortcut;
    this.loading = loading;
    this.icon = icon;
    this.originalName = originalName;
    this.appName = appName;
    this.installDate = installDate;
    this.version = version;
    this.adLayout = adLayout;
    this.adContainer = adContainer;
    this.adPlaceholder = adPlaceholder;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAppDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAppDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attaching happens below, and only on request.
    View root = inflater.inflate(R.layout.activity_app_detail, parent, false);
    if (attachToParent) {
      // parent must not be null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAppDetailBinding bind(@NonNull View rootView) {
    // The root must be a LinearLayout. The lookups run in argument order, so with several ids
    // absent the exception names the earliest one here, for example back before uninstall.
    return new ActivityAppDetailBinding((LinearLayout) rootView,
        find(rootView, R.id.back),
        find(rootView, R.id.uninstall),
        find(rootView, R.id.launch),
        find(rootView, R.id.delete),
        find(rootView, R.id.rename),
        find(rootView, R.id.shortcut),
        find(rootView, R.id.loading),
        find(rootView, R.id.icon),
        find(rootView, R.id.original_name),
        find(rootView, R.id.app_name),
        find(rootView, R.id.install_date),
        find(rootView, R.id.version),
        find(rootView, R.id.ad_layout),
        find(rootView, R.id.ad_container),
        AdLoadingBinding.bind(find(rootView, R.id.ad_placeholder)));
  }

  @SuppressWarnings("unchecked")
  private static <V extends View> V find(View rootView, int id) {
    // Searches the views under rootView, not rootView itself.
    View view = ViewBindings.findChildViewById(rootView, id);
    if (view == null) {
      // The exception text holds the resource name of the absent id, in the form package:id/name.
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(id)));
    }
    // The unchecked cast is resolved where bind assigns the view to a typed parameter, so a view
    // of the wrong class fails there with ClassCastException.
    return (V) view;
  }
}
