/*
 * Exposes device, battery, screen, network, locale and account details to Cocos Creator script as
 * static getters, and most of them forward straight to TokenManager. The getters that need a
 * Context take the application context of the activity returned by BridgeUtils.getActivity() on
 * every call. If no activity is present, those calls throw a NullPointerException, because none of
 * them catch it. The two JSON getters are the only ones that absorb failures, and they return an
 * empty string instead of throwing.
 */
package com.hz.bridge.cocoscreator;

import android.content.Context;
import android.text.TextUtils;

import com.hz.bridge.cocoscreator.base.BridgeUtils;
import com.hz.sdk.core.token.TokenManager;
import com.hz.sdk.core.utils.DeviceInfoCollector;

import java.util.Locale;

import org.json.JSONObject;

/**
 * 设备信息接口桥接：Cocos Creator与Android交互
 */
public class DeviceInfoBridge {

    /**
     * Wraps whatever the collector returns in a JSONObject and serializes it. Any Throwable from
     * the collector or from the conversion is swallowed and yields "", so script must read an
     * empty string as "no data".
     */
    public static String getAccountInfoJson() {
        try {
            return new JSONObject(DeviceInfoCollector.collectAccountInfo()).toString();
        } catch (Throwable e) {
            // ignore
        }
        return "";
    }

    /**
     * Same contract as getAccountInfoJson, applied to the collected device details: the JSON text
     * on success, "" on any failure.
     */
    public static String getDeviceInfoJson() {
        try {
            return new JSONObject(DeviceInfoCollector.collectDeviceInfo()).toString();
        } catch (Throwable e) {
            // ignore
        }
        return "";
    }

    public static void validateArgs(String arg1, String arg2, String arg3) {
        // The check has no effect
        if (!TextUtils.isEmpty(arg1) && !TextUtils.isEmpty(arg2) && TextUtils.isEmpty(arg3)) {

        }
    }

    /**
     * Looked up on each call rather than cached, so a later activity is picked up automatically.
     * The dereference assumes BridgeUtils currently holds an activity.
     */
    private static Context getContext() {
        return BridgeUtils.getActivity().getApplicationContext();
    }

    /**
     * 设备方向
     */
    public static int getDeviceRotation() {
        return TokenManager.getScreenRotation(getContext());
    }

    /**
     * 屏幕高度
     */
    public static int getScreenHeight() {
        return TokenManager.getScreenHeight(getContext());
    }

    public static float getPowerRatio() {
        return TokenManager.getPowerRatio();
    }

    /**
     * 设备型号
     */
    public static String getDeviceModel() {
        return TokenManager.getModel();
    }
    public static int getBatteryLevel() {
        return TokenManager.getBatteryLevel(getContext());
    }

    public static int getBatteryTemperature() {
        return TokenManager.getBatteryTemperature(getContext());
    }

    public static int getNetworkCode() {
        return TokenManager.getNetworkTypeCode(getContext());
    }

    /**
     * 手机品牌
     */
    public static String getDeviceBrand() {
        return TokenManager.getDeviceBrand();
    }

    public static String getCachedAppKey() {
        return TokenManager.getCachedAppKey();
    }

    public static String getModelName() {
        return TokenManager.getDeviceModelName();
    }

    /**
     * 操作系统名称
     */
    public static String getOsName() {
        return TokenManager.getPlatformName();
    }
    /**
     * 系统版本名称
     */
    public static String getOsVersionName() {
        return TokenManager.getDeviceModelName();
    }

    /**
     * 系统版本号
     */
    public static int getOsVersionCode() {
        return TokenManager.getOsVersionCode();
    }


    public static String getChannelId() {
        return TokenManager.getChannelIdFromMeta(getContext());
    }

    /**
     * 序列号
     */
    public static String getSerialNumber() {
        return TokenManager.getSerialNumber(getContext());
    }

    public static int getSignalStrength() {
        return TokenManager.getSignalStrength(getContext());
    }


    public static Locale getLocale() {
        return TokenManager.getLocale(getContext());
    }

    /**
     * 系统详情
     */
    public static String getSystemInfo() {
        return TokenManager.getDeviceDetails(getContext());
    }
}
