package unnamed;

import com.google.common.collect.ImmutableMap;

/**
 * Makes an immutable map from an array of alternating keys and values.
 */
public final class ArrayFrozenMap {
    /**
     * Builds the map from the first size key-value pairs of entries, stored key, value, key, ...;
     * a repeated key throws IllegalArgumentException.
     */
    @SuppressWarnings("unchecked")
    public static <K, V> ImmutableMap<K, V> create(int size, Object[] entries) {
        ImmutableMap.Builder<K, V> builder = ImmutableMap.builderWithExpectedSize(size);
        for (int i = 0; i < size; i++) {
            // Pair i sits at 2*i and 2*i+1, so size 2 reads entries 0 to 3; any slots after that
            // are ignored.
            builder.put((K) entries[2 * i], (V) entries[2 * i + 1]);
        }
        return builder.build();
    }
}
