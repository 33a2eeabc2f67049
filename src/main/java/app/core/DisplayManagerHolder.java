/*
 * Static slots for reflective access to the platform's global display manager; TYPE holds the
 * class loaded through ReflectionLoader.
 */
package app.core;

import android.os.IInterface;

// Fields are matched by name against android.hardware.display.DisplayManagerGlobal
public class DisplayManagerHolder {

    public static Class<?> TYPE = ReflectionLoader.load(DisplayManagerHolder.class, "android.hardware.display.DisplayManagerGlobal");


    public static Holder<IInterface> mDm;

    public static StaticMethodHolder<Object> getInstance;
}
