/*
 * Keeps requests and sends them with a priority, a timeout and flags; the static dispatch only
 * forwards to the given store's own dispatch.
 */
package unnamed;

/**
 * Keeps requests and sends them on.
 */
public interface RequestStore {
    void register(StoreRequest request);

    void dispatch(StoreRequest request, int priority, long timeout, boolean immediate, boolean forceRefresh);

    static void dispatch(RequestStore store, StoreRequest request, int priority, long timeout, boolean immediate, boolean forceRefresh) {
        store.dispatch(request, priority, timeout, immediate, forceRefresh);
    }
}
