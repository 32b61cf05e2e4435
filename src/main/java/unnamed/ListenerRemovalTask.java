/*
 * Unregisters the listener stored under listenerKey in a request's listener map and completes the
 * dispatcher. The feature checks look up the holder without removing it. execute removes the
 * holder, runs its unregistration with the dispatcher, and clears the registration's listener.
 */
package unnamed;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.internal.ListenerHolder.ListenerKey;
import com.google.android.gms.tasks.TaskCompletionSource;

/** Task used to clear a given listener and unregister it. */
public final class ListenerRemovalTask extends ApiTask<Boolean> {

  public final ListenerKey<?> listenerKey;

  public ListenerRemovalTask(
      ListenerKey<?> listenerKey, TaskCompletionSource<Boolean> dispatcher) {
    super(4, dispatcher);
    this.listenerKey = listenerKey;
  }

  /**
   * Nothing to do on completion; execute sets the result.
   */
  @Override
  public final void onComplete(
      ConnectionInfo info,
      boolean connected) {}

  @Override
  public final Feature[] getFeatures(
      ApiManager.ApiRequest<?> request) {
    // Null when no listener is registered under the key.
    ListenerHolder holder = (ListenerHolder) request.getListeners().get(listenerKey);
    if (holder == null) {
      return null;
    }
    return holder.registration.getFeatures();
  }

  @Override
  public final boolean canResolveFeatures(ApiManager.ApiRequest<?> request) {
    ListenerHolder holder = (ListenerHolder) request.getListeners().get(listenerKey);
    // False when the listener is missing.
    return holder != null && holder.registration.canResolveFeatures();
  }

  @Override
  public final void execute(ApiManager.ApiRequest<?> request) {
    ListenerHolder holder = (ListenerHolder) request.getListeners().remove(listenerKey);
    if (holder != null) {
      // The unregistration receives the dispatcher so it can complete it with its own result.
      holder.unregistration.unregister(request.getClient(), dispatcher);
      holder.registration.clearListener();
    } else {
      // Nothing was registered, so the task completes with false.
      dispatcher.setResult(false);
    }
  }
}
