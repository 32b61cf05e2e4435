package unnamed;

/**
 * Delegates the execution of an API call to subclasses.
 */
public abstract class ApiCall<A extends ApiDescriptor.Client, L> {

  /**
   * Contains the logic needed in order to execute the call.
   *
   * @param clientInstance client instance to use to invoke the API
   * @param resultHolder receives the result
   */
  public abstract void invoke(A clientInstance, Dispatcher<Boolean> resultHolder);
}
