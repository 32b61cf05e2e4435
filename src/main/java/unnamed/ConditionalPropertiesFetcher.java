/*
 * Fetches conditional properties from the remote service on whatever thread runs it, and hands
 * them to a waiting caller through a shared AtomicReference. All of the work happens while holding
 * the reference's monitor. The finally block calls notify on every path, so the waiter wakes after
 * a success, after finding no service, or after a RemoteException. Both failure paths store an
 * empty list instead of a result.
 */
package unnamed;

import android.os.RemoteException;
import android.text.TextUtils;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

public final class ConditionalPropertiesFetcher implements Runnable {
    public final MeasurementManager owner;
    public final AtomicReference resultHolder;
    public final String origin;
    public final String param;
    public final String name;
    public final PropertyCallback filter;

    public ConditionalPropertiesFetcher(MeasurementManager owner, AtomicReference atomicReference, String origin, String name, String param, PropertyCallback propertyCallback) {
        this.owner = owner;
        resultHolder = atomicReference;
        this.origin = origin;
        this.name = name;
        this.param = param;
        filter = propertyCallback;
    }

    @Override
    public final void run() {
        AtomicReference atomicReference = resultHolder;
        // notify below requires holding this same monitor, and the lock keeps a caller waiting on
        // the reference from reading it before the result is set.
        synchronized (atomicReference) {
            try {
                RemoteDataService service = MeasurementManager.getService(owner);
                if (service == null) {
                    owner.getLogger().error().log("(legacy) Failed to get conditional properties; not connected to service", LogValue.of(origin), name, param);
                    resultHolder.set(Collections.emptyList());
                    return;
                }
                // A null or empty origin takes the client search, the only branch that applies the
                // filter callback.
                if (TextUtils.isEmpty(origin)) {
                    resultHolder.set(service.searchItemsForClient(name, param, filter));
                } else {
                    resultHolder.set(service.searchItems(origin, name, param));
                }
                MeasurementManager.onServiceUsed(owner);
            }
            catch (RemoteException remoteException) {
                owner.getLogger().error().log("(legacy) Failed to get conditional properties; remote exception", LogValue.of(origin), name, remoteException);
                resultHolder.set(Collections.emptyList());
                return;
            }
            finally {
                resultHolder.notify();
            }
        }
    }
}
