/*
 * Runnable that looks up the manager's remote service and, if one exists, sends the user property
 * with its callback, then tells the manager the service was used.
 */
package unnamed;

/**
 * Sends a user property to the measurement service, or drops it when no service is available.
 */
public final class UserPropertyTask implements Runnable {

  public final boolean clearValue;
  public final UserPropertyData userProperty;
  public final PropertyCallback callback;
  public final MeasurementManager manager;

  public UserPropertyTask(MeasurementManager manager, boolean clearValue, UserPropertyData userProperty, PropertyCallback callback) {
    this.manager = manager;
    this.clearValue = clearValue;
    this.userProperty = userProperty;
    this.callback = callback;
  }

  @Override
  public final void run() {
    RemoteDataService service = MeasurementManager.getService(manager);
    // Without a service, the property is only logged as discarded and the callback is not passed
    // anywhere.
    if (service == null) {
      manager.getLogger().error().log("Discarding data. Failed to set user property");
      return;
    }
    // When clearValue is true, null is sent in place of the property.
    manager.sendToService(service, clearValue ? null : userProperty, callback);
    MeasurementManager.onServiceUsed(manager);
  }
}
