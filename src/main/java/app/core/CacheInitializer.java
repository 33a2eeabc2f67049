/*
 * Copies the three cache settings from a CacheConfig into the static CacheSettings, primary first.
 */
package app.core;

import androidx.annotation.NonNull;

public class CacheInitializer {
    public static void initialize(@NonNull CacheConfig config) {
        CacheSettings.setPrimary(config.primary);
        CacheSettings.setSecondary(config.secondary);
        CacheSettings.setTertiary(config.tertiary);
    }
}
