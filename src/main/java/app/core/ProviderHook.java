/*
 * Holds a static IInterface value source and the class that ReflectionLoader.load returns for
 * ProviderHook and ContentProviderClient.
 */
package app.core;

import android.content.ContentProviderClient;
import android.os.IInterface;

public class ProviderHook {
    public static ValueSource<IInterface> mContentProvider;
    public static Class TYPE = ReflectionLoader.load(ProviderHook.class, ContentProviderClient.class);
}
