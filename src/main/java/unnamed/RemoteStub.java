/*
 * Base Binder that registers itself as the local implementation of a descriptor and filters
 * incoming transactions. System codes go to Binder's own handling, while user codes must carry the
 * matching interface token before they fall through to handleTransaction.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class RemoteStub extends Binder implements IInterface {

  public RemoteStub(String descriptor) {
    attachInterface(this, descriptor);
  }

  @Override public IBinder asBinder() {
    return this;
  }

  @Override public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
      throws RemoteException {
    boolean handled;
    // system transactions go to Binder, the rest must come from this interface
    if (code > LAST_CALL_TRANSACTION) {
      handled = super.onTransact(code, data, reply, flags);
    } else {
      // Throws SecurityException if the caller wrote a different interface token.
      data.enforceInterface(getInterfaceDescriptor());
      handled = false;
    }
    if (handled) {
      return true;
    }
    return handleTransaction(code, data, reply, flags);
  }

  public boolean handleTransaction(int code, Parcel data, Parcel reply, int flags) {
    throw null;
  }

}
