/*
 * Holds reflection handles for NeighboringCellInfo: TYPE comes from ReflectionLoader, beside three
 * static int-field accessors.
 */
package app.core;

import android.telephony.NeighboringCellInfo;

public class CellInfoReflector {

    public static Class<?> TYPE = ReflectionLoader.load(CellInfoReflector.class, NeighboringCellInfo.class);

    public static IntFieldAccessor mCid;
    public static IntFieldAccessor mLac;
    public static IntFieldAccessor mRssi;
}
