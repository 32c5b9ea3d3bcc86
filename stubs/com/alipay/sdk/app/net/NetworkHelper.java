// Stand-in for the payment SDK (com.alipay.sdk), which can't be had here.
// Reads the active connection and the Wi-Fi connection from the system services; the first
// argument (the SDK's call context) is not used.
package com.alipay.sdk.app.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

public final class NetworkHelper {
    private NetworkHelper() {
    }

    public static NetworkInfo getActiveNetworkInfo(Object callContext, Context context) {
        if (context == null) {
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static WifiInfo getWifiInfo(Object callContext, Context context) {
        if (context == null) {
            return null;
        }
        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wm == null ? null : wm.getConnectionInfo();
    }
}
