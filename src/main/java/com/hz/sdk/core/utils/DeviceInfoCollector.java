package com.hz.sdk.core.utils;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.hz.sdk.core.SdkCore;
import com.hz.sdk.core.token.TokenManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds the device and account parameters sent with every SDK request, and caches the ids found
 * by the id lookups (android id, device-service id, OAID).
 */
public final class DeviceInfoCollector {

    public static volatile String androidId = "";
    /** Id of the device-id service (smId). */
    public static volatile String did = "";
    public static volatile String oaid = "";

    private DeviceInfoCollector() {
    }

    private static String nonNull(String value) {
        return value == null ? "" : value;
    }

    /**
     * Device facts: ids, hardware, OS, screen, network and app version. A new mutable map each call.
     */
    public static Map<String, Object> collectDeviceInfo() {
        Context context = SdkCore.getContext();
        Map<String, Object> map = new HashMap<>();
        if (TextUtils.isEmpty(androidId)) {
            String id = DeviceIdHelper.getAndroidId(context);
            if (!TextUtils.isEmpty(id)) {
                androidId = id;
            }
        }
        if (TextUtils.isEmpty(oaid)) {
            String id = DeviceIdHelper.getOaid();
            if (!TextUtils.isEmpty(id)) {
                oaid = id;
            }
        }
        map.put("deviceId", nonNull(TokenManager.getCachedDeviceId()));
        map.put("androidId", nonNull(androidId));
        map.put("oaid", nonNull(oaid));
        map.put("smId", nonNull(did));
        map.put("brand", nonNull(Build.BRAND));
        map.put("manufacturer", nonNull(Build.MANUFACTURER));
        map.put("model", DeviceUtils2.getModel());
        map.put("osVersion", DeviceUtils2.getReleaseVersion());
        map.put("sdkInt", DeviceUtils2.getSdkInt());
        map.put("platform", "Android");
        map.put("screenWidth", ScreenUtils2.getScreenWidth(context));
        map.put("screenHeight", ScreenUtils2.getScreenHeight(context));
        map.put("networkType", TokenManager.getNetworkTypeCode(context));
        map.put("packageName", context.getPackageName());
        map.put("versionCode", AppInfo.getVersionCode(context));
        map.put("versionName", AppInfo.getDeviceIdentifier(context));
        map.put("sdkVersionCode", TokenManager.getVersionCode());
        map.put("sdkVersionName", TokenManager.getVersionName());
        return map;
    }

    /**
     * Account facts: app id, channel id and the platform user id. A new mutable map each call.
     */
    public static Map<String, Object> collectAccountInfo() {
        Map<String, Object> map = new HashMap<>();
        map.put("appId", nonNull(TokenManager.getAppId()));
        map.put("cid", nonNull(SdkCore.getAppKey()));
        map.put("platUid", nonNull(TokenManager.getPlatUid()));
        return map;
    }
}
