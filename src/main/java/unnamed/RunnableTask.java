/*
 * Runnable that, when run, asks its EventDispatcher to dispatch to the single
 * AnalyticsEventListener given at construction.
 */
package unnamed;

public final class RunnableTask implements Runnable {
    public final EventDispatcher owner;
    public final AnalyticsEventListener listener;

    public RunnableTask(EventDispatcher eventDispatcher, AnalyticsEventListener analyticsEventListener) {
        this.owner = eventDispatcher;
        this.listener = analyticsEventListener;
    }

    @Override
    public final void run() {
        this.owner.dispatch(this.listener);
    }
}
