/*
 * Maps the views of activity_add_pisces to typed fields. inflate builds the layout without
 * attaching it, adds it to a parent if asked, and passes the root to bind. bind looks up each
 * required child by id and stops at the first one that is absent, naming that id's resource. The
 * title bar and the ad placeholder are included layouts, so they are bound through their own
 * binding classes.
 */
package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvirex.apphider.R;

/**
 * Binding for activity_add_pisces, the list of apps to add.
 */
public final class ActivityAddPiscesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;
  @NonNull
  public final ToolBarBinding titleBar;
  @NonNull
  public final ContentLoadingProgressBar loadingView;
  @NonNull
  public final View guideView;
  @NonNull
  public final RecyclerView recyclerView;
  @NonNull
  public final FrameLayout adLayout;
  @NonNull
  public final FrameLayout adContainer;
  @NonNull
  public final AdLoadingBinding adLoading;

  private ActivityAddPiscesBinding(@NonNull RelativeLayout rootView,
      @NonNull ToolBarBinding titleBar, @NonNull ContentLoadingProgressBar loadingView,
      @NonNull View guideView, @NonNull RecyclerView recyclerView, @NonNull FrameLayout adLayout,
      @NonNull FrameLayout adContainer, @NonNull AdLoadingBinding adLoading) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.loadingView = loadingView;
    this.guideView = guideView;
    this.recyclerView = recyclerView;
    this.adLayout = adLayout;
    this.adContainer = adContainer;
    this.adLoading = adLoading;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddPiscesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddPiscesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent but attachToParent false lets the parent supply layout params, while the
    // attach step below is done explicitly.
    View root = inflater.inflate(R.layout.activity_add_pisces, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must not be null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddPiscesBinding bind(@NonNull View rootView) {
    // The root must be a RelativeLayout or the cast fails. Arguments are evaluated left to right,
    // so when several ids are absent the first one in this list is the one reported.
    return new ActivityAddPiscesBinding((RelativeLayout) rootView,
        ToolBarBinding.bind(find(rootView, R.id.title_bar)),
        find(rootView, R.id.loading_view),
        find(rootView, R.id.guide_view),
        find(rootView, R.id.recycler_view),
        find(rootView, R.id.ad_layout),
        find(rootView, R.id.ad_container),
        AdLoadingBinding.bind(find(rootView, R.id.ad_loading)));
  }

  @SuppressWarnings("unchecked")
  private static <V extends View> V find(View rootView, int id) {
    // findChildViewById searches the views below rootView and not rootView itself.
    View view = ViewBindings.findChildViewById(rootView, id);
    if (view == null) {
      // The message carries the full resource name, such as "com.alvirex.apphider:id/guide_view",
      // so the absent view can be told apart.
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(id)));
    }
    // The cast is unchecked here. A view whose type differs from the target field fails with
    // ClassCastException where bind passes it on.
    return (V) view;
  }
}
