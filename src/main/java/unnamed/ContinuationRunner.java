/*
 * Links a continuation whose own result is a Task to a SettableTask named source. When the first
 * task completes, onComplete schedules a ContinueRunnable on the given executor. This class is
 * also a success, failure and cancel listener, and each of those callbacks settles source with the
 * matching outcome.
 */
package unnamed;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.Executor;

public final class ContinuationRunner<TResult, TContinuationResult>
    implements OnCanceledListener, OnFailureListener, OnSuccessListener<TContinuationResult>, OnCompleteListener<TResult> {
  public final Executor executor;
  public final Continuation<TResult, Task<TContinuationResult>> continuation;
  public final SettableTask<TContinuationResult> source;

  public ContinuationRunner(Executor executor,
                            Continuation<TResult, Task<TContinuationResult>> continuation,
                            SettableTask<TContinuationResult> source) {
    this.executor = executor;
    this.continuation = continuation;
    this.source = source;
  }

  public static SettableTask getSource(ContinuationRunner runner) {
    return runner.source;
  }

  @Override
  public final void onComplete(Task<TResult> task) {
    // The completed task is passed on unchanged, whatever its outcome, and handled on the executor
    // instead of on the thread that delivered the completion.
    executor.execute(new ContinueRunnable(this, task));
  }

  @Override
  public final void onFailure(Exception exception) {
    // A failure settles source with the same exception object.
    source.setException(exception);
  }

  @Override
  public final void onCanceled() {
    // Cancellation completes source through cancel().
    source.cancel();
  }

  @Override
  public final void onSuccess(TContinuationResult result) {
    // A success settles source with the result value.
    source.setResult(result);
  }

  public static Continuation getContinuation(ContinuationRunner runner) {
    return runner.continuation;
  }
}
