/*
 * Wraps one non-null value as a Resource. The constructor rejects null through Glide's
 * Preconditions, the reported class is the value's runtime class, the size is fixed at 1, and
 * recycle does nothing.
 */
package app.core;

import androidx.annotation.NonNull;

import com.bumptech.glide.util.Preconditions;

public class ValueResource<T> implements Resource<T> {
    public final T value;

    public ValueResource(@NonNull T value) {
        this.value = Preconditions.checkNotNull(value);
    }

    @NonNull
    @Override
    public Class<T> getResourceClass() {
        // Returns the runtime class, so a value held as a List that is an ArrayList reports
        // ArrayList.
        return (Class<T>) value.getClass();
    }

    @NonNull
    @Override
    public final T get() {
        return value;
    }

    @Override
    public final int getSize() {
        return 1;
    }

    @Override
    public void recycle() {
    }
}
