package unnamed;

import com.google.android.gms.common.api.Api;

import java.util.Map;

/**
 * Holds the request type that the API calls run against.
 */
public final class ApiManager {
    /**
     * A connected API as its calls see it: its client and the listeners registered on it.
     */
    public interface ApiRequest<C extends Api.AnyClient> {
        /**
         * The listeners registered on this API, each under its key.
         */
        Map<Object, ListenerHolder> getListeners();

        /**
         * C gives calls their own client type without a cast.
         */
        C getClient();
    }
}
