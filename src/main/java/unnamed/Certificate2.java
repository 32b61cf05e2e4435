package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Binder interface; both calls can fail with RemoteException.
 */
public interface Certificate2 extends IInterface {
  cx getWrapper() throws RemoteException;

  int getSize() throws RemoteException;
}
