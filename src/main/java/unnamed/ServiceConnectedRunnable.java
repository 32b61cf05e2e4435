/*
 * Finishes binding a service connection under the connection's lock. It wraps the binder in a
 * BinderMessenger, sets the state to established and processes pending work. When the binder is
 * null or the wrap throws RemoteException, it calls fail with code 0 instead.
 */
package unnamed;

import android.os.IBinder;
import android.os.RemoteException;

public final class ServiceConnectedRunnable implements Runnable {
  public final BoundServiceConnection connection;
  public final IBinder binder;

  public ServiceConnectedRunnable(BoundServiceConnection connection, IBinder binder) {
    this.connection = connection;
    this.binder = binder;
  }

  @Override public final void run() {
    BoundServiceConnection connection = this.connection;
    IBinder binder = this.binder;
    synchronized(connection) {
      if (binder == null) {
        connection.fail(0, "Null service connection");
        return;
      } 

      try {
        connection.messenger = new BinderMessenger(binder);
      }catch(RemoteException e) {
        connection.fail(0, e.getMessage());
        return ;
      }

      // 2 marks the connection as established
      connection.state = 2;
      // Pending work runs only after the messenger and state are set, so it sees an established
      // connection.
      connection.processPending();

      return;
    }
  }
}
