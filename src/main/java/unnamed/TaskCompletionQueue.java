/*
 * Queues completion listeners and delivers one task result to them in FIFO order, guarding the
 * queue and the completed flag with lock. drain returns at once if nothing was ever queued or
 * another drain is running. Otherwise it polls listeners one at a time and calls each outside the
 * lock, so listeners can enqueue more and the same loop delivers those too.
 */
package unnamed;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.ArrayDeque;
import java.util.Queue;

public final class TaskCompletionQueue<TResult> {

    public final Object lock = new Object();

    public Queue<OnCompleteListener<TResult>> pending;

    public boolean completed;

    public final void enqueue(OnCompleteListener<TResult> listener) {
        synchronized (lock) {
            if (pending == null) {
                pending = new ArrayDeque<>();
            }

            pending.add(listener);
        }
    }

    public final void drain(Task<TResult> result) {
        OnCompleteListener<TResult> listener;
        synchronized (lock) {
            if (pending == null || completed) {
                return;
            }
            completed = true;
        }

        while (true) {
            synchronized (lock) {
                listener = pending.poll();
                if (listener == null) {
                    // Clearing the flag when the queue empties lets a later drain deliver
                    // listeners enqueued afterwards.
                    completed = false;
                    return;
                }
            }

            listener.onComplete(result);
        }
    }
}
