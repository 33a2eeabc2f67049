/*
 * Image view target for Drawable resources whose setResource returns the drawable it is given
 * unchanged, with no conversion step.
 */
package app.core;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class DrawableImageTarget extends ImageViewTarget<Drawable> {

  public DrawableImageTarget(ImageView view) {
    super(view);
  }

  @Deprecated
  public DrawableImageTarget(ImageView view, boolean waitForLayout) {
    super(view, waitForLayout);
  }

  @Override
  public Drawable setResource(Drawable resource) {
    return resource;
  }
}
