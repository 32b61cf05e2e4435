package unnamed;

/**
 * Called once the awaited event has happened.
 */
public interface CompletionCallback {

    /**
     * Carries no result; the call itself is the outcome.
     */
    void onComplete();
}
