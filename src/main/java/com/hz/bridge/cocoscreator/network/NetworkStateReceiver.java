/*
 * Watches connectivity broadcasts and passes changes on to registered observers. registerReceiver
 * subscribes one lazily created instance to CONNECTIVITY_ACTION. onReceive turns the active
 * network into one of three state codes through getNetworkType. notifyObservers calls the matching
 * observer method only when that code differs from the last one delivered. Observers live in a
 * list on that same instance and are managed through static add and remove methods; the registered
 * flag lets unregister do nothing when nothing is registered.
 */
package com.hz.bridge.cocoscreator.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class NetworkStateReceiver extends BroadcastReceiver {

    /**
     * Any network type other than Wi-Fi or mobile, such as Ethernet, is reported as NETWORK_NONE.
     */
    public static final int NETWORK_NONE = 0;
    public static final int NETWORK_WIFI = 1;
    public static final int NETWORK_MOBILE = 2;

    /**
     * 记住有没有注册广播
     */
    private static boolean registered;

    public interface NetworkObserver {
        void onMobile();

        void onWifi();

        void onDisconnect();
    }

    /**
     * 记住所有跟网络状态有关的接口
     */
    private List<NetworkObserver> observers = new ArrayList<>();

    /**
     * Holder idiom: the instance is created on first access to this class, and the JVM's class
     * initialisation makes that creation thread-safe.
     */
    private static class InstanceHolder {
        private static final NetworkStateReceiver instance = new NetworkStateReceiver();
    }

    /**
     * 上一次网络状态
     */
    private int currentState = -1;

    private void notifyObservers(int state) {
        Log.d("NetworkState", "notifyObservers ===>" + observers.size());
        // Repeated states are dropped: Wi-Fi then Wi-Fi notifies once, while Wi-Fi, none, Wi-Fi
        // notifies three times; the initial -1 matches no code, so the first broadcast always
        // notifies.
        if (currentState == state) {
            return;
        }

        currentState = state;

        if (state == NETWORK_MOBILE) {

            for (NetworkObserver observer : observers) {
                observer.onMobile();
            }
        } else if (state == NETWORK_WIFI) {

            for (NetworkObserver observer : observers) {
                observer.onWifi();
            }
        } else {
            // 断网
            for (NetworkObserver observer : observers) {
                observer.onDisconnect();
            }
        }
    }


    /**
     * Static, so callers can ask for the current state without registering; a null active network
     * counts as NETWORK_NONE.
     */
    public static int getNetworkType(Context context) {
        int sState;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        if (networkInfo != null) {
            if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                sState = NETWORK_WIFI;
            } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                sState = NETWORK_MOBILE;
            } else {
                sState = NETWORK_NONE;
            }
        } else {
            sState = NETWORK_NONE;
        }
        return sState;
    }

    public static void unregister(Context context) {
        // The flag keeps unregisterReceiver from being called on a receiver that is not
        // registered, which Android rejects with an exception.
        if (registered) {
            context.unregisterReceiver(InstanceHolder.instance);
            registered = false;
        }
    }

    /**
     * 去掉一个接口
     *
     * @param networkObserver 查看网络状态的接口
     */

    public static void removeObserver(NetworkObserver networkObserver) {
        if (networkObserver == null) {
            return;
        }
        if (InstanceHolder.instance.observers == null) {
            return;
        }
        InstanceHolder.instance.observers.remove(networkObserver);
    }

    /**
     * 增加一个接口
     *
     * @param networkObserver 查看网络状态接口
     */
    public static void addObserver(NetworkObserver networkObserver) {

        if (networkObserver == null) {
            return;
        }

        // The contains check, which uses equals, keeps each observer in the list once, so it is
        // not called twice for one change.
        if (!InstanceHolder.instance.observers.contains(networkObserver)) {
            InstanceHolder.instance.observers.add(networkObserver);
        }
    }


    /**
     * 注册BroadcastReceiver，用于当网络状态发生改变的时候得到通知
     */
    public static void registerReceiver(Context context) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Registers the shared instance, which is the one unregister removes and whose list
        // addObserver fills.
        context.registerReceiver(InstanceHolder.instance, filter);
        registered = true;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only connectivity changes are handled; any other action is ignored.
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {

            int connectivityStatus = getNetworkType(context);
            Log.d("NetworkState", "connectivityStatus ===>" + connectivityStatus);
            notifyObservers(connectivityStatus);
        }
    }
}
