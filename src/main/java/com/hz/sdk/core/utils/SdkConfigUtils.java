package com.hz.sdk.core.utils;

import android.os.Build;
import android.text.TextUtils;

import com.hz.sdk.core.SdkCore;

import org.json.JSONObject;

/**
 * Settings of the core SDK read once from the asset hz_config.json (keys "configVersion",
 * "appSecret", "environment"). Missing keys give 0 / "".
 */
public final class SdkConfigUtils {

    private static final String CONFIG_FILE = "hz_config.json";
    private static volatile SdkConfigUtils sInstance;

    private int configVersion;
    private String appSecret = "";
    private String environment = "";

    private SdkConfigUtils() {
        try {
            String content = AssetUtils.readAsset(SdkCore.getContext(), CONFIG_FILE);
            if (!TextUtils.isEmpty(content)) {
                JSONObject object = new JSONObject(content);
                configVersion = object.optInt("configVersion", 0);
                appSecret = object.optString("appSecret", "");
                environment = object.optString("environment", "");
            }
        } catch (Exception e) {
            HzLog.error3("[SdkConfig] read " + CONFIG_FILE + " fail", e);
        }
    }

    public static SdkConfigUtils getInstance() {
        if (sInstance == null) {
            synchronized (SdkConfigUtils.class) {
                if (sInstance == null) {
                    sInstance = new SdkConfigUtils();
                }
            }
        }
        return sInstance;
    }

    public int getConfigVersion() {
        return configVersion;
    }

    public String getAppSecret() {
        return appSecret;
    }

    public String getEnvironment() {
        return environment;
    }

    /**
     * True on Huawei/Honor devices, whose system WebView keeps its data under "app_hws_webview".
     */
    public static boolean isHwsEnabled() {
        String manufacturer = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER;
        String brand = Build.BRAND == null ? "" : Build.BRAND;
        return "huawei".equalsIgnoreCase(manufacturer) || "huawei".equalsIgnoreCase(brand)
                || "honor".equalsIgnoreCase(manufacturer) || "honor".equalsIgnoreCase(brand);
    }
}
