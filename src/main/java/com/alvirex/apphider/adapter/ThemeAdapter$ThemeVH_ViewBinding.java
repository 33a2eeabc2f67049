/*
 * Binds the thumb and selected image views of a ThemeAdapter.ThemeVH from its item view and clears
 * them on unbind. Construction fails if either id is missing from the view. unbind works once; a
 * second call throws IllegalStateException.
 */
package com.alvirex.apphider.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.alvirex.apphider.R;

import butterknife.internal.Utils;

public class ThemeAdapter$ThemeVH_ViewBinding implements Unbinder {
  public ThemeAdapter.ThemeVH target;

  @UiThread
  public ThemeAdapter$ThemeVH_ViewBinding(ThemeAdapter.ThemeVH target, View source) {
    this.target = target;

    target.thumb = Utils.findRequiredViewAsType(source, R.id.thumb, "field 'thumb'", ImageView.class);
    target.selected = Utils.findRequiredViewAsType(source, R.id.selected, "field 'selected'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ThemeAdapter.ThemeVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.thumb = null;
    target.selected = null;
  }
}
