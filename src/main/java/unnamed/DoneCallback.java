package unnamed;

/**
 * Result of an operation that returns nothing.
 */
public interface DoneCallback {

    void onSuccess();

    /**
     * Carries no cause, so callers only learn that the operation failed.
     */
    void onError();
}
