package unnamed;

/**
 * A connection to a bound service: its messenger once bound, its state, and the work waiting on it.
 */
public abstract class BoundServiceConnection {
    public BinderMessenger messenger;
    // 2 marks an established connection.
    public int state;

    public abstract void fail(int code, String message);

    /**
     * Runs the work that was waiting on the connection.
     */
    public abstract void processPending();
}
