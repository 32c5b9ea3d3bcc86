package com.hz.sdk.core.utils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

/**
 * Facts about the current Wi-Fi connection; "" (or 0) when unavailable or not permitted.
 */
public final class WifiUtils {

    private WifiUtils() {
    }

    @SuppressWarnings("deprecation")
    private static WifiInfo info(Context context) {
        try {
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            return wifi == null ? null : wifi.getConnectionInfo();
        } catch (Exception e) {
            return null;
        }
    }

    /** The network name without the surrounding quotes. */
    public static String getSsid(Context context) {
        WifiInfo info = info(context);
        if (info == null || info.getSSID() == null) {
            return "";
        }
        String ssid = info.getSSID();
        if ("<unknown ssid>".equals(ssid)) {
            return "";
        }
        if (ssid.length() >= 2 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }

    public static String getBssid(Context context) {
        WifiInfo info = info(context);
        return info == null || info.getBSSID() == null ? "" : info.getBSSID();
    }

    @SuppressWarnings("deprecation")
    public static String getMacAddress(Context context) {
        WifiInfo info = info(context);
        return info == null || info.getMacAddress() == null ? "" : info.getMacAddress();
    }

    /**
     * Signal strength on a 0..4 scale; 0 when not connected.
     */
    @SuppressWarnings("deprecation")
    public static int getSignalLevel(Context context) {
        WifiInfo info = info(context);
        if (info == null) {
            return 0;
        }
        return WifiManager.calculateSignalLevel(info.getRssi(), 5);
    }
}
