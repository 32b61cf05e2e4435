package unnamed;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Updates user properties from the results it is handed.
 */
public interface UserPropertyUpdater {
    void handleResult(AtomicBoolean flag, TaskCompletionSource dispatcher, ResultProvider provider, UserPropertyResult result);

    /**
     * Static form of handleResult; passes every argument on unchanged.
     */
    static void handleResult(UserPropertyUpdater owner, AtomicBoolean flag, TaskCompletionSource dispatcher, ResultProvider provider, UserPropertyResult result) {
        owner.handleResult(flag, dispatcher, provider, result);
    }

    // The task's result; getResult throws when the task failed.
    static Object convert(Task task) {
        // Call only on a completed task; getResult also throws before completion.
        return task.getResult();
    }
}
