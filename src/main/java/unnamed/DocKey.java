package unnamed;

/**
 * The key of a document.
 */
public interface DocKey {
}
