/*
 * Remote interface that returns wrapped bytes and a hash code, either of which may throw
 * RemoteException.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

public interface Certificate2 extends IInterface {
  IObjectWrapper getWrappedBytes() throws RemoteException;

  int getHashCode() throws RemoteException;
}
