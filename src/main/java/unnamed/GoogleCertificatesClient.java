/*
 * Binder proxy for the IGoogleCertificatesApi descriptor. verifyCertificate writes the query and
 * then the object wrapper into a request parcel, sends it as transaction 5, reads one boolean from
 * the reply, and recycles the reply before returning.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

public final class GoogleCertificatesClient extends RemoteProxy implements CertificatesApi {
    public GoogleCertificatesClient(IBinder client) {
        super(client, "com.google.android.gms.common.internal.IGoogleCertificatesApi");
    }

    @Override
    public final boolean verifyCertificate(CertificateQuery certificateInfo, IObjectWrapper objectWrapper) throws RemoteException {
        Parcel data = newRequestParcel();
        ParcelUtils.writeParcelable(data, certificateInfo);
        ParcelUtils.writeInterface(data, objectWrapper);
        Parcel result = transactAndRead(5, data);
        boolean isSuccess = ParcelUtils.readBoolean(result);
        result.recycle();
        return isSuccess;
    }
}
