/*
 * Runnable that forwards a measurement-enabled request to the owner's remote service. It logs
 * instead of throwing when the service is absent or the call fails.
 */
package unnamed;

import android.os.RemoteException;

public final class MeasurementEnabledTask implements Runnable {
        public final MeasurementManager owner;
        public final PropertyCallback request;

        public MeasurementEnabledTask(MeasurementManager owner, PropertyCallback request) {
            this.owner = owner;
            this.request = request;
        }

        @Override
        public final void run() {
            RemoteDataService service = MeasurementManager.getService(this.owner);
            // No service is available, so the request is logged and dropped.
            if (service == null) {
                this.owner.getLogger().error().log("Failed to send measurementEnabled to service");
                return;
            }
            try {
                service.sendMeasurementEnabled(this.request);
                // The service is marked as used only after the send succeeds.
                MeasurementManager.onServiceUsed(this.owner);
            } catch (RemoteException e) {
                this.owner.getLogger().error().log("Failed to send measurementEnabled to the service", e);
            }
        }
    }
