package com.drabevia.sdk.mduisdk.api;

import android.text.TextUtils;

import com.drabevia.sdk.mduisdk.HttpCallback;
import com.drabevia.sdk.mduisdk.TaskExecutor2;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The SDK's requests to its service and to the URLs its pages hand over: each runs on the SDK's
 * pool and tells the callback (if any) the response text, or the failure (HTTP code or message).
 */
public class HttpsUtil {

    private static final String TAG = "HttpsUtil";

    public static void httpGet(final String url, final String tag, final HttpCallback callback) {
        TaskExecutor2.execute(new Runnable() {
            @Override
            public void run() {
                request("GET", url, null, null, null, tag, callback);
            }
        });
    }

    /** Posts the params as a form. */
    public static void httpPost(final String url, final Map<String, String> params, final String tag, final HttpCallback callback) {
        TaskExecutor2.execute(new Runnable() {
            @Override
            public void run() {
                request("POST", url, formBody(params), "application/x-www-form-urlencoded", null, tag, callback);
            }
        });
    }

    /** Posts the JSON text as it is, with the page's headers. */
    public static void postJson(final String url, final String json, final String headerJson, final HttpCallback callback) {
        TaskExecutor2.execute(new Runnable() {
            @Override
            public void run() {
                request("POST", url, json == null ? "" : json, "application/json;charset=utf-8", jsonToMap(headerJson), "postJson", callback);
            }
        });
    }

    /** Posts the JSON object's fields as a form, with the page's headers. */
    public static void postMap(final String url, final String json, final String headerJson, final HttpCallback callback) {
        TaskExecutor2.execute(new Runnable() {
            @Override
            public void run() {
                request("POST", url, formBody(jsonToMap(json)), "application/x-www-form-urlencoded", jsonToMap(headerJson), "postMap", callback);
            }
        });
    }

    /** A JSON object's fields as text; empty or bad JSON gives an empty map. */
    public static Map<String, String> jsonToMap(String json) {
        Map<String, String> map = new HashMap<>();
        if (TextUtils.isEmpty(json)) {
            return map;
        }
        try {
            JSONObject object = new JSONObject(json);
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, object.optString(key));
            }
        } catch (Exception e) {
            LogUtil.error(TAG, "jsonToMap: " + e.getMessage());
        }
        return map;
    }

    private static String formBody(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                try {
                    sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                            .append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
                } catch (Exception ignored) {
                    // UTF-8 is always there
                }
            }
        }
        return sb.toString();
    }

    private static void request(String method, String url, String body, String contentType, Map<String, String> headers,
                                String tag, HttpCallback callback) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(15 * 1000);
            conn.setReadTimeout(15 * 1000);
            conn.setRequestMethod(method);
            conn.setUseCaches(false);
            if (contentType != null) {
                conn.setRequestProperty("Content-Type", contentType);
            }
            if (headers != null) {
                for (Map.Entry<String, String> e : headers.entrySet()) {
                    conn.setRequestProperty(e.getKey(), e.getValue());
                }
            }
            if (body != null) {
                conn.setDoOutput(true);
                try (OutputStream os = conn.getOutputStream()) {
                    os.write(body.getBytes("UTF-8"));
                }
            }
            int code = conn.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                LogUtil.error(TAG, tag + " http " + code);
                if (callback != null) {
                    callback.onFailure(code + "");
                }
                return;
            }
            String text = read(conn.getInputStream());
            LogUtil.debug(TAG, tag + " response:" + text);
            if (callback != null) {
                callback.onSuccess(text);
            }
        } catch (Exception e) {
            LogUtil.error(TAG, tag + " failed: " + e.getMessage());
            if (callback != null) {
                callback.onFailure(String.valueOf(e.getMessage()));
            }
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private static String read(InputStream in) throws Exception {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = input.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        }
    }
}
