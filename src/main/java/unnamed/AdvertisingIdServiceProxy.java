/*
 * Sends advertising-ID calls across a binder to a remote service, passing the interface name to
 * RemoteProxy. Each method builds a request parcel, transacts it with a numeric code, reads the
 * reply and recycles the reply parcel.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Implementation of {@link AdvertisingIdInterface} which communicates with remote implementation
 * in Google Play services package.
 */
final class AdvertisingIdServiceProxy extends RemoteProxy implements AdvertisingIdInterface {

  AdvertisingIdServiceProxy(IBinder binder) {
    super(binder, "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
  }

  @Override
  public boolean setOptOut(boolean optOutAds) throws RemoteException {
    Parcel request = newRequestParcel();
    ParcelUtils.writeBoolean(request, optOutAds);
    // Code 2 selects the opt-out call. The boolean result is read before the reply is recycled.
    Parcel response = transactAndRead(2, request);
    boolean success = ParcelUtils.readBoolean(response);
    response.recycle();
    return success;
  }

  @Override
  public String getAdvertisingId() throws RemoteException {
    // Code 1 selects the ID call, which sends no arguments and gets a string back.
    Parcel response = transactAndRead(1, newRequestParcel());
    String advertisingId = response.readString();
    response.recycle();
    return advertisingId;
  }
}
