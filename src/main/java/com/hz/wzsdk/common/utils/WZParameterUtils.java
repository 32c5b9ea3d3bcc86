package com.hz.wzsdk.common.utils;

import com.hz.sdk.core.SdkCore;
import com.hz.sdk.core.token.TokenManager;

/**
 * Ids the SDK sends with its requests.
 */
public class WZParameterUtils {

    /**
     * Encryption mode of the last request body: 1 = default aes key, 2 = key fetched from the
     * server. Also decides how responses are decrypted.
     */
    private static int skType = 1;

    private WZParameterUtils() {
    }

    /**
     * The numeric app id given to WZSDK.preInit, as text; "" before it is set.
     */
    public static String getAppid() {
        String appId = SdkCore.getAppId();
        return appId == null ? "" : appId;
    }

    /**
     * The app id on the platform side; the same id the app was registered with.
     */
    public static String getPlatAppId() {
        return getAppid();
    }

    /**
     * Member id of the signed-in user; "" before sign-in.
     */
    public static String getUId() {
        String uid = TokenManager.getPlatUid();
        return uid == null ? "" : uid;
    }

    public static int getSkType() {
        return skType;
    }

    public static void setSkType(int skType) {
        WZParameterUtils.skType = skType;
    }
}
