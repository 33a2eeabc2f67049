/*
 * Turns any Drawable into PNG bytes through a Bitmap. A BitmapDrawable gives its own bitmap; any
 * other drawable is painted onto a new bitmap of its intrinsic size.
 */
package app.core;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import common.BitmapUtils;

/**
 * App icons as the PNG bytes the models store.
 */
public class IconUtils {
    public static byte[] drawableToIcon(Drawable drawable) {
        return BitmapUtils.bitmapToBytes(toBitmap(drawable));
    }

    static Bitmap toBitmap(Drawable drawable) {
        // Returns the drawable's own bitmap, not a copy.
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables without an intrinsic size report -1, so the size is clamped to at least 1; a
        // ColorDrawable, for example, gives a 1x1 bitmap.
        int w = Math.max(drawable.getIntrinsicWidth(), 1);
        int h = Math.max(drawable.getIntrinsicHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // setBounds changes the drawable passed in, and those bounds stay on it after this call.
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }
}
