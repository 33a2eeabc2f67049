/*
 * Loads an icon through Glide, which accepts bytes, a uri or a resource id. The same placeholder
 * drawable is shown while the icon loads and again if loading fails.
 */
package app.core;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Loads an app icon (stored bytes, a uri or a resource) into an ImageView through Glide.
 */
public class IconLoader {
    private static final IconLoader INSTANCE = new IconLoader();

    public static IconLoader getInstance() {
        return INSTANCE;
    }

    public void loadIcon(Context context, Object icon, ImageView view, int placeholder) {
        // Glide.with(context) ties the request to that context's lifecycle.
        Glide.with(context).load(icon).placeholder(placeholder).error(placeholder).into(view);
    }
}
