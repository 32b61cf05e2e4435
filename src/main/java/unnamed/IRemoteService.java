package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Remote interface; every call can fail with RemoteException when crossing processes.
 */
public interface IRemoteService extends IInterface {
    ObjectWrapper putValue(ObjectWrapper product, String productId, int type) throws RemoteException;

    int putFlag(ObjectWrapper product, String productId, boolean type) throws RemoteException;

    ObjectWrapper removeValue(ObjectWrapper product, String productId, int type) throws RemoteException;

    int removeFlag(ObjectWrapper product, String productId, boolean type) throws RemoteException;

    int getVersion() throws RemoteException;
}
