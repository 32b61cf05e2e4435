package unnamed;

/**
 * Refuses map entries with a null key or value.
 */
public final class EntryChecks {
    /**
     * The message names the other half of the entry, so the bad entry can be found.
     */
    public static void checkEntryNotNull(Object key, Object value) {
        if (key == null) {
            throw new NullPointerException("null key in entry: null=" + value);
        }
        if (value == null) {
            throw new NullPointerException("null value in entry: " + key + "=null");
        }
    }
}
