package unnamed;

/**
 * A change to one document.
 */
public interface Mutation {
    /**
     * The key of the one document this mutation changes.
     */
    DocKey getKey();
}
