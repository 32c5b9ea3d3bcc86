/*
 * Builds request parameter maps. Each map holds device info from DeviceInfoCollector plus a "data"
 * field: AES-encrypted JSON of account info, stored WeChat profile values and any caller extras.
 * The map then gets a timestamp, an md5 "sign" over those values, and an appKey. buildAesParams
 * picks the key at run time from ApiConfig and tags the request with skType 1 or 2.
 * buildLegacyAesParams always uses the default key, buildHAesParams encrypts with HAesUtils, and
 * buildCommonParams sends device info and extras unencrypted. Most other public methods are
 * aliases of these. Each builder fills its result only at the last step, so any Throwable gives an
 * empty map and not a partial one.
 */
package com.hz.wzsdk.common.http;

import android.text.TextUtils;

import com.hz.lib.xutil.data.SPUtils;
import com.hz.lib.xutil.security.AesUtils;
import com.hz.lib.xutil.security.CipherUtils;
import com.hz.sdk.core.token.TokenManager;
import com.hz.sdk.core.utils.DeviceInfoCollector;
import com.hz.sdk.core.utils.HzLog;
import com.hz.wzsdk.common.utils.HAesUtils;
import com.hz.wzsdk.common.utils.WZParameterUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * 请求参数构建及加密工具
 */
public class HttpParamUtils {
    private static final String altKey = "YOUR_ALT_KEY";
    private static final String defaultKey = "YOUR_AES_KEY";
    /**
     * Changed only by setSkType; encryptDataWithSkType records its choice in WZParameterUtils and
     * the passed map, not here, so getSkType reflects explicit setSkType calls only.
     */
    private static int skType = 0;

    /**
     * 加密数据，并根据加密方式设置skType。
     */
    public static String encryptDataWithSkType(String data, Map<String, Object> data2) {

        String encryptData;
        // Falls back to the default key when either value is null or empty; for example, a decrypt
        // key that is set with an empty viUrl still gives skType 1.
        if (TextUtils.isEmpty(ApiConfig.getInstance().getDecryptKey())
                || TextUtils.isEmpty(ApiConfig.getInstance().getViUrl())) {
            //skType - 1 是默认aes加密
            encryptData = AesUtils.encrypt(data, getDefaultKeySource());
            WZParameterUtils.setSkType(1);
            // data2 is the outgoing top-level map, so skType travels in the clear next to "data";
            // callers passing null, such as encryptData, only update WZParameterUtils.
            if (data2 != null) {
                data2.put("skType", 1);
            }
        } else {
            //skType - 2 是动态修改key 加密
            encryptData = AesUtils.encrypt(data, ApiConfig.getInstance().getDecryptKey(), ApiConfig.getInstance().getViUrl());
            WZParameterUtils.setSkType(2);
            if (data2 != null) {
                data2.put("skType", 2);
            }
        }
        return encryptData;
    }

    /**
     * 加密数据（兼容方法）
     */
    public static String encryptData(String data) {
        // Passes null, so the skType choice is recorded only in WZParameterUtils.
        return encryptDataWithSkType(data, null);
    }

    public static Map<String, Object> buildEncryptedParams() {
        return buildAesParams(null);
    }

    /*
     * The names below are the ones the api callers use. Request params are built by
     * buildAesParams (data encrypted with the skType key), buildLegacyAesParams (data encrypted
     * with the default key) or buildCommonParams (device info only, not encrypted).
     */

    public static Map<String, Object> buildEncryptedParams(Map<String, Object> params) {
        return buildAesParams(params);
    }

    public static Map<String, Object> buildParams() {
        return buildAesParams(null);
    }

    public static Map<String, Object> buildParams(Map<String, Object> params) {
        return buildAesParams(params);
    }

    public static Map<String, Object> getParams() {
        return buildAesParams(null);
    }

    public static Map<String, Object> createParams() {
        return buildAesParams(null);
    }

    public static Map<String, Object> buildRequestParams() {
        return buildAesParams(null);
    }

    public static Map<String, Object> buildRequestParams(Map<String, Object> params) {
        return buildAesParams(params);
    }

    public static Map<String, Object> encryptParams(Map<String, Object> params) {
        return buildAesParams(params);
    }

    public static Map<String, Object> wrapParams(Map<String, Object> params) {
        return buildAesParams(params);
    }

    public static Map<String, Object> buildSignedParams(Map<String, Object> params) {
        return buildAesParams(params);
    }

    public static Map<String, Object> toRequestBody(Map<String, Object> params) {
        return buildAesParams(params);
    }

    public static Map<String, Object> encodeParams(Map<String, Object> params) {
        return buildAesParams(params);
    }

    /**
     * Request params without extra values.
     */
    public static Map<String, Object> emptyParams() {
        return buildAesParams(null);
    }

    /**
     * Default-key params without extra values, for the calls made before the server key is
     * known (user check, decrypt key, url config).
     */
    public static Map<String, Object> buildDefaultParams() {
        return buildLegacyAesParams(null);
    }

    public static Map<String, Object> getDefaultKey() {
        return buildDefaultParams();
    }

    /**
     * No encryption, sign, timestamp or appKey is added; the result is device info plus any
     * extras.
     */
    public static Map<String, Object> buildCommonParams() {
        return buildCommonParams(null);
    }

    public static Map<String, Object> getCommonParams() {
        return buildCommonParams(null);
    }

    public static Map<String, Object> buildVersionParams() {
        return buildCommonParams(null);
    }

    public static Map<String, Object> buildWebCacheParams() {
        return buildCommonParams(null);
    }

    public static Map<String, Object> getIpParams() {
        return buildCommonParams(null);
    }


    public static String getAppIdAndVersion() {
        // Plain string concatenation with no separator between the app id and the Android version.
        return WZParameterUtils.getAppid() + TokenManager.getAndroidVersion();
    }


    public static Map<String, Object> buildCommonParams(Map<String, Object> params) {
        Map<String, Object> regParams = new HashMap<>();
        try {
            // Extras are merged into the device map, so they are sent unencrypted and overwrite
            // device fields with the same name.
            Map<String, Object> deviceParams = DeviceInfoCollector.collectDeviceInfo();
            if (params != null) {
                deviceParams.putAll(params);
            }
            regParams.putAll(deviceParams);
        } catch (Throwable t) {
            // On any failure the empty regParams is returned, since it is filled only after both
            // steps succeed.
            HzLog.error3("<HTTP> get common params fail", t);
        }
        return regParams;
    }

    /**
     * HAes 加密传参
     */
    public static Map<String, Object> buildHAesParams(Map<String, Object> params) {
        Map<String, Object> regParams = new HashMap<>();
        try {
            Map<String, Object> deviceParams = DeviceInfoCollector.collectDeviceInfo();
            Map<String, Object> accountParams = DeviceInfoCollector.collectAccountInfo();
            accountParams.put("platAppId", WZParameterUtils.getPlatAppId());
            accountParams.put("hzToken", TokenManager.getTokenOrRefresh());
            accountParams.put("nickname", SPUtils.getString("wxNickname", ""));
            String wxGender = SPUtils.getString("wxGender", "");
            // The female character is checked first, so a value containing both maps to 2; an
            // empty or unrecognised value maps to 0.
            int gender = wxGender.contains("女") ? 2 : wxGender.contains("男") ? 1 : 0;
            accountParams.put("gender", gender);
            accountParams.put("avatar", SPUtils.getString("wxIconurl", ""));
            accountParams.put("openid", SPUtils.getString("wxOpenid", ""));
            accountParams.put("unionid", SPUtils.getString("wxUnionid", ""));

            if (params != null) {
                // Extras are put after the built-in account keys, so a caller key such as
                // "hzToken" replaces the stored value in both the encrypted JSON and the sign.
                accountParams.putAll(params);
            }
            String key = getDefaultKeySource();
            // Key order in the JSON follows HashMap iteration and is not fixed, but the sign below
            // hashes this same string, so data and sign always agree.
            String source = new JSONObject(accountParams).toString();
            String data = HAesUtils.encrypt(source, key);
            HzLog.debug("httplog", "<HTTP> data: " + source);
            HzLog.debug("httplog", "<HTTP> encryptData: " + data);
            deviceParams.put("data", data);

            long timestamp = System.currentTimeMillis();
            // The sign is md5 of appId, cid, deviceId, hzToken, the plain JSON and the timestamp,
            // concatenated in that order; a missing value is appended as the text "null".
            String sign = CipherUtils.md5(new StringBuffer()
                    .append(accountParams.get("appId"))
                    .append(accountParams.get("cid"))
                    .append(deviceParams.get("deviceId"))
                    .append(accountParams.get("hzToken"))
                    .append(source)
                    .append(timestamp).toString());
            deviceParams.put("timestamp", timestamp);
            deviceParams.put("sign", sign);
            deviceParams.put("appKey", "YOUR_APP_KEY");

            // Copied only at the end, so an exception in any earlier step leaves the result empty.
            regParams.putAll(deviceParams);
        } catch (Throwable t) {
            HzLog.error("httplog", "<HTTP> get http params fail", t);
        }
        return regParams;
    }

    /**
     * json字符串转Map，空串或"null"时返回null
     */
    public static Map<String, Object> jsonToMap(final String json) throws Throwable {
        // Values are raw JSONObject.get results, so nested objects stay JSONObject or JSONArray
        // and JSON nulls stay JSONObject.NULL; malformed JSON throws to the caller.
        final Map<String, Object> map = new HashMap<>();
        // Null, empty and any-case "null" input all return null and not an empty map;
        // buildHAesParams treats null as no extras.
        if (json != null && !TextUtils.isEmpty(json) && !"null".equalsIgnoreCase(json)) {
            final JSONObject jsonObject = new JSONObject(json);
            final Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext()) {
                final String key = keys.next();
                final Object value = jsonObject.get(key);
                map.put(key, value);
            }
            return map;
        }
        return null;
    }

    public static Map<String, Object> buildAesParams(Map<String, Object> params) {
        Map<String, Object> regParams = new HashMap<>();
        try {
            Map<String, Object> deviceParams = DeviceInfoCollector.collectDeviceInfo();
            Map<String, Object> accountParams = DeviceInfoCollector.collectAccountInfo();
            accountParams.put("platAppId", WZParameterUtils.getPlatAppId());
            accountParams.put("hzToken", TokenManager.getTokenOrRefresh());
            accountParams.put("nickname", SPUtils.getString("wxNickname", ""));
            String wxGender = SPUtils.getString("wxGender", "");
            int gender = wxGender.contains("女") ? 2 : wxGender.contains("男") ? 1 : 0;
            accountParams.put("gender", gender);
            accountParams.put("avatar", SPUtils.getString("wxIconurl", ""));
            accountParams.put("openid", SPUtils.getString("wxOpenid", ""));
            accountParams.put("unionid", SPUtils.getString("wxUnionid", ""));

            //扩展参数
            if (params != null) {
                accountParams.putAll(params);
            }

            String source = new JSONObject(accountParams).toString();
            // deviceParams is passed so that skType is written into the outgoing map before "data"
            // is added.
            String data = encryptDataWithSkType(source, deviceParams);

            HzLog.debug("httplog", "<HTTP> data: " + source);

            // The request carries only the encrypted form; the plain source is used again below,
            // but only for the sign.
            deviceParams.put("data", data);

            long timestamp = System.currentTimeMillis();
            String sign = CipherUtils.md5(new StringBuffer()
                    .append(accountParams.get("appId"))
                    .append(accountParams.get("cid"))
                    .append(deviceParams.get("deviceId"))
                    .append(accountParams.get("hzToken"))
                    .append(source)
                    .append(timestamp).toString());
            deviceParams.put("timestamp", timestamp);
            deviceParams.put("sign", sign);
            deviceParams.put("appKey", "YOUR_APP_KEY");
            regParams.putAll(deviceParams);
        } catch (Throwable t) {
            HzLog.error("httplog", "<HTTP> get http params fail", t);
        }
        return regParams;
    }

    /**
     * 默认 Aes 密钥加密传参
     */
    public static Map<String, Object> buildLegacyAesParams(Map<String, Object> params) {
        Map<String, Object> regParams = new HashMap<>();
        try {
            Map<String, Object> deviceParams = DeviceInfoCollector.collectDeviceInfo();
            Map<String, Object> accountParams = DeviceInfoCollector.collectAccountInfo();
            accountParams.put("platAppId", WZParameterUtils.getPlatAppId());
            accountParams.put("hzToken", TokenManager.getTokenOrRefresh());
            accountParams.put("nickname", SPUtils.getString("wxNickname", ""));
            String wxGender = SPUtils.getString("wxGender", "");
            int gender = wxGender.contains("女") ? 2 : wxGender.contains("男") ? 1 : 0;
            accountParams.put("gender", gender);
            accountParams.put("avatar", SPUtils.getString("wxIconurl", ""));
            accountParams.put("openid", SPUtils.getString("wxOpenid", ""));
            accountParams.put("unionid", SPUtils.getString("wxUnionid", ""));

            if (params != null) {
                accountParams.putAll(params);
            }

            String source = new JSONObject(accountParams).toString();
            // Always uses the default key and ignores ApiConfig, and it writes no skType into the
            // map or WZParameterUtils.
            String data = AesUtils.encrypt(source, getDefaultKeySource());
            HzLog.debug("httplog", "<HTTP> data: " + source);
            HzLog.debug("httplog", "<HTTP> encryptData: " + data);
            deviceParams.put("data", data);

            long timestamp = System.currentTimeMillis();
            String sign = CipherUtils.md5(new StringBuffer()
                    .append(accountParams.get("appId"))
                    .append(accountParams.get("cid"))
                    .append(deviceParams.get("deviceId"))
                    .append(accountParams.get("hzToken"))
                    .append(source)
                    .append(timestamp).toString());
            deviceParams.put("timestamp", timestamp);
            deviceParams.put("sign", sign);
            deviceParams.put("appKey", "YOUR_APP_KEY");

            regParams.putAll(deviceParams);
        } catch (Throwable t) {
            HzLog.error("httplog", "<HTTP> get http params fail", t);
        }
        return regParams;
    }

    /**
     * The only writer of this class's skType field.
     */
    public static void setSkType(int skType) {
        HttpParamUtils.skType = skType;
    }

    public static String buildWebParams(String params) {
        String regParams = "";
        try {
            // Empty or "null" input becomes no extras; malformed JSON throws and is caught below,
            // so the method then returns an empty string.
            Map<String, Object> map = buildHAesParams(jsonToMap(params));
            HashMap<String, Object> copy = new HashMap<>(map);
            // The whole parameter map, including data, sign and timestamp, is returned as one JSON
            // string for web callers.
            regParams = new JSONObject(copy).toString();
        } catch (Throwable t) {
            HzLog.error3("<HTTP> get http params for web fail", t);
        }
        return regParams;
    }

    public static int getSkType() {
        return skType;
    }

    public static String getDefaultKeySource() {
        return defaultKey;
    }

    public static String getAltKey() {
        return altKey;
    }
}
