/*
 * Size-bounded cache that drops least recently used entries once the summed entry sizes exceed a
 * limit. The map is access-ordered, so get and put move an entry to the back and eviction takes
 * from the front. Entry size comes from getSize, 1 by default so the limit counts entries, and
 * onItemEvicted is called for each dropped or replaced value.
 */
package app.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class LruMemoryCache<T, Y> {
    public final Map<T, Y> lruMap = new LinkedHashMap<>(100, 0.75F, true);
    public final long maxSize;
    /**
     * maxSize scaled by setSizeMultiplier; maxSize 100 with multiplier 0.5 gives 50, and the cache
     * is trimmed right away.
     */
    public long effectiveMaxSize;
    public long currentSize;

    public LruMemoryCache(long maxSize) {
        this.maxSize = maxSize;
        this.effectiveMaxSize = maxSize;
    }

    public synchronized void setSizeMultiplier(float sizeMultiplier) {
        if (sizeMultiplier < 0.0F) {
            throw new IllegalArgumentException("Multiplier must be >= 0");
        } else {
            this.effectiveMaxSize = Math.round(this.maxSize * sizeMultiplier);
            this.trimToSize();
        }
    }

    public int getSize(@Nullable Y item) {
        return 1;
    }

    public void onItemEvicted(@NonNull T key, @Nullable Y item) {
    }

    public synchronized long getMaxSize() {
        return this.effectiveMaxSize;
    }

    public synchronized long getCurrentSize() {
        return this.currentSize;
    }

    public synchronized boolean contains(@NonNull T key) {
        return this.lruMap.containsKey(key);
    }

    @Nullable
    public synchronized Y get(@NonNull T key) {
        return this.lruMap.get(key);
    }

    public synchronized int size() {
        return this.lruMap.size();
    }

    @Nullable
    public synchronized Y put(@NonNull T key, @Nullable Y value) {
        long itemSize = this.getSize(value);
        // An item as large as the whole limit is never stored: it is passed to onItemEvicted and
        // null is returned.
        if (itemSize >= this.effectiveMaxSize) {
            this.onItemEvicted(key, value);
            return null;
        } else {
            if (value != null) {
                this.currentSize += itemSize;
            }

            Y oldValue = this.lruMap.put(key, value);
            if (oldValue != null) {
                this.currentSize -= this.getSize(oldValue);
                // Putting a value equal to the stored one replaces it without calling
                // onItemEvicted.
                if (!oldValue.equals(value)) {
                    this.onItemEvicted(key, oldValue);
                }
            }

            this.trimToSize();
            return oldValue;
        }
    }

    @Nullable
    public synchronized Y remove(@NonNull T key) {
        Y value = this.lruMap.remove(key);
        if (value != null) {
            this.currentSize -= this.getSize(value);
        }

        return value;
    }

    public void evictAll() {
        this.evict(0L);
    }

    public final void trimToSize() {
        this.evict(this.effectiveMaxSize);
    }

    /**
     * The access-ordered map iterates from the least recently used entry, so each pass drops the
     * oldest until currentSize is at most size; evict(0) empties the cache.
     */
    public synchronized void evict(long size) {
        while (this.currentSize > size) {
            Iterator<Map.Entry<T, Y>> iterator = this.lruMap.entrySet().iterator();
            Map.Entry<T, Y> last = iterator.next();
            Y toRemove = last.getValue();
            this.currentSize -= this.getSize(toRemove);
            T key = last.getKey();
            iterator.remove();
            this.onItemEvicted(key, toRemove);
        }
    }
}
