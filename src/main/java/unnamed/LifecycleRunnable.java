/*
 * Brings a lifecycle callback up to its owner's current state. It calls onCreate, onStart,
 * onResume, onStop and onDestroy in turn, each only when the owner's state value has reached that
 * step's threshold.
 */
package unnamed;

import com.google.android.gms.common.api.internal.LifecycleCallback;

public final class LifecycleRunnable implements Runnable {
    public final LifecycleHost owner;
    public final LifecycleCallback callback;
    public final String key;

    public LifecycleRunnable(LifecycleHost owner, LifecycleCallback lifecycleCallback, String str) {
        this.owner = owner;
        this.callback = lifecycleCallback;
        this.key = str;
    }

    @Override
    public final void run() {
        // The state is read again before each step. onCreate gets the bundle stored under key in
        // the saved state, or null when there is none. For example, state 3 runs create, start and
        // resume, but not stop or destroy.
        if (LifecycleHost.getState(this.owner) > 0) {
            this.callback.onCreate(LifecycleHost.getSavedState(this.owner) != null ? LifecycleHost.getSavedState(this.owner).getBundle(this.key) : null);
        }
        if (LifecycleHost.getState(this.owner) >= 2) {
            this.callback.onStart();
        }
        if (LifecycleHost.getState(this.owner) >= 3) {
            this.callback.onResume();
        }
        if (LifecycleHost.getState(this.owner) >= 4) {
            this.callback.onStop();
        }
        if (LifecycleHost.getState(this.owner) >= 5) {
            this.callback.onDestroy();
        }
    }
}
