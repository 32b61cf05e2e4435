package unnamed;

/**
 * The result of one mutation.
 */
public interface MutationResult {
    /**
     * The document version after the mutation.
     */
    Version getVersion();
}
