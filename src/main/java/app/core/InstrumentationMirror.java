/*
 * Reflection mirror for Instrumentation. TYPE holds what ReflectionLoader.load returns for this
 * mirror class and Instrumentation. execStartActivity stands for a method whose parameter types
 * are the ones listed in its MethodParams annotation.
 */
package app.core;

import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import mirror.MethodParams;

public class InstrumentationMirror {

    public static Class<?> TYPE = ReflectionLoader.load(InstrumentationMirror.class, Instrumentation.class);

    @MethodParams({Context.class, IBinder.class, IBinder.class, ActivityMirror.class, Intent.class, int.class, Bundle.class})
    public static MirrorMethod<Instrumentation.ActivityResult> execStartActivity;
}
