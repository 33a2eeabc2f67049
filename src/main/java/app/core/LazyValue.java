/*
 * Builds a value once on the first getValue call through create, using double-checked locking on a
 * volatile field. A null result is not cached, so create runs again on the next call.
 */
package app.core;

public abstract class LazyValue<T> {
    public volatile T value;

    public abstract T create();

    public final T getValue() {
        if (value == null) {
            synchronized (this) {
                if (value == null) {
                    value = this.create();
                }
            }
        }
        return value;
    }
}
