package unnamed;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * An immutable map; inserting makes a new map.
 */
public final class PersistentMap<K, V> {
    public final Map<K, V> entries;

    public PersistentMap(Map<K, V> entries) {
        // Keeps the given map as it is, so it only stays unchanged if the caller leaves it alone.
        this.entries = entries;
    }

    // Leaves this map unchanged and returns a new one with the entry put in.
    public PersistentMap<K, V> insert(K key, V value) {
        // Each insert copies every entry, so its cost grows with the map's size.
        Map<K, V> copy = new HashMap<>(entries);
        copy.put(key, value);
        return new PersistentMap<>(Collections.unmodifiableMap(copy));
    }
}
