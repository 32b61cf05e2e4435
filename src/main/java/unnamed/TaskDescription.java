package unnamed;

/**
 * An item DiffCallback compares: by equals for identity, by its content for changes.
 */
public interface TaskDescription {
    /**
     * Compared only once equals has already said two items are the same.
     */
    Object getContent();
}
