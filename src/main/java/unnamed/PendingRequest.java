package unnamed;

import android.os.Bundle;

import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * A request sent to a bound service; its answer completes the result task or fails it.
 */
public abstract class PendingRequest<T> {
    public final int what;
    public final int id;
    public final Bundle data;
    /**
     * Each request has its own task; after finish or fail, a second call throws because the task
     * is already complete.
     */
    public final TaskCompletionSource<T> result = new TaskCompletionSource<>();

    public PendingRequest(int what, int id, Bundle data) {
        this.what = what;
        this.id = id;
        this.data = data;
    }

    public abstract void handleResponse(Bundle data);

    public abstract boolean isOneWay();

    public final void finish(T value) {
        this.result.setResult(value);
    }

    public final void fail(RequestException error) {
        this.result.setException(error);
    }
}
