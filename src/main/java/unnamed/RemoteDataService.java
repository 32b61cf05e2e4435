/*
 * Binder interface, since it extends IInterface, for a remote service that lists, searches and
 * inserts records, fetches payloads, sends requests and bundles, and controls sync and connection.
 * Most methods take a PropertyCallback. Only the two searchItems forms, getClientId and
 * sendMeasurementEnabled declare RemoteException.
 */
package unnamed;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

public interface RemoteDataService extends IInterface {
    /**
     * The excludeHidden flag appears only on the methods that return UserPropertyData.
     */
    List<UserPropertyData> getItemsForClient(PropertyCallback callback, boolean excludeHidden);

    List<UserPropertyData> searchItemsFilteredForClient(String type, String key, boolean excludeHidden, PropertyCallback callback);

    List<ParcelableData> searchItemsForClient(String type, String key, PropertyCallback callback) throws RemoteException;

    byte[] fetchPayload(Request request, String type);

    void startSync(PropertyCallback callback);

    void stopSync(PropertyCallback callback);

    void insertItem(ParcelableData data);

    void insertItemForClient(ParcelableData data, PropertyCallback callback);

    void sendBundle(Bundle bundle, PropertyCallback callback);

    void sendMessage(Request request, String type, String className);

    void sendMessageToClient(Request request, PropertyCallback callback);

    void insertRecord(UserPropertyData data, PropertyCallback callback);

    void disconnect(PropertyCallback callback);

    void connect(PropertyCallback callback);

    String getClientId(PropertyCallback callback) throws RemoteException;

    void sendMeasurementEnabled(PropertyCallback callback) throws RemoteException;

    /**
     * These forms take an extra idNumber string instead of a callback; searchItemsFiltered returns
     * UserPropertyData and honours excludeHidden, while searchItems returns ParcelableData.
     */
    List<UserPropertyData> searchItemsFiltered(String type, String key, String idNumber, boolean excludeHidden);

    List<ParcelableData> searchItems(String type, String key, String idNumber) throws RemoteException;

    void reportEvent(long timestamp, String category, String type, String message);
}
