/*
 * Loads the store value for the configured key into a shared AtomicReference and wakes one thread
 * waiting on that reference.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class ResultWaiter implements Runnable {
        public final ResultProvider owner;
        public final AtomicReference resultRef;


        public ResultWaiter(ResultProvider owner, AtomicReference atomicReference) {
            this.owner = owner;
            this.resultRef = atomicReference;
        }

        @Override
        public final void run() {
            // notify requires the reference's monitor, and holding it orders the set before the
            // wake-up.
            synchronized (this.resultRef) {
                try {
                    this.resultRef.set(this.owner.getStore().load(this.owner.getConfig().getKey()));
                } catch (Throwable th) {
                    // Notifies even when the load throws, so the waiting thread does not block
                    // forever.
                    this.resultRef.notify();
                    throw th;
                }
                this.resultRef.notify();
            }
        }
    }
