package unnamed;

import android.os.IBinder;
import android.os.IInterface;

/**
 * Holds the delegate type of ServiceClient.
 */
public final class ServiceHelper {
    /**
     * What a ServiceClient delegates to: building the service interface, taking it when set, and
     * naming the service.
     */
    public interface Delegate<T extends IInterface> {
        /**
         * Builds the typed service interface from the binder it is given.
         */
        T createServiceInterface(IBinder binder);

        void setServiceInterface(int stage, T service);

        String getServiceAction();

        String getServiceDescriptor();
    }
}
