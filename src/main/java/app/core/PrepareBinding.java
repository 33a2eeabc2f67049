/*
 * Maps the views of activity_prepare to typed fields. bind looks up the ids in a fixed order
 * inside a labelled block. The first lookup that returns null breaks out, and the exception names
 * that id. inflate builds the layout detached, optionally adds it to a parent and then binds it.
 */
package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
 * Binding for activity_prepare: the privacy statement, the start button and the four dots.
 */
public final class PrepareBinding implements ViewBinding {
  /**
   * Unlike the other bindings, the root field here is public.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView dot1;

  @NonNull
  public final ImageView dot2;

  @NonNull
  public final ImageView dot3;

  @NonNull
  public final ImageView dot4;

  @NonNull
  public final LinearLayout dotsLayout;

  @NonNull
  public final LinearLayout privacyPanel;

  @NonNull
  public final TextView privacyText;

  @NonNull
  public final Button startButton;

  /**
   * The constructor is public, so callers may build a binding from views they found themselves,
   * with no null check made.
   */
  public PrepareBinding(@NonNull FrameLayout rootView, @NonNull ImageView dot1,
      @NonNull ImageView dot2, @NonNull ImageView dot3, @NonNull ImageView dot4,
      @NonNull LinearLayout dotsLayout, @NonNull LinearLayout privacyPanel,
      @NonNull TextView privacyText, @NonNull Button startButton) {
    this.rootView = rootView;
    this.dot1 = dot1;
    this.dot2 = dot2;
    this.dot3 = dot3;
    this.dot4 = dot4;
    this.dotsLayout = dotsLayout;
    this.privacyPanel = privacyPanel;
    this.privacyText = privacyText;
    this.startButton = startButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrepareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrepareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout params only; attaching is done below, on request.
    View root = inflater.inflate(R.layout.activity_prepare, parent, false);
    // parent must not be null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrepareBinding bind(@NonNull View rootView) {
    int id;
    // On a break, id still holds the id being looked up. If dot3 is absent, for example, the break
    // leaves id equal to R.id.dot3 and the exception names dot3.
    missingId: {
      // id is set before each lookup, so it always matches the view that failed.
      id = R.id.dot1;
      ImageView dot1 = ViewBindings.findChildViewById(rootView, id);
      if (dot1 == null) {
        break missingId;
      }

      id = R.id.dot2;
      ImageView dot2 = ViewBindings.findChildViewById(rootView, id);
      if (dot2 == null) {
        break missingId;
      }

      id = R.id.dot3;
      ImageView dot3 = ViewBindings.findChildViewById(rootView, id);
      if (dot3 == null) {
        break missingId;
      }

      id = R.id.dot4;
      ImageView dot4 = ViewBindings.findChildViewById(rootView, id);
      if (dot4 == null) {
        break missingId;
      }

      id = R.id.dots_layout;
      LinearLayout dotsLayout = ViewBindings.findChildViewById(rootView, id);
      if (dotsLayout == null) {
        break missingId;
      }

      id = R.id.privacy_panel;
      LinearLayout privacyPanel = ViewBindings.findChildViewById(rootView, id);
      if (privacyPanel == null) {
        break missingId;
      }

      id = R.id.privacy_text;
      TextView privacyText = ViewBindings.findChildViewById(rootView, id);
      if (privacyText == null) {
        break missingId;
      }

      id = R.id.start_button;
      Button startButton = ViewBindings.findChildViewById(rootView, id);
      if (startButton == null) {
        break missingId;
      }

      // Reached only when all eight views were found. The root must be a FrameLayout or the cast
      // throws.
      return new PrepareBinding((FrameLayout) rootView, dot1, dot2, dot3, dot4, dotsLayout,
          privacyPanel, privacyText, startButton);
    }
    // Runs only after a break, with id naming the first absent view in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
