/*
 * Immutable value for one tile of the feedback picture strip: a drawable, a source string and a
 * type code, all fixed at construction and only read afterwards.
 */
package common.util;

import android.graphics.drawable.Drawable;

/**
 * One tile of the feedback picture strip: type 1 is the "add photo" tile, type 2 a picked picture.
 */
public class FeedbackImage {
    private final Drawable drawable;
    private final String source;
    private final int type;

    public FeedbackImage(Drawable drawable, String source, int type) {
        this.drawable = drawable;
        this.source = source;
        this.type = type;
    }

    public Drawable getDrawable() {
        return drawable;
    }

    public String getSource() {
        return source;
    }

    public int getType() {
        return type;
    }
}
