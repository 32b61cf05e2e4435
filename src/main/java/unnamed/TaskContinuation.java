/*
 * Continuation that captures a ContinuationDelegate and a TaskExecutor. When then receives the
 * finished task, it passes all three to ContinuationDelegate.runContinuation and returns that
 * result unchanged.
 */
package unnamed;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

public final class TaskContinuation implements Continuation {

    public final ContinuationDelegate delegate;
    public final TaskExecutor executor;

    public TaskContinuation(ContinuationDelegate delegate, TaskExecutor executor) {
        this.delegate = delegate;
        this.executor = executor;
    }

    public static Continuation create(ContinuationDelegate delegate, TaskExecutor executor) {
        return new TaskContinuation(delegate, executor);
    }

    @Override
    public Object then(Task task) {
        return ContinuationDelegate.runContinuation(delegate, executor, task);
    }
}
