package unnamed;

/**
 * The measurement service side: its session and its request handler.
 */
public interface ServiceHost {
    SessionContext getSession();

    RequestHandler getHandler();

    /**
     * Static form of getSession; it only forwards to the given host.
     */
    static SessionContext getSession(ServiceHost host) {
        return host.getSession();
    }

    /**
     * Static form of getHandler; it only forwards to the given host.
     */
    static RequestHandler getHandler(ServiceHost host) {
        return host.getHandler();
    }

    /**
     * Handles the requests the measurement service receives.
     */
    interface RequestHandler {
        void prepare();

        void handleRequest(Request request, String tag);
    }
}
