package unnamed;

/**
 * A query of a ResourceStore.
 */
public interface ResourceQuery {
}
