package unnamed;

/**
 * Hands measurement events to a listener.
 */
public interface EventDispatcher {
    /**
     * The listener comes in as an argument, so one dispatcher can serve several listeners.
     */
    void dispatch(AnalyticsEventListener listener);
}
