/*
 * Adapts the ResultCallback interface to the static UserPropertyUpdater.handleResult. The owner,
 * flag, task source and provider are captured at construction, and onResult passes them on
 * together with the result.
 */
package unnamed;

import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Forwards a received result, together with the captured state, to {@link UserPropertyUpdater}.
 */
public final class ResultListenerAdapter implements ResultCallback {

  @Override
  public void onResult(Object result){
    // Casts to UserPropertyResult, so a result of any other type throws ClassCastException here.
    UserPropertyUpdater.handleResult(owner, flag, executor, provider, (UserPropertyResult) result);
  }

  public ResultListenerAdapter(UserPropertyUpdater owner, AtomicBoolean flag, TaskCompletionSource executor, ResultProvider provider){
    this.owner = owner;
    this.flag = flag;
    this.executor = executor;
    this.provider = provider;
  }

  /**
   * Returns the adapter typed as the interface it implements.
   */
  public static ResultCallback create(UserPropertyUpdater owner, AtomicBoolean flag, TaskCompletionSource executor, ResultProvider provider){
    return new ResultListenerAdapter(owner, flag, executor, provider);
  }

  public final UserPropertyUpdater owner;
  public final AtomicBoolean flag;
  public final TaskCompletionSource executor;
  public final ResultProvider provider;
}
