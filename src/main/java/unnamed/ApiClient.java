package unnamed;

/**
 * Holds the request type that ListenerRunnable delivers.
 */
public final class ApiClient {
    /**
     * A request whose result is delivered when its runnable runs.
     */
    public interface ApiRequest {
        void deliver();

        /**
         * Only forwards to the request's own deliver. A null request throws NullPointerException.
         */
        static void deliver(ApiRequest request) {
            request.deliver();
        }
    }
}
