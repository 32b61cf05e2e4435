package unnamed;

/**
 * Runs request tasks against the measurement service.
 */
public interface TaskHost {
    Service getService();

    /**
     * Static form of getService, for callers holding a host.
     */
    static Service getService(TaskHost host) {
        return host.getService();
    }

    /**
     * The service that processes requests.
     */
    interface Service {
        void checkReady();

        Processor getProcessor();
    }

    /**
     * Processes one request.
     */
    interface Processor {
        /**
         * Returns the processed bytes for one request and key.
         */
        byte[] process(Request request, String key);
    }
}
