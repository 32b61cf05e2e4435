package unnamed;

/**
 * Why a request to a bound service failed: an error code and a message.
 */
public final class RequestException extends Exception {
    /**
     * Kept apart from the message, so callers can branch on it.
     */
    public final int code;

    public RequestException(int code, String message) {
        super(message);
        this.code = code;
    }
}
