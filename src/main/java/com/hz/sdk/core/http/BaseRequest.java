package com.hz.sdk.core.http;

import android.text.TextUtils;

import com.hz.lib.xutil.security.AesUtils;
import com.hz.sdk.core.token.TokenManager;
import com.hz.sdk.core.utils.DeviceIdHelper;
import com.hz.sdk.core.utils.DeviceInfoCollector;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.http.HttpParamUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * A JSON POST request of the core SDK. A subclass names its path (getPath, or getApiPath in the
 * older request classes) and builds its body from getParams() and createBaseParams() /
 * newParamMap(); post() sends it synchronously on the calling thread to the app's domain.
 * The server answers in the envelope {"errCode","msg","error","security","obj"}; obj is the
 * data, AES-encrypted (Base64) with the key the request's data was encrypted with (the default
 * key source when the request encrypted nothing). The callback hears the decrypted data text.
 */
public abstract class BaseRequest {

    private static final MediaType JSON = MediaType.parse("application/json;charset=utf-8");
    private static final int DEFAULT_TIMEOUT_MILLIS = 15 * 1000;
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(DEFAULT_TIMEOUT_MILLIS, TimeUnit.MILLISECONDS)
            .readTimeout(DEFAULT_TIMEOUT_MILLIS, TimeUnit.MILLISECONDS)
            .writeTimeout(DEFAULT_TIMEOUT_MILLIS, TimeUnit.MILLISECONDS)
            .build();

    /** The key encryptData last used on this thread, so post() can decrypt the answer with it. */
    private static final ThreadLocal<String> LAST_KEY = new ThreadLocal<>();

    /** The body fields of this request. */
    public abstract Map<String, Object> getCommonParams() throws Throwable;

    /**
     * The path appended to the server address, starting with "/". Request classes override this
     * one or getPath().
     */
    public String getApiPath() {
        return null;
    }

    /** The path appended to the server address; by default the one getApiPath() names. */
    public String getPath() {
        return getApiPath();
    }

    /**
     * The outer fields every request carries: app id, channel id and the time of the request.
     */
    protected Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("appId", TokenManager.getAppId());
        params.put("cid", com.hz.sdk.core.SdkCore.getAppKey());
        params.put("timestamp", System.currentTimeMillis());
        return params;
    }

    /**
     * Device and account facts, with the user token, to be encrypted into the body.
     */
    protected Map<String, Object> createBaseParams() {
        Map<String, Object> params = DeviceInfoCollector.collectDeviceInfo();
        params.putAll(DeviceInfoCollector.collectAccountInfo());
        params.put("hzToken", TokenManager.getTokenOrRefresh());
        return params;
    }

    /**
     * A fresh data map of the base facts (createBaseParams) carrying the device id the SDK holds
     * now (the one the server issued, once cached).
     */
    protected Map<String, Object> newParamMap() {
        Map<String, Object> params = createBaseParams();
        String deviceId = DeviceIdHelper.getDeviceId();
        if (!TextUtils.isEmpty(deviceId)) {
            params.put("deviceId", deviceId);
        }
        return params;
    }

    /** AES-encrypts the text with the key. */
    public static String encryptData(String data, String key) throws Throwable {
        LAST_KEY.set(key);
        return AesUtils.encrypt(data, key);
    }

    /** Posts with the default timeouts. */
    public void post(String host, ResultCallback callback) throws Throwable {
        post(host, DEFAULT_TIMEOUT_MILLIS, callback);
    }

    /** Same as post(host, callback). */
    public void postDefault(String host, ResultCallback callback) throws Throwable {
        post(host, DEFAULT_TIMEOUT_MILLIS, callback);
    }

    /** Posts with the given connect, read and write timeout in milliseconds. */
    public void postWithTimeout(String host, int timeoutMillis, ResultCallback callback) throws Throwable {
        post(host, timeoutMillis, callback);
    }

    /** Posts to the app's domain. */
    public void requestUserInfo(ResultCallback callback) throws Throwable {
        post("", DEFAULT_TIMEOUT_MILLIS, callback);
    }

    /**
     * Posts the JSON of getCommonParams() to the host + getPath(). A host that is not an http(s)
     * address (empty, or a placeholder) means the app's domain. The callback hears the data of a
     * successful answer; an HTTP failure or an error envelope is thrown to the caller.
     */
    private void post(String host, int timeoutMillis, ResultCallback callback) throws Throwable {
        LAST_KEY.remove();
        Map<String, Object> params;
        String key;
        try {
            params = getCommonParams();
            key = LAST_KEY.get();
        } finally {
            LAST_KEY.remove();
        }
        if (TextUtils.isEmpty(key)) {
            key = HttpParamUtils.getDefaultKeySource();
        }
        String body = new JSONObject(params).toString();
        String path = getPath();
        Request request = new Request.Builder()
                .url(baseUrl(host) + path)
                .post(RequestBody.create(JSON, body))
                .build();
        OkHttpClient client = timeoutMillis == DEFAULT_TIMEOUT_MILLIS ? CLIENT : CLIENT.newBuilder()
                .connectTimeout(timeoutMillis, TimeUnit.MILLISECONDS)
                .readTimeout(timeoutMillis, TimeUnit.MILLISECONDS)
                .writeTimeout(timeoutMillis, TimeUnit.MILLISECONDS)
                .build();
        String result;
        try (Response response = client.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " for " + path);
            }
            ResponseBody responseBody = response.body();
            result = unwrap(responseBody == null ? "" : responseBody.string(), key, path);
        }
        if (callback != null) {
            callback.onSuccess(result);
        }
    }

    /** The full address this request posts to on the app's domain. */
    protected String buildUrl() {
        return baseUrl("") + getPath();
    }

    private static String baseUrl(String host) {
        if (host != null && (host.startsWith("http://") || host.startsWith("https://"))) {
            return host;
        }
        return ContentConfig.mBaseFinalBean.getUrlConstants().getAdmin_domain();
    }

    /**
     * The data of the envelope: obj decrypted with the key when security is set, else obj as it
     * is. A text that is not an envelope is handed on unchanged.
     */
    private static String unwrap(String text, String key, String path) throws IOException {
        JSONObject envelope;
        try {
            envelope = new JSONObject(text);
        } catch (Throwable e) {
            return text;
        }
        if (!envelope.has("errCode") && !envelope.has("obj")) {
            return text;
        }
        String errCode = envelope.optString("errCode", "0");
        if (envelope.optBoolean("error", false) || !"0".equals(errCode)) {
            throw new IOException("error " + errCode + " for " + path + ": " + envelope.optString("msg"));
        }
        if (envelope.isNull("obj")) {
            return "";
        }
        String obj = String.valueOf(envelope.opt("obj"));
        if (envelope.optBoolean("security", false)) {
            return AesUtils.decrypt(obj, key);
        }
        return obj;
    }
}
