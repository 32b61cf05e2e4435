/*
 * Forwards a successful Play services task to a callback by running a ListenerNotifier on the
 * given executor. Tasks that did not succeed are ignored.
 */
package unnamed;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.Executor;

public final class CompleteListener<TResult> implements OnCompleteListener<TResult> {
    public final Executor executor;
    public TaskCallback listener;
    public final Object lock = new Object();

    public CompleteListener(Executor executor, TaskCallback listener) {
        this.executor = executor;
        this.listener = listener;
    }

    @Override
    public final void onComplete(Task<TResult> task) {
        if (task.isSuccessful()) {
            // The listener is read under the lock, so a listener cleared to null stops the
            // hand-off. The executor call itself happens outside the lock.
            synchronized (this.lock) {
                if (this.listener == null) {
                    return;
                }
            }
            this.executor.execute(new ListenerNotifier(this));
        }
    }
}
