package unnamed;

/**
 * A document kept in a ResourceStore.
 */
public interface Resource {
}
