package unnamed;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.GmsClient;

/**
 * A helper class to encapsulate and delegate the
 * {@link GmsClient} to an inner type.
 * This helper allows implementation delegation over extension.
 * @param <T> the type of the service interface.
 */
public class ServiceClient<T extends IInterface> extends GmsClient<T> {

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

    // GmsClient keeps its own connect-state hook private, so this one is called by name only.
    public void onServiceInterfaceSet(int stage, T service) {
        // Forwards the stage unchanged to the helper.
        helper.setServiceInterface(stage, service);
    }

    @Override
    public String getStartServiceAction() {
        return helper.getServiceAction();
    }

    @Override
    public String getServiceDescriptor() {
        return helper.getServiceDescriptor();
    }

    protected ServiceClient() {
        // Constructed with no context, looper or callbacks; every service-specific behaviour comes
        // from the helper.
        super((Context) null, (Looper) null, 0, (ClientSettings) null, (ConnectionCallbacks) null, (OnConnectionFailedListener) null);
    }
}
