package unnamed;

/**
 * Tells a CompleteListener's callback, under its lock, that the task succeeded.
 */
public final class ListenerNotifier implements Runnable {
    public final CompleteListener<?> owner;

    /**
     * The owner's listener is read only when this runs, so a callback cleared before then is seen
     * as cleared.
     */
    public ListenerNotifier(CompleteListener<?> owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // A callback cleared since the task completed is not told.
        synchronized (owner.lock) {
            if (owner.listener != null) {
                owner.listener.onComplete();
            }
        }
    }
}
