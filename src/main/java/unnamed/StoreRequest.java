package unnamed;

/**
 * A request kept in a RequestStore.
 */
public interface StoreRequest {
}
