/*
 * The static dispatch only forwards the result to the given dispatcher's instance method.
 */
package unnamed;

/**
 * Dispatches pending results.
 */
public interface PendingResultDispatcher {
    void dispatch(PendingResult result);

    static void dispatch(PendingResultDispatcher dispatcher, PendingResult result) {
        dispatcher.dispatch(result);
    }
}
