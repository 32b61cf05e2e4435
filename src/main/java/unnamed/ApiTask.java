package unnamed;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * A remote call whose outcome completes a task: a failure status or error fails the task, and
 * execute runs the call itself.
 */
public abstract class ApiTask<T> extends RemoteResultCallback {
    protected final TaskCompletionSource<T> dispatcher;

    /**
     * Only failures are completed here; execute must set the result itself.
     */
    public ApiTask(int type, TaskCompletionSource<T> dispatcher) {
        super(type);
        this.dispatcher = dispatcher;
    }

    public abstract Feature[] getFeatures(ApiManager.ApiRequest<?> request);

    public abstract boolean canResolveFeatures(ApiManager.ApiRequest<?> request);

    public abstract void execute(ApiManager.ApiRequest<?> request);

    @Override
    public void onStatus(Status status) {
        // trySetException ignores a task that is already complete. The first outcome stands, and
        // later ones are dropped without throwing.
        this.dispatcher.trySetException(new ApiException(status));
    }

    @Override
    public void onError(RuntimeException error) {
        // The same holds here: a task that is already complete keeps its first outcome.
        this.dispatcher.trySetException(error);
    }

    @Override
    public void doExecute(ApiManager.ApiRequest<?> request) {
        execute(request);
    }
}
