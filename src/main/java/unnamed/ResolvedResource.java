package unnamed;

/**
 * A document a ResourceStore fetched.
 */
public interface ResolvedResource {
}
