/*
 * Forwards the long-lived flag to a ShortcutInfo.Builder and returns that builder for chaining.
 */
package app.core;

import android.content.pm.ShortcutInfo;

public final class ShortcutBuilderHelper {
    public static ShortcutInfo.Builder setLongLived(final ShortcutInfo.Builder builder, final boolean longLived) {
        return builder.setLongLived(longLived);
    }
}
