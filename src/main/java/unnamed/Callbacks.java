/*
 * Deprecated holder for two marker interfaces that extend the connection-success and
 * connection-failure callback types. Neither interface adds any methods of its own.
 */
package unnamed;

import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;

import java.util.Collections;
import java.util.WeakHashMap;

@Deprecated
public abstract class Callbacks {

    static {
        Collections.newSetFromMap(new WeakHashMap<>());
    }

    @Deprecated
    public interface ConnectedCallbacks extends ConnectionCallbacks {}

    @Deprecated
    public interface FailedCallbacks extends OnConnectionFailedListener {}
}
