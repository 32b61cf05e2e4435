package unnamed;

/**
 * Hands measurement results back to their callers.
 */
public interface MeasurementUtils {
    /**
     * Gives value to the caller waiting on callback.
     */
    void sendString(IdCallback callback, String value);
}
