/*
 * Runnable that delivers a Task's result to a ResultListenerWrapper's listener.
 */
package unnamed;

import com.google.android.gms.tasks.Task;

public final class ResultDispatcher implements Runnable {
    public final ResultListenerWrapper owner;
    public final Task result;

    public ResultDispatcher(ResultListenerWrapper owner, Task result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public final void run() {
        // The null check and the call both run under the owner's lock, so a listener cleared under
        // that same lock cannot vanish between them.
        synchronized(ResultListenerWrapper.getLock(this.owner)) {
            if(ResultListenerWrapper.getListener(this.owner) != null) {
                ResultListenerWrapper.getListener(this.owner).onResult(this.result.getResult());
            }

        }
    }
}
