package unnamed;

import android.content.Context;

import com.google.android.gms.common.util.Clock;

/**
 * A measurement component: it reaches the clock, context and log through its owner.
 */
public class ComponentBase {
    /**
     * The shared parts are read through the owner on every call, not kept here.
     */
    public final MeasurementManager owner;

    public ComponentBase(MeasurementManager owner) {
        this.owner = owner;
    }

    public Clock getClock() {
        return owner.getClock();
    }

    public Context getContext() {
        return owner.getContext();
    }

    public MeasurementLog getLogger() {
        return owner.getLogger();
    }
}
