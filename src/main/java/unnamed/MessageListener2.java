/*
 * Callback reporting an outcome as success message or error text.
 */
package unnamed;

public interface MessageListener2 {

  void onSuccess(String message);

  void onFailure(String error);
}
