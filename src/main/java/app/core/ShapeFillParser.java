/*
 * Reads one shape fill object from a JsonReader and builds a ShapeFill from it. Each key is
 * matched by its index in FILL_FIELD_NAMES.
 */
package app.core;

import android.graphics.Path;

import java.io.IOException;
import java.util.Collections;

/**
 * Parses fill color and opacity information from a shape fill.
 */
public class ShapeFillParser {
  /**
   * Key order fixes the switch cases in parse: 0 is nm, 1 c, 2 o, 3 fillEnabled, 4 r, 5 hd.
   */
  public static final JsonReader.Options FILL_FIELD_NAMES = JsonReader.Options.of("nm", "c", "o", "fillEnabled", "r", "hd");

  public static ShapeFill parse(
      JsonReader reader, LottieComposition composition) throws IOException {
    AnimatableIntegerValue opacityAnimation = null;
    AnimatableColorValue color = null;
    String name = null;
    // Defaults hold for absent keys: not enabled, fill type 1, not hidden, no name and no color.
    boolean fillEnabled = false;
    int fillType = 1;
    boolean hidden = false;

    while (reader.hasNext()) {
      switch (reader.selectName(FILL_FIELD_NAMES)) {
        case 0:
          name = reader.nextString();
          break;
        case 1:
          color = AnimatableValueParser.parseColor(reader, composition);
          break;
        case 2:
          opacityAnimation = AnimatableValueParser.parseInteger(reader, composition);
          break;
        case 3:
          fillEnabled = reader.nextBoolean();
          break;
        case 4:
          fillType = reader.nextInt();
          break;
        case 5:
          hidden = reader.nextBoolean();
          break;
        default:
          // Skips an unknown key together with its value, so the reader is positioned on the next
          // key.
          reader.skipName();
          reader.skipValue();
      }
    }

    if (opacityAnimation == null) {
      // Without an o key, opacity becomes a single constant keyframe of 100.
      opacityAnimation =
          new AnimatableIntegerValue(Collections.<Keyframe<Integer>>singletonList(new Keyframe<>(100)));
    }
    // An r value of 1 maps to WINDING, and any other number, e.g. 2, maps to EVEN_ODD.
    return new ShapeFill(name, fillEnabled,
        fillType == 1 ? Path.FillType.WINDING : Path.FillType.EVEN_ODD, color, opacityAnimation,
        hidden);
  }
}
