package unnamed;

import com.google.android.gms.tasks.RuntimeExecutionException;
import com.google.android.gms.tasks.Task;

/**
 * Runs a ContinuationRunner's continuation on a finished task and follows the task it returns.
 */
public final class ContinueRunnable implements Runnable {
    public final ContinuationRunner runner;
    public final Task task;

    public ContinueRunnable(ContinuationRunner runner, Task task) {
        this.runner = runner;
        this.task = task;
    }

    @Override
    public final void run() {
        // The source is read first so that every outcome below can reach it.
        SettableTask source = ContinuationRunner.getSource(runner);
        Task next;
        try {
            next = (Task) ContinuationRunner.getContinuation(runner).then(task);
        } catch (RuntimeExecutionException e) {
            // A failed task's getResult wraps its failure; the failure itself is passed on.
            source.setException(e.getCause() instanceof Exception ? (Exception) e.getCause() : e);
            return;
        } catch (Exception e) {
            // Any other exception from the continuation fails the source as it is.
            source.setException(e);
            return;
        }
        if (next == null) {
            // A null task can't be followed, so it is reported as a failure through the runner.
            runner.onFailure(new NullPointerException("Continuation returned null"));
            return;
        }
        // The runner passes the next task's outcome on to its source.
        next.addOnSuccessListener(runner);
        next.addOnFailureListener(runner);
        // All three outcomes are listened for, so none of them goes unheard.
        next.addOnCanceledListener(runner);
    }
}
