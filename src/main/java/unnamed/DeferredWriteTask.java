/*
 * Runnable that runs a deferred store request. It registers the request with the store before
 * dispatching it with the saved priority, timeout and refresh flag.
 */
package unnamed;

public final class DeferredWriteTask implements Runnable {
    public final boolean forceRefresh;
    public final RequestStore store;
    public final StoreRequest request;
    public final int priority;
    public final long timeout;

    public DeferredWriteTask(RequestStore owner, StoreRequest storeRequest, int priority, long timeout, boolean forceRefresh) {
        this.store = owner;
        this.request = storeRequest;
        this.priority = priority;
        this.timeout = timeout;
        this.forceRefresh = forceRefresh;
    }

    @Override
    public final void run() {
        // Registration runs first, so the store already knows the request when dispatch starts.
        this.store.register(this.request);
        RequestStore.dispatch(this.store, this.request, this.priority, this.timeout, false, this.forceRefresh);
    }
}
