package unnamed;

/**
 * Something that can be removed.
 */
public interface Removable {
    /**
     * Removes this item from whatever holds it.
     */
    void remove();
}
