package unnamed;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

/**
 * A helper class to encapsulate and delegate the
 * {@link ServiceConnector} to an inner type.
 * This helper allows implementation delegation over extension.
 * @param <T> the type of the service interface.
 */
public class ServiceClient<T extends IInterface> extends ServiceConnector<T> {

    /**
     * Must be set before any service callback; otherwise every override throws
     * NullPointerException.
     */
    public ServiceHelper.Delegate<T> helper;

    public ServiceHelper.Delegate<T> getHelper() {
        return helper;
    }

    @Override
    public T createServiceInterface(IBinder binder) {
        return helper.createServiceInterface(binder);
    }

    @Override
    public void onServiceInterfaceSet(int stage, T service) {
        // Forwards the stage unchanged to the helper.
        helper.setServiceInterface(stage, service);
    }

    @Override
    public String getServiceAction() {
        return helper.getServiceAction();
    }

    @Override
    public String getServiceDescriptor() {
        return helper.getServiceDescriptor();
    }

    protected ServiceClient() {
        // Constructed with no context, looper or callbacks; every service-specific behaviour comes
        // from the helper.
        super((Context) null, (Looper) null, 0, (ClientConfig) null, (FailureCallbacks) null, (ConnectionCallbacks) null);
    }
}
