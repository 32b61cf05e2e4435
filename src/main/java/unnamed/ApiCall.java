package unnamed;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Delegates the execution of an API call to subclasses.
 */
public abstract class ApiCall<A extends Api.AnyClient, L> {

  /**
   * Contains the logic needed in order to execute the call.
   *
   * @param clientInstance client instance to use to invoke the API
   * @param resultHolder receives the result
   */
  public abstract void invoke(A clientInstance, TaskCompletionSource<Boolean> resultHolder);
}
