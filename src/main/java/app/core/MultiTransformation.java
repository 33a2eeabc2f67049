/*
 * Applies a fixed, non-empty sequence of Glide transformations in order, feeding each output into
 * the next, and folds every member's cache key into one. Equality and hash code come from the
 * member collection, so chains with equal members in the same order match.
 */
package app.core;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;

import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Collection;

public class MultiTransformation<T> implements Transformation<T> {

  public final Collection<? extends Transformation<T>> transformations;

  @SafeVarargs
  public MultiTransformation(@NonNull Transformation<T>... transformations) {
    if (transformations.length == 0) {
      throw new IllegalArgumentException("MultiTransformation must contain at least one"
          + " Transformation");
    }
    this.transformations = Arrays.asList(transformations);
  }

  public MultiTransformation(@NonNull Collection<? extends Transformation<T>> transformations) {
    if (transformations.isEmpty()) {
      throw new IllegalArgumentException("MultiTransformation must contain at least one"
          + " Transformation");
    }
    // The collection is kept as given; its iteration order decides the order transformations run
    // in.
    this.transformations = transformations;
  }

  @NonNull
  @Override
  public Resource<T> transform(@NonNull Context context, @NonNull Resource<T> resource, int outWidth,
      int outHeight) {
    Resource<T> previous = resource;
    for (Transformation<T> transformation : transformations) {
      Resource<T> transformed = transformation.transform(context, previous, outWidth, outHeight);
      // Recycles an intermediate result once its successor exists, but never the caller's input or
      // a result passed back unchanged. Example: input r through A then B; A gives a, B gives b; a
      // differs from r and b, so a is recycled, while r is not.
      if (previous != null && !previous.equals(resource) && !previous.equals(transformed)) {
        previous.recycle();
      }
      previous = transformed;
    }
    return previous;
  }

  @Override
  public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
    // Each member adds its key in turn, so reordering the chain changes the combined key.
    for (Transformation<T> transformation : transformations) {
      transformation.updateDiskCacheKey(messageDigest);
    }
  }

  @Override
  public boolean equals(Object o) {
    if (o instanceof MultiTransformation) {
      MultiTransformation<?> other = (MultiTransformation<?>) o;
      return transformations.equals(other.transformations);
    }
    return false;
  }

  @Override
  public int hashCode() {
    return transformations.hashCode();
  }
}
