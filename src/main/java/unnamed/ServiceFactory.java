package unnamed;

import android.content.Context;
import android.os.Looper;

public final class ServiceFactory extends ServiceApi.ClientFactory {

    @Override
    public final ServiceApi.Client createClient(Context context, Looper looper, ClientSettings clientSettings, Object obj, ApiClient.FailureCallbacks failureCallbacks, ApiClient.ConnectionCallbacks connectionCallbacks) {
        // A null options object is replaced by ClientOptions.DEFAULT, so the client never receives
        // null.
        ClientOptions options = (ClientOptions) obj;
        if (options == null) {
            obj = ClientOptions.DEFAULT;
        } else {
            obj = options;
        }
        return new ServiceClient(context, looper, true, clientSettings, (ClientOptions) obj, failureCallbacks, connectionCallbacks);
    }
}
