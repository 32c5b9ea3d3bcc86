package app.network.connectivity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ConnectivityReceiver extends BroadcastReceiver {

    /**
     * Weak, so a registered receiver does not keep the registry from being collected.
     */
    public WeakReference<NetworkListenerRegistry> registryRef;

    public ConnectivityReceiver(NetworkListenerRegistry registry) {
        registryRef = new WeakReference<>(registry);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Once the registry is collected, the next broadcast unregisters this receiver.
        if (registryRef == null) return;
        NetworkListenerRegistry registry = registryRef.get();
        if (registry == null) {
            // the registry is gone, so stop receiving
            if (context != null)
                context.unregisterReceiver(this);
            return;
        }
        // Listeners are called in registration order. Null entries are skipped. They run on a
        // copy taken under the registry's lock, so they may register or unregister meanwhile.
        List<NetworkListener> listeners;
        synchronized (registry) {
            listeners = new ArrayList<>(registry.getListeners());
        }
        if (null != listeners) {
            for (NetworkListener listener : listeners) {
                if (null != listener) {
                    listener.onNetworkChanged();
                }
            }
        }
    }
}
