/*
 * Sends JSON POST requests over HttpURLConnection and returns the response text. Every public
 * entry point funnels into doPost, which attaches app, device and token headers, writes the body,
 * and either decrypts the reply with APP_KEY or decodes it with decodePayload. Decryption
 * (ugly=true) is reached through postRaw, postBody, postEncrypted, postMapRaw and
 * postJsonWithParams; decoding through postMapJson. The map-based methods reject null or empty
 * maps, serialize them with JSONObject, and pass the result to an optional ResultCallback. Calls
 * block on network I/O and dereference SdkCore.getContext(), so a context must be available first.
 */
package com.hz.sdk.core.http;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.hz.sdk.core.SdkCore;
import com.hz.sdk.core.token.TokenManager;
import com.hz.sdk.core.utils.AppInfo;
import com.hz.sdk.core.utils.HzLog;
import com.hz.sdk.core.utils.IoUtils;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class HttpPoster extends HttpHelper {

    /**
     * Returned as the response text when the server answers 204, so callers see the string "204"
     * rather than an empty body.
     */
    private static final String NO_CONTENT_CODE = "204";
    /**
     * The key passed to decryptPayload when doPost runs with ugly set.
     */
    public static final String APP_KEY = "APP_KEY_PLACEHOLDER";

    /**
     * Reads to the end of the stream in 1 KB chunks and decodes all bytes as UTF-8 in one step, so
     * characters split between chunks are not broken.
     */
    private static String readStream(final InputStream stream) throws Throwable {
        ByteArrayOutputStream bas = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int readLength;
        while ((readLength = stream.read(buffer)) != -1) {
            bas.write(buffer, 0, readLength);
        }
        return new String(bas.toByteArray(), "UTF-8");
    }

    /**
     * Serializes content to JSON and sends it through postBody, so the reply is decrypted and both
     * request and response are logged. The callback, if given, receives the decrypted text or
     * "204".
     */
    public static void postMapRaw(final String strUrl, Map<String, Object> content, ResultCallback callback) throws Throwable {
        if (content == null || content.size() <= 0) {
            throw new Throwable("Post request failed, check content, content is null !!");
        }
        JSONObject object = new JSONObject(content);
        String result = HttpPoster.postBody(strUrl, object.toString());
        if (callback != null) {
            callback.onSuccess(result);
        }
    }

    /**
     * Entries in headers can override any default header, because they are set after the defaults.
     * A "timeout" entry is also sent as a header and sets both timeouts in milliseconds. It must
     * hold an Integer, because it is cast with (int). Without it, both timeouts are 30 seconds.
     */
    public static String doPost(final String strUrl, String userAgent, final String postBody, Map<String, Object> headers, final boolean ugly)
            throws Throwable {
        URL url = new URL(strUrl);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setDoOutput(true);
        connection.setDoInput(true);
        connection.setUseCaches(false);
        connection.setRequestMethod("POST");
        connection.setRequestProperty("Accept-Charset", "utf-8");
        connection.setRequestProperty("Content-Type", "application/json;charset=utf-8");
        connection.setRequestProperty("User-Agent", TextUtils.isEmpty(userAgent) ? "Android" : userAgent);
        connection.setRequestProperty("appId", TokenManager.getAppId());
        connection.setRequestProperty("cid", TokenManager.getCachedAppKey());
        connection.setRequestProperty("packageName", SdkCore.getContext().getPackageName());
        connection.setRequestProperty("deviceId", TokenManager.getAndroidVersion());
        connection.setRequestProperty("brand", TokenManager.getDeviceBrand());
        connection.setRequestProperty("model", TokenManager.getModel());
        connection.setRequestProperty("networkType", TokenManager.getNetworkTypeCode(SdkCore.getContext()) + "");
        connection.setRequestProperty("appVersionCode", AppInfo.getVersionCode(SdkCore.getContext()) + "");
        connection.setRequestProperty("appVersionName", AppInfo.getVersionName(SdkCore.getContext()));
        connection.setRequestProperty("operator", ((TelephonyManager) SdkCore.getContext().getSystemService(Context.TELEPHONY_SERVICE)).getNetworkOperator());
        connection.setRequestProperty("appSign", TokenManager.getAppSignature());
        connection.setRequestProperty("appMd5", com.hz.lib.xutil.app.AppUtils.getAppSignatureMD5());
        // The app name is URL-encoded so that non-ASCII characters can be carried in a header
        // value.
        connection.setRequestProperty("appName", URLEncoder.encode(com.hz.lib.xutil.app.AppUtils.getAppName(), "utf-8"));
        connection.setRequestProperty("hzToken", TokenManager.getTokenOrRefresh());
        if (headers != null && !headers.isEmpty()) {
            Set<String> keys = headers.keySet();
            for (String key : keys) {
                connection.setRequestProperty(key, headers.get(key) + "");
            }
        }
        // Redirects are not followed, so a 3xx reply falls into the status-error branch below.
        connection.setInstanceFollowRedirects(false);
        if (headers != null && headers.containsKey("timeout")) {
            int timeout = (int) headers.get("timeout");
            connection.setReadTimeout(timeout);
            connection.setConnectTimeout(timeout);
        }else{
            connection.setReadTimeout(30_000);
            connection.setConnectTimeout(30_000);
        }
        connection.connect();
        PrintWriter writer = null;
        BufferedInputStream bis = null;
        try {
            // The body must be written before getResponseCode, which sends the request and waits
            // for the status.
            writer = new PrintWriter(connection.getOutputStream());
            writer.print(postBody);
            writer.flush();
            int code = connection.getResponseCode();
            if (code == 204) {
                return NO_CONTENT_CODE;
            } else if (code == 200) {
                bis = new BufferedInputStream(connection.getInputStream());
                String response;
                if (ugly) {
                    String result = readStream(bis);
                    response = decryptPayload(result, APP_KEY, true);
                } else {
                    response = decodePayload(readStream(bis));
                }
                return response;
            } else {
                throw new IOException("Http Status Code Error: " + code);
            }
        } finally {
            // The finally block runs on both success and failure, closing the streams and then
            // logging every response header.
            IoUtils.closeQuietly(writer, bis);
            Map<String, List<String>> headerFields = connection.getHeaderFields();
            HzLog.debug2("显示响应Header信息...\n");
            for(Map.Entry<String, List<String>> entry : headerFields.entrySet()) {
                HzLog.debug2("Key : " + entry.getKey() + " ,Value : " + entry.getValue());
            }
        }
    }

    /**
     * Unlike the other map methods, this one can pass extra headers, and a "timeout" entry,
     * through postEncrypted to doPost.
     */
    public static void postJsonWithParams(String strUrl, Map<String, Object> content, Map<String, Object> headers
            , ResultCallback callback) throws Throwable {
        if (content == null || content.size() <= 0) {
            throw new Throwable("Post request failed, check content, content is null !!");
        }
        JSONObject object = new JSONObject(content);
        String result = HttpPoster.postEncrypted(strUrl, null, object.toString(), headers);
        if (callback != null) {
            callback.onSuccess(result);
        }
    }

    /**
     * Logs the request body and the decrypted response around an encrypted post that uses default
     * headers and timeouts.
     */
    public static String postRaw(final String strUrl, String userAgent, String content) throws Throwable {
        HzLog.printHttpMessage(content, strUrl);
        String resp = doEncryptedPost(strUrl, userAgent, content, null);
        HzLog.printHttpMessage(resp, strUrl);
        return resp;
    }

    public static String postBody(final String strUrl, String content) throws Throwable {
        return postRaw(strUrl, null, content);
    }

    /**
     * Sends with ugly=false, so the reply is passed through decodePayload instead of being
     * decrypted.
     */
    public static void postMapJson(final String strUrl, Map<String, Object> content, ResultCallback callback) throws Throwable {
        if (content == null || content.size() <= 0) {
            throw new Throwable("Post request failed, check content, content is null !!");
        }
        JSONObject object = new JSONObject(content);
        String requestBody = object.toString();
        HzLog.printHttpMessage(requestBody, strUrl);
        String result = doPost(strUrl, null, requestBody, null, false);
        HzLog.printHttpMessage(result, strUrl);
        if (callback != null) {
            callback.onSuccess(result);
        }
    }

    private static String doEncryptedPost(final String strUrl, String userAgent, final String postBody, Map<String, Object> headers) throws Throwable {
        return doPost(strUrl, userAgent, postBody, headers, true);
    }

    public static String postEncrypted(final String strUrl, String userAgent, final String postBody, Map<String, Object> headers) throws Throwable {
        HzLog.printHttpMessage(postBody, strUrl);
        String resp = doEncryptedPost(strUrl, userAgent, postBody, headers);
        HzLog.printHttpMessage(resp, strUrl);
        return resp;
    }
}
