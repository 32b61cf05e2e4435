/*
 * Client-side binder proxy for IGmsServiceBroker. getService marshals its arguments into a Parcel
 * and makes a synchronous transaction on the wrapped IBinder.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.common.internal.GetServiceRequest;
import com.google.android.gms.common.internal.IGmsCallbacks;
import com.google.android.gms.common.internal.IGmsServiceBroker;

public final class GmsServiceBrokerProxy implements IGmsServiceBroker {
  public final IBinder binder;

  public GmsServiceBrokerProxy(IBinder binder) {
    this.binder = binder;
  }

  @Override
  public final void getService(
      IGmsCallbacks callback, GetServiceRequest configuration) {
    try {
      Parcel data = Parcel.obtain();
      Parcel reply = Parcel.obtain();
      try {
        data.writeInterfaceToken("com.google.android.gms.common.internal.IGmsServiceBroker");
        // A null callback is sent as a null binder.
        data.writeStrongBinder(callback != null ? callback.asBinder() : null);
        // The 1 or 0 flag tells the receiver whether a request parcel follows.
        if (configuration != null) {
          data.writeInt(1);
          configuration.writeToParcel(data, 0);
        } else {
          data.writeInt(0);
        }
        binder.transact(46, data, reply, 0);
        // Rethrows an exception that the remote side wrote into the reply.
        reply.readException();
      } finally {
        // Both parcels go back to the pool even when the call throws.
        reply.recycle();
        data.recycle();
      }
    } catch (Throwable thrown) {
      // Any failure, including a checked RemoteException, leaves the method unchecked through
      // sneakyThrow.
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public final IBinder asBinder() {
    return binder;
  }

  // Rethrows a checked exception without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
