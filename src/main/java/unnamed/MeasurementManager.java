package unnamed;

import android.content.ComponentName;
import android.content.Context;

import com.google.android.gms.common.util.Clock;

/**
 * The measurement service client that the measurement tasks run against; getService is null while
 * the service is not connected.
 */
public interface MeasurementManager {
    RemoteDataService getService();

    // Marks the service as just used, which restarts its idle timer.
    void onServiceUsed();

    void onServiceConnected(ComponentName name);

    AppConfig getConfig();

    MeasurementPrefs getPrefs();

    AppIdentity getIdentity();

    MeasurementUtils getUtils();

    MeasurementLog getLogger();

    Clock getClock();

    Context getContext();

    /**
     * Sends the user property over the given service, and callback receives the outcome.
     */
    void sendToService(RemoteDataService service, UserPropertyData userProperty, PropertyCallback callback);

    /**
     * The static forms only forward to the instance, so a manager can be passed in; a null manager
     * throws NullPointerException.
     */
    static RemoteDataService getService(MeasurementManager manager) {
        return manager.getService();
    }

    static void onServiceUsed(MeasurementManager manager) {
        manager.onServiceUsed();
    }

    static void onServiceConnected(MeasurementManager manager, ComponentName name) {
        manager.onServiceConnected(name);
    }
}
