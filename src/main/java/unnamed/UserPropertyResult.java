package unnamed;

/**
 * The result of a user property update.
 */
public interface UserPropertyResult {
}
