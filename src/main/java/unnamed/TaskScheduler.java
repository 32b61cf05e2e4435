package unnamed;

/**
 * Delivers scheduled entries to their callbacks.
 */
public interface TaskScheduler {
    void deliver(Callback callback, Entry entry);

    /**
     * Static form of deliver; hands the entry to the callback through the given scheduler.
     */
    static void deliver(TaskScheduler scheduler, Callback callback, Entry entry) {
        scheduler.deliver(callback, entry);
    }

    /**
     * Receives the entries a scheduler delivers.
     */
    interface Callback {
    }
}
