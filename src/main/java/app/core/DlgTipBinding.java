/*
 * Binds the dlg_tip layout to typed view references. inflate builds the view tree and passes its
 * root to bind, which looks up eleven child views by id and stops at the first one that is absent.
 * The resulting instance keeps every reference in a final field, so callers reach the views
 * without further lookups. The layout's root must be a CardView, because bind casts it.
 */
package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvirex.apphider.R;

public final class DlgTipBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final Button negativeButton;

  @NonNull
  public final Button positiveButton;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final ImageView delTag;

  @NonNull
  public final TextView index;

  @NonNull
  public final CardView itemAvatar;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivClose;

  /**
   * Typed as a plain View, so only View methods are reachable without a cast.
   */
  @NonNull
  public final View ivShadow;

  @NonNull
  public final ImageView shortcutTag;

  @NonNull
  public final TextView title;

  /**
   * Stores the references as given without checking them; only bind guarantees that every one is
   * non-null.
   */
  public DlgTipBinding(@NonNull CardView rootView, @NonNull Button negativeButton,
      @NonNull Button positiveButton, @NonNull TextView contentText, @NonNull ImageView delTag,
      @NonNull TextView index, @NonNull CardView itemAvatar, @NonNull ImageView ivAvatar,
      @NonNull ImageView ivClose, @NonNull View ivShadow, @NonNull ImageView shortcutTag,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.negativeButton = negativeButton;
    this.positiveButton = positiveButton;
    this.contentText = contentText;
    this.delTag = delTag;
    this.index = index;
    this.itemAvatar = itemAvatar;
    this.ivAvatar = ivAvatar;
    this.ivClose = ivClose;
    this.ivShadow = ivShadow;
    this.shortcutTag = shortcutTag;
    this.title = title;
  }

  /**
   * Returns the same root view that bind received.
   */
  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no layout params from a parent and stays detached.
   */
  @NonNull
  public static DlgTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DlgTipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params from the parent while
    // returning the inflated root itself, which is what bind must receive; attaching is left to
    // addView below.
    View root = inflater.inflate(R.layout.dlg_tip, parent, false);
    // parent must be non-null whenever attachToParent is true, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DlgTipBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure below can name the missing view.
    int id;
    missingId: {
      // Lookups run in field order, so when several views are absent the error names the earliest.
      // If btn_positive and title are both missing, the break at the btn_positive check leaves id
      // set to that id, and title is never checked.
      id = R.id.btn_negative;
      Button negativeButton = ViewBindings.findChildViewById(rootView, id);
      if (negativeButton == null) {
        break missingId;
      }

      id = R.id.btn_positive;
      Button positiveButton = ViewBindings.findChildViewById(rootView, id);
      if (positiveButton == null) {
        break missingId;
      }

      id = R.id.content;
      TextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.delTag;
      ImageView delTag = ViewBindings.findChildViewById(rootView, id);
      if (delTag == null) {
        break missingId;
      }

      id = R.id.index;
      TextView index = ViewBindings.findChildViewById(rootView, id);
      if (index == null) {
        break missingId;
      }

      id = R.id.itemAvatar;
      CardView itemAvatar = ViewBindings.findChildViewById(rootView, id);
      if (itemAvatar == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_shadow;
      View ivShadow = ViewBindings.findChildViewById(rootView, id);
      if (ivShadow == null) {
        break missingId;
      }

      id = R.id.shortcutTag;
      ImageView shortcutTag = ViewBindings.findChildViewById(rootView, id);
      if (shortcutTag == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Throws ClassCastException if the inflated root is not a CardView.
      return new DlgTipBinding((CardView) rootView, negativeButton, positiveButton, contentText,
          delTag, index, itemAvatar, ivAvatar, ivClose, ivShadow, shortcutTag, title);
    }
    // getResourceName turns the int id into its "package:type/entry" name for the message, and
    // throws Resources.NotFoundException if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
