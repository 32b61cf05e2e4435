package unnamed;

import com.google.android.gms.tasks.Task;

/**
 * Runs a continuation on a finished task.
 */
public interface ContinuationDelegate {
    Object runContinuation(TaskExecutor executor, Task task);

    /**
     * Forwards to the delegate; a null delegate throws NullPointerException.
     */
    static Object runContinuation(ContinuationDelegate delegate, TaskExecutor executor, Task task) {
        return delegate.runContinuation(executor, task);
    }
}
