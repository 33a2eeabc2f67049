/*
 * Declares a generic contract with two operations: wrap a non-null ck1 into an hj1, and reset.
 */
package app.core;

import androidx.annotation.NonNull;

public interface Dispatcher<T, Y> {

    @NonNull
    hj1<T, Y> wrap(@NonNull ck1 defaultWrapper);

    void reset();
}
