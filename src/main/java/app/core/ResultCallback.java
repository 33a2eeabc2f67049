/*
 * A single-method callback that hands one result of type T back.
 */
package app.core;

public interface ResultCallback<T> {
    void onResult(T result);
}
