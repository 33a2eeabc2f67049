package app.core;

import android.graphics.Path;

import androidx.annotation.Nullable;

/**
 * Fill color for shapes.
 */
public class ShapeFill implements ShapeModel {
  @Nullable public final AnimatableColor color;
  public final boolean fillEnabled;
  public final Path.FillType fillType;
  @Nullable public final AnimatableInteger opacity;
  public final String name;
  public final boolean hidden;

  public ShapeFill(
      String name, boolean fillEnabled, Path.FillType fillType, @Nullable AnimatableColor color,
      @Nullable AnimatableInteger opacity, boolean hidden) {
    this.name = name;
    this.fillEnabled = fillEnabled;
    this.fillType = fillType;
    this.color = color;
    this.opacity = opacity;
    this.hidden = hidden;
  }

  @Override
  public DrawContent createContent(AnimationHost drawable, Layer layer) {
    return new FillRenderer(drawable, layer, this);
  }

  public String getName() {
    return name;
  }

  @Nullable public AnimatableColor getColor() {
    return color;
  }

  public Path.FillType getFillType() {
    return fillType;
  }

  @Nullable public AnimatableInteger getOpacity() {
    return opacity;
  }

  public boolean isHidden() {
    return hidden;
  }

  @Override public String toString() {
    return "ShapeFill{" +
        "color=" +
        ", fillEnabled=" + fillEnabled +
        '}';
  }
}
