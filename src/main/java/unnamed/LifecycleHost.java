package unnamed;

import android.os.Bundle;

/**
 * The lifecycle stage that a host of lifecycle callbacks has reached, and the state it was
 * created with.
 */
public class LifecycleHost {
    // 0 before onCreate; 1 created, 2 started, 3 resumed, 4 stopped, 5 destroyed.
    public int state;
    public Bundle savedState;

    /**
     * Both accessors read the fields directly and throw NullPointerException when host is null.
     */
    public static int getState(LifecycleHost host) {
        return host.state;
    }

    public static Bundle getSavedState(LifecycleHost host) {
        return host.savedState;
    }
}
