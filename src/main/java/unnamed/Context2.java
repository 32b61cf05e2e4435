package unnamed;

import java.util.List;
import java.util.Map;

/**
 * The container of the measurement components: their owner, shared parts and network answers.
 */
public interface Context2 {
    MeasurementManager getOwner();

    AppConfig config();

    AppRepository repository();

    AppCache cache();

    void register(InitializableComponent component);

    // Called once a registered component has initialized.
    void ready();

    void handleResponse(int responseCode, Throwable error, byte[] response, String tag);

    /**
     * This form also carries the response headers, with each name mapped to all its values.
     */
    void handleResponse(String url, int responseCode, Throwable error, byte[] response, Map<String, List<String>> headers);
}
