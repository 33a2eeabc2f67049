/*
 * Sets a LocusId on a ShortcutInfo builder and returns that same builder for chaining.
 */
package app.core;

import android.content.LocusId;
import android.content.pm.ShortcutInfo;

public final class ShortcutLocusHelper {

    public static ShortcutInfo.Builder withLocusId(
            ShortcutInfo.Builder builder,
            LocusId locusId
    ) {
        return builder.setLocusId(locusId);
    }
}
