package unnamed;

/**
 * Makes a value each time it is asked.
 */
public interface ValueFactory<T> {
    /**
     * Called whenever a value is needed; nothing here caches the result.
     */
    T get();
}
