package unnamed;

import android.os.IBinder;
import android.os.Messenger;
import android.os.RemoteException;

/**
 * Wraps a bound service's binder as a Messenger; a binder of any other interface is refused.
 */
public final class BinderMessenger {
    public final Messenger messenger;

    public BinderMessenger(IBinder binder) throws RemoteException {
        // The descriptor is checked before a Messenger is built, so a binder of any interface but
        // android.os.IMessenger is refused.
        String descriptor = binder.getInterfaceDescriptor();
        if (!"android.os.IMessenger".equals(descriptor)) {
            throw new RemoteException("Invalid interface descriptor: " + descriptor);
        }
        this.messenger = new Messenger(binder);
    }
}
