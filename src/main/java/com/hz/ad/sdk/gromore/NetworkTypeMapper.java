/*
 * Converts GroMore ad network identifiers into the SDK's NetworkType, either from a platform name
 * string or from a numeric platform id; any value not listed maps to NetworkType.UNKNOWN.
 */
package com.hz.ad.sdk.gromore;

import com.hz.ad.sdk.type.NetworkType;

/**
 * gromore 广告平台名称 / ID 与 NetworkType 的映射
 */
public class NetworkTypeMapper {
    /**
     * Names match exactly and by case, so "gdt" gives GDT but "GDT" gives UNKNOWN; a null name
     * throws NullPointerException from the String switch.
     */
    public static NetworkType toNetworkTypeByName(String name) {
      switch (name) {
            case "gdt":
                return NetworkType.GDT;
            case "ks":
                return NetworkType.KS;
            case "sigmob":
                return NetworkType.SIGMOB;
            case "mintegral":
                return NetworkType.MINTEGRAL;
            case "pangle":
                return NetworkType.PANGLE;
            case "baidu":
                return NetworkType.BAIDU;
            default:
                return NetworkType.UNKNOWN;
        }
    }

    /**
     * Only ids 1, 3, 4, 6, 7 and 8 are mapped; for example, 2 or 5 give UNKNOWN.
     */
    public static NetworkType toNetworkTypeById(int id) {
        switch (id) {
            case 1:
                return NetworkType.PANGLE;
            case 3:
                return NetworkType.GDT;
            case 4:
                return NetworkType.MINTEGRAL;
            case 6:
                return NetworkType.BAIDU;
            case 7:
                return NetworkType.KS;
            case 8:
                return NetworkType.SIGMOB;
            default:
                return NetworkType.UNKNOWN;
        }
    }
}
