/*
 * Contract for a memory cache of resources keyed by Glide Key: entries are put and removed by key,
 * the size is bounded and can be scaled or trimmed by level, and a listener can be registered for
 * removed resources.
 */
package app.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.Key;

public interface ResourceCache {
  interface ResourceRemovedListener {
    void onResourceRemoved(@NonNull Resource<?> removed);
  }

    void trimMemory(int level);

    void clearMemory();

    void setSizeMultiplier(float multiplier);

  @Nullable Resource<?> put(@NonNull Key key, @Nullable Resource<?> resource);

  long getMaxSize();

  void setResourceRemovedListener(@NonNull ResourceRemovedListener listener);

  @Nullable Resource<?> remove(@NonNull Key key);

  long getCurrentSize();
}
