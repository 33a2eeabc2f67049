/*
 * Holds the home screen's views, resolved once from activity_main. Both inflate variants inflate
 * without attaching, add the root to the parent themselves when asked, and hand the tree to bind.
 * bind looks up every id through find, so a layout missing any one of them throws a
 * NullPointerException naming that resource and no binding is built. The nested ad loading area
 * gets its own AdLoadingBinding, bound from the view found under ad_loading.
 */
package core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvirex.apphider.R;
import com.alvirex.apphider.view.ProgressLayout;

import app.core.AdLoadingBinding;

/**
 * Binding for activity_main, the home grid.
 */
public final class MainBinding implements ViewBinding {
  @NonNull
  public final ProgressLayout rootLayout;
  @NonNull
  public final View statusBarView;
  @NonNull
  public final RecyclerView recyclerView;
  @NonNull
  public final FrameLayout adLayout;
  @NonNull
  public final FrameLayout adContainer;
  @NonNull
  public final AdLoadingBinding adLoading;
  @NonNull
  public final TextView ivSetting;
  @NonNull
  public final TextView ivAdd;
  @NonNull
  public final TextView ivBrowser;
  @NonNull
  public final TextView ivVip;
  @NonNull
  public final TextView ivHide;

  private MainBinding(@NonNull ProgressLayout rootLayout, @NonNull View statusBarView,
      @NonNull RecyclerView recyclerView, @NonNull FrameLayout adLayout,
      @NonNull FrameLayout adContainer, @NonNull AdLoadingBinding adLoading,
      @NonNull TextView ivSetting, @NonNull TextView ivAdd, @NonNull TextView ivBrowser,
      @NonNull TextView ivVip, @NonNull TextView ivHide) {
    this.rootLayout = rootLayout;
    this.statusBarView = statusBarView;
    this.recyclerView = recyclerView;
    this.adLayout = adLayout;
    this.adContainer = adContainer;
    this.adLoading = adLoading;
    this.ivSetting = ivSetting;
    this.ivAdd = ivAdd;
    this.ivBrowser = ivBrowser;
    this.ivVip = ivVip;
    this.ivHide = ivHide;
  }

  @Override
  @NonNull
  public ProgressLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static MainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToParent false still lets a given parent supply layout params, and
    // keeps the returned view the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      // parent is nullable, but attachToParent true with a null parent throws here; the
      // one-argument inflate always passes null and false.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainBinding bind(@NonNull View rootView) {
    // The cast assumes the layout root is a ProgressLayout; the lookups run in argument order, so
    // the first missing id in that order is the one reported.
    return new MainBinding((ProgressLayout) rootView,
        find(rootView, R.id.status_bar_view),
        find(rootView, R.id.recycler_view),
        find(rootView, R.id.ad_layout),
        find(rootView, R.id.ad_container),
        AdLoadingBinding.bind(find(rootView, R.id.ad_loading)),
        find(rootView, R.id.iv_setting),
        find(rootView, R.id.iv_add),
        find(rootView, R.id.iv_browser),
        find(rootView, R.id.iv_vip),
        find(rootView, R.id.iv_hide));
  }

  /**
   * Unchecked cast: a view whose class does not match the parameter it is passed as fails with
   * ClassCastException at that argument, not here.
   */
  @SuppressWarnings("unchecked")
  private static <V extends View> V find(View rootView, int id) {
    View view = ViewBindings.findChildViewById(rootView, id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(id)));
    }
    return (V) view;
  }
}
