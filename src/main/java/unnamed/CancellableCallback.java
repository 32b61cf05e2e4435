/*
 * Wraps a QueryListener so each event is posted to an executor and reaches the delegate only if
 * cancel() has not been called by the time that task runs. The volatile flag lets cancel() on one
 * thread be seen by the executor thread.
 */
package unnamed;

import com.google.firebase.firestore.FirebaseFirestoreException;

import java.util.concurrent.Executor;

public class CancellableCallback<T> implements QueryListener<T> {
  public final Executor executor;
  public final QueryListener<T> delegate;
  public volatile boolean cancelled = false;

  public CancellableCallback(Executor executor, QueryListener<T> delegate) {
    this.executor = executor;
    this.delegate = delegate;
  }

  @Override
  public void onEvent(T result, FirebaseFirestoreException error) {
    executor.execute(ErrorRunnable.create(this, result, error));
  }

  // Runs on the executor; events arriving after cancel() are dropped.
  public static void deliverIfActive(CancellableCallback callback, Object result, FirebaseFirestoreException error) {
    if (!callback.cancelled) {
      callback.delegate.onEvent(result, error);
    }
  }

  public void cancel() {
    this.cancelled = true;
  }
}
