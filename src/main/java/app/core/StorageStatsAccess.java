/*
 * Groups reflection handles for the platform StorageStats class. TYPE is loaded through
 * ReflectionLoader when this class initializes; the constructor and field handles have no
 * initializer here.
 */
package app.core;

import android.app.usage.StorageStats;

public class StorageStatsAccess {
    public static Class<?> TYPE = ReflectionLoader.load(StorageStatsAccess.class, "android.app.usage.StorageStats");

    public static ReflectedConstructor<StorageStats> ctor;
    public static ReflectedField cacheBytes;
    public static ReflectedField codeBytes;
    public static ReflectedField dataBytes;
}
