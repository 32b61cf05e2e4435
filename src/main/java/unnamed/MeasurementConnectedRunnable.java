/*
 * Runnable that reports a connected component name to MeasurementManager.onServiceConnected, using
 * the manager held by the owning service connection.
 */
package unnamed;

import android.content.ComponentName;

public final class MeasurementConnectedRunnable implements Runnable {
    public final MeasurementServiceConnection owner;
    public final ComponentName name;

    public MeasurementConnectedRunnable(MeasurementServiceConnection owner, ComponentName componentName) {
        this.owner = owner;
        this.name = componentName;
    }

    @Override
    public final void run() {
        // The manager is read from the owner when this runs, not when the runnable is built.
        MeasurementManager.onServiceConnected(this.owner.manager, this.name);
    }
}
