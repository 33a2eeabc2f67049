package app.core;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Groups values by key in a circular list behind the sentinel head. head.next is the most recently
 * read group, and head.prev is the least recent.
 */
public class LruGroupedCache<K extends CacheKey, V> {
    public final LinkedEntry<K, V> head = new LinkedEntry<K, V>();
    public final Map<K, LinkedEntry<K, V>> keyToEntry = new HashMap<>();

    public static class LinkedEntry<K, V> {
        public final K key;
        /**
         * A new entry points to itself, so unlinking it before its first insertion changes
         * nothing.
         */
        public LinkedEntry<K, V> prev = this;
        public LinkedEntry<K, V> next = this;
        public List<V> values;

        public LinkedEntry() {
            this((K) null);
        }

        public LinkedEntry(K key) {
            this.key = key;
        }

        public void add(V value) {
            if (values == null) {
                values = new ArrayList<>();
            }
            values.add(value);
        }

        @Nullable
        public V removeLast() {
            int valueSize = size();
            return valueSize > 0 ? values.remove(valueSize - 1) : null;
        }

        public int size() {
            return values != null ? values.size() : 0;
        }
    }

    public static <K, V> void unlink(LinkedEntry<K, V> entry) {
        LinkedEntry<K, V> prev = entry.prev;
        prev.next = entry.next;
        entry.next.prev = prev;
    }

    public static <K, V> void linkNeighbors(LinkedEntry<K, V> entry) {
        entry.next.prev = entry;
        entry.prev.next = entry;
    }

    /**
     * A miss still creates an empty group and moves it to the front, then returns null. On a hit,
     * the passed key is handed to offer() because the map already holds an equal key.
     */
    @Nullable
    public V get(K key) {
        LinkedEntry<K, V> entry = keyToEntry.get(key);
        if (entry == null) {
            entry = new LinkedEntry<>(key);
            keyToEntry.put(key, entry);
        } else {
            key.offer();
        }
        moveToFront(entry);
        return entry.removeLast();
    }

    public final void moveToFront(LinkedEntry<K, V> entry) {
        unlink(entry);
        entry.prev = head;
        entry.next = head.next;
        linkNeighbors(entry);
    }

    public final void addToEnd(LinkedEntry<K, V> entry) {
        unlink(entry);
        entry.prev = head.prev;
        entry.next = head;
        linkNeighbors(entry);
    }

    /**
     * New groups join the least recently used end, because put does not count as a read.
     */
    public void put(K key, V value) {
        LinkedEntry<K, V> entry = keyToEntry.get(key);
        if (entry == null) {
            entry = new LinkedEntry<>(key);
            addToEnd(entry);
            keyToEntry.put(key, entry);
        } else {
            key.offer();
        }
        entry.add(value);
    }

    // Walks from the least recently used group, dropping groups that have run empty.
    @Nullable
    public V evict() {
        LinkedEntry<K, V> last = head.prev;
        while (!last.equals(head)) {
            V removed = last.removeLast();
            if (removed != null) {
                return removed;
            }
            // An empty group is dropped from both the list and the map.
            unlink(last);
            keyToEntry.remove(last.key);
            last.key.offer();
            // unlink leaves the entry's own prev intact, so the walk can continue from it.
            last = last.prev;
        }
        return null;
    }

    @Override
    public String toString() {
        StringBuilder toStr = new StringBuilder("GroupedLinkedMap( ");
        boolean hadAtLeastOneItem = false;
        LinkedEntry<K, V> current = head.next;
        while (!current.equals(this.head)) {
            hadAtLeastOneItem = true;
            toStr.append('{').append(current.key).append(':').append(current.size()).append("}, ");
            current = current.next;
        }
        if (hadAtLeastOneItem) {
            // Trims the trailing ", " after the last group.
            toStr.delete(toStr.length() - 2, toStr.length());
        }
        return toStr.append(" )").toString();
    }
}
