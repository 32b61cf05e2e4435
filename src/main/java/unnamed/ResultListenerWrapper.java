package unnamed;

/**
 * A result listener with the lock that guards it; a null listener gets no results.
 */
public final class ResultListenerWrapper {
    public final Object lock = new Object();
    public ResultCallback listener;

    public ResultListenerWrapper(ResultCallback listener) {
        this.listener = listener;
    }

    /**
     * These accessors return the fields as they stand, without taking the lock.
     */
    public static Object getLock(ResultListenerWrapper wrapper) {
        return wrapper.lock;
    }

    public static ResultCallback getListener(ResultListenerWrapper wrapper) {
        return wrapper.listener;
    }
}
