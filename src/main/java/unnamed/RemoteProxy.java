package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

// Base proxy for all remote IInterface classes
public class RemoteProxy implements IInterface {
    public final IBinder mRemote; // Reference to the remote object
    public final String mName;

    public RemoteProxy(IBinder remote, String name) {
        mRemote = remote;
        mName = name;
    }

    /**
     * The interface token goes first, so the remote side can check it before reading any
     * parameters.
     */
    public final Parcel newRequestParcel() {
        // A request parcel starts with the name of the stub, after which you write the parameters.
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(mName);
        return data;
    }

    /**
     * Always recycles data. The caller owns the returned parcel and must recycle it.
     */
    public final Parcel transactAndRead(int method, Parcel data) throws RemoteException {
        Parcel out = Parcel.obtain();
        try {
            // Flags 0 makes a blocking call that waits for the reply.
            mRemote.transact(method, data, out, 0);
            // Rethrows an exception sent back by the remote side. A RuntimeException recycles out
            // before it propagates.
            out.readException();
        } catch (RuntimeException r) {
            out.recycle();
            throw r;
        } finally {
            data.recycle();
        }

        return out;
    }

    @Override
    public IBinder asBinder() {
        return mRemote;
    }
}
