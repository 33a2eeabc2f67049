package app.core;

import android.content.ClipboardManager;
import android.os.IInterface;

public class ClipboardServiceHolder {

    public static Class<?> TYPE = ReflectionLoader.load(ClipboardServiceHolder.class, ClipboardManager.class);
    public static StaticFieldRef<IInterface> sService;

    public static Holder2<IInterface> getService;
}
