package unnamed;

/**
 * A result waiting to be dispatched.
 */
public interface PendingResult {
}
