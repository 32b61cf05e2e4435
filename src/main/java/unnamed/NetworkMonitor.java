/*
 * Watches whether the device has a network and tells the registered listeners when it becomes
 * reachable or unreachable. The constructor registers one watcher right away. On API 24 and later,
 * when a ConnectivityManager is available, this is a default-network callback; otherwise it is a
 * broadcast receiver for connectivity-change intents. Both watchers deliver events on the thread
 * the system calls them on, and they hold the listener list's lock while notifying. Adding a
 * listener sends no current status, so a listener hears only changes that come after it is added.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

public final class NetworkMonitor implements NetworkStatusSource {
    public final Context context;
    public final ConnectivityManager connectivityManager;
    /**
     * This list is guarded by its own monitor for adding and for iterating. A listener must not
     * call addListener from inside onValue, because the list is being iterated at that moment.
     */
    public final List<ValueListener<NetworkStatus>> listeners = new ArrayList<>();

    public NetworkMonitor(Context context) {
        // A null context fails this check before any system service is looked up.
        Assertions.check(context != null, "Context must be non-null", new Object[0]);
        this.context = context;
        // If getSystemService returns null, registerCallback takes the broadcast-receiver path
        // even on API 24 and later.
        this.connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Registration happens during construction, before any listener can be added. Events that
        // arrive earlier are not replayed to listeners added later.
        registerCallback();
    }

    public class DefaultNetworkCallback extends ConnectivityManager.NetworkCallback {
        public DefaultNetworkCallback() {}

        @Override
        public final void onAvailable(Network network) {
            synchronized (listeners) {
                for (ValueListener<NetworkStatus> listener : listeners) {
                    listener.onValue(NetworkStatus.REACHABLE);
                }
            }
        }

        @Override
        public final void onLost(Network network) {
            synchronized (listeners) {
                for (ValueListener<NetworkStatus> listener : listeners) {
                    listener.onValue(NetworkStatus.UNREACHABLE);
                }
            }
        }
    }

    public class ConnectivityReceiver extends BroadcastReceiver {
        /**
         * Remembers the last state, so only transitions are reported. It starts as false, so a
         * first broadcast that finds a connection reports REACHABLE, while a first disconnected
         * one reports nothing.
         */
        public boolean connected = false;

        public ConnectivityReceiver() {}

        @Override
        public final void onReceive(Context context, Intent intent) {
            // The manager is taken from the broadcast's context, not from the outer field. A null
            // active network counts as disconnected.
            NetworkInfo activeNetworkInfo =
                    ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                            .getActiveNetworkInfo();
            boolean connected = this.connected;
            boolean isConnected = activeNetworkInfo != null && activeNetworkInfo.isConnected();
            this.connected = isConnected;
            // Example: if the state was false and is now connected, REACHABLE is sent. If it was
            // true and is now disconnected, UNREACHABLE is sent. If the state is unchanged,
            // nothing is sent.
            if (isConnected && !connected) {
                synchronized (listeners) {
                    for (ValueListener<NetworkStatus> listener : listeners) {
                        listener.onValue(NetworkStatus.REACHABLE);
                    }
                }
            } else if (!this.connected && connected) {
                synchronized (listeners) {
                    for (ValueListener<NetworkStatus> listener : listeners) {
                        listener.onValue(NetworkStatus.UNREACHABLE);
                    }
                }
            }
        }
    }

    @Override
    public final void addListener(final ValueListener<NetworkStatus> listener) {
        synchronized (listeners) {
            listeners.add(listener);
        }
    }

    public final void registerCallback() {
        Runnable unregister;

        // The callback path needs API 24 for registerDefaultNetworkCallback and also needs a
        // non-null manager.
        if (Build.VERSION.SDK_INT >= 24 && connectivityManager != null) {
            final DefaultNetworkCallback networkCallback = new DefaultNetworkCallback();
            connectivityManager.registerDefaultNetworkCallback(networkCallback);
            unregister = new Runnable() {
                @Override
                public void run() {
                    connectivityManager.unregisterNetworkCallback(networkCallback);
                }
            };
        } else {
            final ConnectivityReceiver connectivityReceiver = new ConnectivityReceiver();
            IntentFilter intentFilter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
            context.registerReceiver(connectivityReceiver, intentFilter);
            unregister = new Runnable() {
                @Override
                public void run() {
                    context.unregisterReceiver(connectivityReceiver);
                }
            };
        }
    }
}
