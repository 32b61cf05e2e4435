/*
 * Binder interface for a remote service: two calls take a wrapped object, a product id and an int
 * and return a wrapped object, two take a boolean instead and return an int, and getVersion
 * returns an int. Every call can throw RemoteException.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

public interface IRemoteService extends IInterface {
    IObjectWrapper putValue(IObjectWrapper product, String productId, int type) throws RemoteException;

    int putFlag(IObjectWrapper product, String productId, boolean type) throws RemoteException;

    IObjectWrapper removeValue(IObjectWrapper product, String productId, int type) throws RemoteException;

    int removeFlag(IObjectWrapper product, String productId, boolean type) throws RemoteException;

    int getVersion() throws RemoteException;
}
