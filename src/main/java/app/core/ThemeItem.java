/*
 * Holds the drawable resource id of one theme thumbnail; it is 0 until setImageRes is called.
 */
package app.core;

/**
 * One thumbnail on the theme screen.
 */
public class ThemeItem {
    private int thumbResId;

    public void setImageRes(int resId) {
        thumbResId = resId;
    }

    public int getThumbResId() {
        return thumbResId;
    }
}
