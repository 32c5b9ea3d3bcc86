// Stand-in for the payment SDK (com.alipay.sdk), which can't be had here.
// The kind of the active connection: none, Wi-Fi, or a mobile generation taken from the
// telephony network subtype.
package com.alipay.sdk.app.util;

import android.telephony.TelephonyManager;

public enum NetworkType2 {
    NONE(0, "none"),
    WIFI(1, "wifi"),
    MOBILE_2G(2, "2g"),
    MOBILE_3G(3, "3g"),
    MOBILE_4G(4, "4g"),
    MOBILE_5G(5, "5g"),
    MOBILE_UNKNOWN(6, "mobile");

    public final int code;
    public final String label;

    NetworkType2(int code, String label) {
        this.code = code;
        this.label = label;
    }

    public static NetworkType2 fromSubtype(int subtype) {
        switch (subtype) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return MOBILE_2G;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return MOBILE_3G;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return MOBILE_4G;
            case 20: // TelephonyManager.NETWORK_TYPE_NR
                return MOBILE_5G;
            default:
                return MOBILE_UNKNOWN;
        }
    }
}
