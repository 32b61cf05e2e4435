/*
 * Collects key-value pairs into one interleaved array, growing it as needed, and hands the count
 * and array to ArrayFrozenMap to produce an ImmutableMap.
 */
package unnamed;

import com.google.common.collect.ImmutableMap;

import java.util.Arrays;

public final class ImmutableMapBuilder<K, V> {
    // keys and values are stored interleaved: key at 2n, value at 2n + 1
    public Object[] entries =  new Object[8];
    public int size =  0;

    public ImmutableMapBuilder() {
        this(4);
    }

    // the capacity hint is not used
    public ImmutableMapBuilder(int initialCapacity) {
    }

    public final ImmutableMapBuilder<K, V> put(K key, V value) {
        // Addition binds tighter than the shift, so this is (size + 1) * 2; at size 4 it needs 10
        // slots, more than the initial 8.
        int requiredCapacity = this.size + 1 << 1;
        if (requiredCapacity > this.entries.length) {
            int n = this.entries.length;
            // A negative requirement means the doubling overflowed int.
            if (requiredCapacity >= 0) {
                // Grows by half plus one, so 8 slots become 13.
                int expandedCapacity = n + (n >> 1) + 1;
                if (expandedCapacity < requiredCapacity) {
                    // If that is still too small, jump to twice the highest power of two below the
                    // requirement: needing 20 from 8 gives 13, then highestOneBit(19) is 16, so
                    // 32.
                    int i =  Integer.highestOneBit(requiredCapacity - 1);
                    expandedCapacity = i + i;
                }
                if (expandedCapacity < 0) {
                    expandedCapacity = Integer.MAX_VALUE;
                }

                this.entries = Arrays.copyOf(this.entries, expandedCapacity);
            } else {
                throw new AssertionError("cannot store more than MAX_VALUE elements");
            }
        }
        // The pair is checked after any growth but before storing, so a rejected pair leaves size
        // unchanged.
        EntryChecks.checkEntryNotNull(key, value);
        this.entries[this.size * 2] = key;
        this.entries[this.size * 2 + 1] = value;
        this.size += 1;
        return this;
    }

    public final ImmutableMap<K, V> build() {
        return ArrayFrozenMap.create(this.size, this.entries);
    }
}
