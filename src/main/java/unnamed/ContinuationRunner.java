package unnamed;

import java.util.concurrent.Executor;

/**
 * Runs the continuation on the executor once the task finishes, and passes its result, failure or
 * cancellation on to source.
 */
public final class ContinuationRunner<TResult, TContinuationResult>
    implements lw0, nw0, ow0<TContinuationResult>, lx0<TResult> {
  public final Executor executor;
  public final kw0<TResult, rw0<TContinuationResult>> continuation;
  public final px0<TContinuationResult> source;

  public ContinuationRunner(Executor executor,
                            kw0<TResult, rw0<TContinuationResult>> continuation,
                            px0<TContinuationResult> source) {
    this.executor = executor;
    this.continuation = continuation;
    this.source = source;
  }

  public static px0 getSource(ContinuationRunner runner) {
    return runner.source;
  }

  @Override
  public final void a(rw0<TResult> task) {
    // The continuation runs on the executor, not on the thread that finished the task.
    executor.execute(new ax0(this, task));
  }

  @Override
  public final void a(Exception exception) {
    source.a(exception);
  }

  @Override
  public final void a() {
    // Cancellation completes source through f().
    source.f();
  }

  @Override
  public final void a(TContinuationResult result) {
    source.a(result);
  }

  public static kw0 getContinuation(ContinuationRunner runner) {
    return runner.continuation;
  }
}
