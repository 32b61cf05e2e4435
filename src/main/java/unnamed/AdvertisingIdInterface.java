package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * The advertising id service as its proxy calls it.
 */
public interface AdvertisingIdInterface extends IInterface {
    /**
     * Throws RemoteException when the service process has gone away.
     */
    boolean setOptOut(boolean optOutAds) throws RemoteException;

    String getAdvertisingId() throws RemoteException;
}
