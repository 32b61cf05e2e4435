/*
 * Wraps a TaskCompletionSource tied to its own cancellation token, so the owner can complete the
 * exposed Task with a result or an exception, or cancel it through the token source.
 */
package unnamed;

import com.google.android.gms.tasks.CancellationTokenSource;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * A task that its owner completes with a result or a failure, or cancels.
 */
public final class SettableTask<T> {
    public final CancellationTokenSource cancellation = new CancellationTokenSource();
    /**
     * Field order matters here: cancellation must already exist when this initializer reads its
     * token.
     */
    public final TaskCompletionSource<T> source = new TaskCompletionSource<>(cancellation.getToken());

    public Task<T> getTask() {
        return source.getTask();
    }

    public void setResult(T result) {
        source.setResult(result);
    }

    public void setException(Exception exception) {
        source.setException(exception);
    }

    public void cancel() {
        cancellation.cancel();
    }
}
