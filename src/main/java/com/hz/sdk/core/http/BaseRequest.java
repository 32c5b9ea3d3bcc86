package com.hz.sdk.core.http;

import com.hz.lib.xutil.security.AesUtils;
import com.hz.sdk.core.token.TokenManager;
import com.hz.sdk.core.utils.DeviceInfoCollector;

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
 * A JSON POST request of the core SDK. A subclass names its path and builds its body from
 * getParams() and createBaseParams(); post() sends it synchronously on the calling thread.
 */
public abstract class BaseRequest {

    private static final MediaType JSON = MediaType.parse("application/json;charset=utf-8");
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .writeTimeout(15, TimeUnit.SECONDS)
            .build();

    /** The body fields of this request. */
    public abstract Map<String, Object> getCommonParams() throws Throwable;

    /** The path appended to the server address, starting with "/". */
    public abstract String getApiPath();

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

    /** AES-encrypts the text with the key. */
    public static String encryptData(String data, String key) throws Throwable {
        return AesUtils.encrypt(data, key);
    }

    /**
     * Posts the JSON of getCommonParams() to host + getApiPath(). The callback hears the body of a
     * successful (2xx) response; any other outcome is thrown to the caller.
     */
    public void post(String host, ResultCallback callback) throws Throwable {
        Map<String, Object> params = getCommonParams();
        String body = new JSONObject(params).toString();
        Request request = new Request.Builder()
                .url(host + getApiPath())
                .post(RequestBody.create(JSON, body))
                .build();
        try (Response response = CLIENT.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " for " + getApiPath());
            }
            ResponseBody responseBody = response.body();
            String result = responseBody == null ? "" : responseBody.string();
            if (callback != null) {
                callback.onSuccess(result);
            }
        }
    }
}
