/*
 * Unchecked cast; clazz only fixes T, so a mismatch fails later where the value is used.
 */
package app.core;

public class UncheckedCast {
    @SuppressWarnings({"unchecked", "RedundantSuppression"})
    public static <T> T cast(Class<T> clazz, Object object) {
        return (T) object;
    }
}
