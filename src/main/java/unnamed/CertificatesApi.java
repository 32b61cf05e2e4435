package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

/**
 * The certificates service as GoogleCertificatesClient calls it.
 */
public interface CertificatesApi extends IInterface {
    /**
     * Throws RemoteException when the call to the service fails.
     */
    boolean verifyCertificate(CertificateQuery certificateInfo, IObjectWrapper objectWrapper) throws RemoteException;
}
