/*
 * Reads a color from JSON as three or four numbers, optionally wrapped in an array, and returns it
 * as a packed ARGB int. The fourth number, when present, is alpha.
 */
package app.core;

import android.graphics.Color;

import java.io.IOException;

public class ColorParser implements Deserializer<Integer> {
    public static final ColorParser INSTANCE = new ColorParser();

    @Override
    public Integer parse(JsonReader reader, float scale) throws IOException {
        boolean isArray = reader.peek() == JsonReader.Token.BEGIN_ARRAY;
        if (isArray) {
            reader.beginArray();
        }
        double r = reader.nextDouble();
        double g = reader.nextDouble();
        double b = reader.nextDouble();
        // Alpha starts at 1.0 and becomes 255 only when the color components turn out to be
        // fractions.
        double a = 1.0d;
        if (reader.peek() == JsonReader.Token.NUMBER) {
            a = reader.nextDouble();
        }
        if (isArray) {
            reader.endArray();
        }
        // When all three components are at most 1 they are read as fractions and scaled to 0–255.
        // Example: [1, 0.5, 0, 1] becomes r 255, g 127.5, b 0, a 255, which truncates to argb(255,
        // 255, 127, 0). Alpha is scaled only if it is also at most 1.
        if (r <= 1.0d && g <= 1.0d && b <= 1.0d) {
            r *= 255.0d;
            g *= 255.0d;
            b *= 255.0d;
            if (a <= 1.0d) {
                a *= 255.0d;
            }
        }
        return Color.argb((int) a, (int) r, (int) g, (int) b);
    }
}
