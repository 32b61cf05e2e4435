/*
 * Captures an EventLogger and the eight arguments of one logEvent call, so the call can run later
 * wherever this Runnable is posted. run passes the captured values unchanged and in constructor
 * order.
 */
package unnamed;

import android.os.Bundle;

public final class EventDispatchRunnable implements Runnable {
    public final EventLogger owner;
    public final String category;
    public final String action;
    public final long timestamp;
    public final Bundle params;
    public final boolean internal;
    public final boolean interactive;
    public final boolean custom;
    public final String label;

    public EventDispatchRunnable(EventLogger owner, String category, String action, long timestamp, Bundle params, boolean internal, boolean interactive, boolean custom, String label) {
        this.owner = owner;
        this.category = category;
        this.action = action;
        this.timestamp = timestamp;
        // The Bundle is kept by reference, so changes made to it before run executes are seen by
        // logEvent.
        this.params = params;
        this.internal = internal;
        this.interactive = interactive;
        this.custom = custom;
        this.label = label;
    }

    @Override
    public final void run() {
        this.owner.logEvent(this.category, this.action, this.timestamp, this.params, this.internal, this.interactive, this.custom, this.label);
    }
}
