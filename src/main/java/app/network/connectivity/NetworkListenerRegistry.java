/*
 * Keeps network-change listeners and one broadcast receiver for the connectivity action. The first
 * register call installs the receiver on the application context, and unregister removes it once
 * no listener remains. Every mutating method locks the instance, which the receiver also locks
 * while copying the list.
 */
package app.network.connectivity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import java.util.ArrayList;
import java.util.List;

public class NetworkListenerRegistry {
    public List<NetworkListener> listeners;
    public volatile BroadcastReceiver receiver;

    /**
     * The config is ignored, and the list is created lazily by getListeners.
     */
    public NetworkListenerRegistry(ConnectivityConfig config) {
    }

    public synchronized void register(Context context, NetworkListener listener) {
        if (context == null) return;
        // The receiver is created only while none is installed; a null application context resets
        // it so a later call retries.
        if (receiver == null) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            receiver = new ConnectivityReceiver(this);
            Context applicationContext = context.getApplicationContext();
            if (null != applicationContext) {
                applicationContext.registerReceiver(receiver, filter);
            } else {
                receiver = null;
            }
        }
        // Duplicates are dropped via contains, and a null listener still installs the receiver.
        if (null != listener && !hasListener(listener)) {
            addListener(listener);
        }
    }

    /**
     * Returns the live list, not a copy, which is why the receiver copies it under the lock.
     */
    public final List<NetworkListener> getListeners() {
        if (listeners == null) {
            listeners = new ArrayList<>();
        }
        return listeners;
    }

    public final synchronized void addListener(NetworkListener listener) {
        List<NetworkListener> listeners = getListeners();
        if (null != listeners) {
            listeners.add(listener);
        }
    }

    public synchronized void unregister(Context context, NetworkListener listener) {
        if (context == null) return;
        if (listener != null) {
            removeListener(listener);
        }
        List<NetworkListener> listeners = getListeners();
        // Exceptions from unregisterReceiver are printed, and finally still clears the field so a
        // later register reinstalls it.
        if (receiver != null && (listeners == null || listeners.isEmpty())) {
            try {
                Context applicationContext = context.getApplicationContext();
                if (applicationContext != null) {
                    applicationContext.unregisterReceiver(receiver);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                receiver = null;
            }
        }
    }

    public final synchronized boolean hasListener(NetworkListener listener) {
        List<NetworkListener> listeners = getListeners();
        if (null != listeners) {
            return listeners.contains(listener);
        }
        return false;
    }

    public final synchronized void removeListener(NetworkListener listener) {
        List<NetworkListener> listeners = getListeners();
        if (null != listeners) {
            listeners.remove(listener);
        }
    }
}
