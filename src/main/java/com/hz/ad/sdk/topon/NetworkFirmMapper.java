/*
 * Translates the integer network firm id reported with a loaded ad into the SDK's NetworkType, so
 * ad info can record which network filled it.
 */
package com.hz.ad.sdk.topon;

import com.hz.ad.sdk.type.NetworkType;

public class NetworkFirmMapper {
    public static NetworkType toNetworkType(int firmId) {
        // Ids 15 and 100845 both map to PANGLE, and any unlisted id, including 0 or a negative
        // value, falls through to UNKNOWN rather than throwing.
        switch (firmId) {
            case 66:
                return NetworkType.TOPON;
            case 28:
                return NetworkType.KS;
            case 15:
            case 100845: // PANGLE
                return NetworkType.PANGLE;
            case 6: // Mintegral
                return NetworkType.MINTEGRAL;
            case 8: // GDT
                return NetworkType.GDT;
            case 29: // Sigmob
                return NetworkType.SIGMOB;
            case 22: // BAIDU
                return NetworkType.BAIDU;
            default:
                return NetworkType.UNKNOWN;
        }
    }
}
