/*
 * Static holders: Class is set from ReflectionLoader.load at class initialisation, and
 * mPackageName starts null.
 */
package app.core;

import android.content.ContentResolver;

public class ResolverHelper {
    public static Class Class = ReflectionLoader.load(ResolverHelper.class, ContentResolver.class);
    public static ValueSource<String> mPackageName;
}
