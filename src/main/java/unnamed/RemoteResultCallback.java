/*
 * Base for handlers of a remote call's result: subclasses handle a status, a runtime error or a
 * completed connection, and run a request in doExecute. The static helpers turn a RemoteException
 * into an INTERNAL_ERROR Status that carries the exception's message.
 */
package unnamed;

import android.os.DeadObjectException;
import android.os.RemoteException;
import android.os.TransactionTooLargeException;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.util.PlatformVersion;

/**
 * Receives the outcome of a remote call: a status, an error, a completion or the request to run.
 */
public abstract class RemoteResultCallback {

  /**
   * The type argument is accepted but not stored.
   */
  public RemoteResultCallback(int type) {}

  public abstract void onStatus(Status status);

  public abstract void onError(RuntimeException error);

  public abstract void onComplete(ConnectionInfo connectionInfo, boolean nfcResolvable);

  public abstract void doExecute(ApiManager.ApiRequest<?> request) throws DeadObjectException;

  public static Status statusFromException(RemoteException e) {
    StringBuilder builder = new StringBuilder();
    // Marks failures caused by an oversized binder transaction; a message "m" becomes
    // "TransactionTooLargeException: m". The class appeared in API 15, hence the version check.
    if (PlatformVersion.isAtLeastIceCreamSandwichMR1() && (e instanceof TransactionTooLargeException)) {
      builder.append("TransactionTooLargeException: ");
    }
    builder.append(e.getLocalizedMessage());
    return new Status(CommonStatusCodes.INTERNAL_ERROR, builder.toString());
  }

  public static Status statusFromRemoteException(RemoteException e) {
    return statusFromException(e);
  }
}
