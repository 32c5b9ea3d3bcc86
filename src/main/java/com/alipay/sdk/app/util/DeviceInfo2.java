/*
 * Gathers device details for the SDK. A lazily created shared instance caches the Wi-Fi MAC
 * address, read once at construction. Static helpers report the locale, a short device id and the
 * active network type.
 */
package com.alipay.sdk.app.util;

import android.content.Context;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.alipay.sdk.app.net.NetworkHelper;

public class DeviceInfo2 {
    public static DeviceInfo2 instance;

    public static final String DEFAULT_MAC = "00:00:00:00:00:00";
    public String macAddress;

    public String getDeviceId() {
        String id = "";
        String imei = getImei();
        String meid = getMeid();
        // The id joins the MEID and the IMEI with "|", using a fixed 15-digit placeholder when the
        // IMEI is empty.
        id = meid + "|";
        if (TextUtils.isEmpty(imei)) {
            id = id + "000000000000000";
        } else {
            id = id + imei;
        }
        return id;
    }

    public DeviceInfo2(Context context) {
        String macAddress = null;
        try {
            macAddress = NetworkHelper.getWifiInfo(null, context).getMacAddress();
        } catch (Exception e) {
            ExceptionLogger.log(e);
        } finally {
            // Runs after a failure too, so the field always ends up non-empty, falling back to
            // DEFAULT_MAC.
            if (TextUtils.isEmpty(macAddress)) {
                macAddress = DEFAULT_MAC;
            }
            this.macAddress = macAddress;
        }
    }

    public static DeviceInfo2 getInstance(Context context) {
        if (instance == null) {
            instance = new DeviceInfo2(context);
        }
        return instance;
    }

    public String getMacAddress2() {
        return macAddress;
    }

    public static String getLocale(Context context) {
        if (context == null) {
            return "";
        }
        String locale = "";
        try {
            return context.getResources().getConfiguration().locale.toString();
        } catch (Throwable th) {
            return locale;
        }
    }

    public static String getShortDeviceId(Context context) {
        // Takes the first 8 characters of getDeviceId, all of which come from the 15-character
        // MEID part.
        return getInstance(context).getDeviceId().substring(0, 8);
    }

    public String getImei() {
        return "000000000000000";
    }

    public String getMeid() {
        return "000000000000000";
    }

    public static NetworkType2 getNetworkType(Context context) {
        try {
            NetworkInfo info = NetworkHelper.getActiveNetworkInfo(null, context);
            // Type 0 is ConnectivityManager.TYPE_MOBILE, which is mapped by subtype, and type 1 is
            // TYPE_WIFI; no active network, any other type, or an exception yields NONE.
            if (info != null && info.getType() == 0) {
                return NetworkType2.fromSubtype(info.getSubtype());
            }
            if (info == null || info.getType() != 1) {
                return NetworkType2.NONE;
            }
            return NetworkType2.WIFI;
        } catch (Exception e) {
            return NetworkType2.NONE;
        }
    }
}
