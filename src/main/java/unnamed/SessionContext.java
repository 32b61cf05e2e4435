package unnamed;

/**
 * A measurement session on the service side.
 */
public interface SessionContext {
    void ensureInitialized();

    Worker getScheduler();

    void prepare();

    void finishSession(PropertyCallback app);

    /**
     * The measurement worker thread.
     */
    interface Worker {
        /**
         * Checks that the caller is on the worker thread.
         */
        void checkOnWorkerThread();
    }
}
