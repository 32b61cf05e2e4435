package unnamed;

/**
 * A set of documents kept by a ViewStore.
 */
public interface PersistentSet<T> {
}
