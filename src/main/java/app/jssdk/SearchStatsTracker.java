/*
 * Builds analytics events as JSON, signs them and posts them to a logging endpoint in the
 * background. Each report method joins buildBaseParams (timestamp, trace id, ids, oaid) with
 * buildDataObject (billname, url, engine), adds an event type and name, and passes the result to
 * sendTrack. sendTrack adds the remaining fields and signs the timestamp together with the
 * serialized body. It then queues a PostTrackTask that makes up to three attempts. On an "ok"
 * reply, postAction pushes finished state, "deep_reading_todo" and callback counts into SdkLog and
 * CallbackCache.
 */
package app.jssdk;

import android.content.Context;
import android.text.TextUtils;

import app.callback.core.cache.store.CallbackCache;
import app.helper.BackgroundExecutors;
import app.helper.DebugLog;
import app.helper.DeviceUtil;
import app.helper.AppUtils2;
import app.helper.HttpHelper;

import java.io.IOException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchStatsTracker {

    /**
     * Rounds to two decimals. For example, 1234 ms gives 1234/1000f = 1.234, then ×100 = 123.4,
     * which rounds to 123 and returns 1.23. The float division loses precision for very large
     * inputs.
     */
    public static double millisToSeconds(long millis) {
        double seconds = (double) Math.round(millis / 1000f * 100.0) / 100.0;
        return seconds;
    }

    /**
     * Whole Unix seconds, truncated rather than rounded.
     */
    public static long currentTimeSeconds() {
        return System.currentTimeMillis() / 1000;
    }

    /**
     * Reports an "action" event named "display_guide", tagged with guide_type "deep_reading". A
     * JSONException from building the event is only printed, so the event is dropped.
     */
    public static void reportDisplayGuide(Context ctx, String targetUrl){
        try {
            JSONObject root = buildBaseParams(ctx, currentTimeSeconds(),
                    SdkLog.getTraceId());
            root.put("type", "action");
            root.put("name", "display_guide");
            JSONObject data = buildDataObject(targetUrl, SdkLog.getAppName());
            data.put("guide_type", "deep_reading");
            root.put("data", data);
            sendTrack(ctx, UrlConfig.LOG_URL, root);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Same shape as reportDisplayGuide, but records where the match came from instead of the guide
     * type.
     */
    public static void reportDeepReadingMatched(Context ctx, String targetUrl) {
        try {
            JSONObject root = buildBaseParams(ctx, currentTimeSeconds(),
                    SdkLog.getTraceId());
            root.put("type", "action");
            root.put("name", "deep_reading_matched");
            JSONObject data = buildDataObject(targetUrl, SdkLog.getAppName());
            data.put("from", "search_result_page");
            root.put("data", data);
            sendTrack(ctx, UrlConfig.LOG_URL, root);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shared builder for "enter_page" events. pageName becomes the event name, so callers such as
     * reportEnterSearchResult choose the page label.
     */
    public static void reportEnterPage(Context ctx, String targetUrl, String pageName) {
        try {
            JSONObject root = buildBaseParams(ctx, currentTimeSeconds(),
                    SdkLog.getTraceId());
            root.put("type", "enter_page");
            root.put("name", pageName);
            JSONObject data = buildDataObject(targetUrl, SdkLog.getAppName());
            root.put("data", data);
            sendTrack(ctx, UrlConfig.LOG_URL, root);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void reportEnterSearchResult(Context ctx, String targetUrl) {
        reportEnterPage(ctx, targetUrl, "search_result");
    }

    /**
     * The duration arrives in milliseconds and is sent as seconds with two decimals. For example,
     * 65432 ms is sent as 65.43.
     */
    public static void reportLeavePage(Context ctx, String targetUrl, String pageName, long duration) {
        try {
            JSONObject root = buildBaseParams(ctx, currentTimeSeconds(),
                    SdkLog.getTraceId());
            root.put("type", "leave_page");
            root.put("name", pageName);
            JSONObject data = buildDataObject(targetUrl, SdkLog.getAppName());
            data.put("duration", millisToSeconds(duration));
            root.put("data", data);
            sendTrack(ctx, UrlConfig.LOG_URL, root);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void reportLeaveSearchResult(Context ctx, String targetUrl, long duration) {
        reportLeavePage(ctx, targetUrl, "search_result", duration);
    }

    public static void reportLeaveKeyword(Context ctx, String targetUrl, long duration) {
        reportLeavePage(ctx, targetUrl, "keyword", duration);
    }

    /**
     * Makes a single attempt. Retrying is left to PostTrackTask, which calls this once per loop
     * pass.
     */
    public static boolean postActionOnce(Context ctx, Map headers, String bodyString, String url) throws IOException, JSONException {
        return postAction(ctx, headers, bodyString, url);
    }

    /**
     * Returns false for a null context or for any reply whose "result" is not "ok". It throws
     * IOException on network failure and JSONException when the reply is not JSON, and
     * PostTrackTask counts both as failed attempts.
     */
    public static boolean postAction(Context ctx, Map<String, String> headers, String bodyString, String url) throws IOException, JSONException {
        if (null == ctx) {
            return false;
        }
        String ret = HttpHelper.postJson(ctx, new URL(url),
                headers, bodyString);
        if (DebugLog.isDebugEnabled()) {
            DebugLog.debug("AGS.SearchStats", "uploadLoadData ret ：" + ret);
        }
        JSONObject responseJson = new JSONObject(ret);

        if (TextUtils.equals(responseJson.optString("result", ""), "ok")) {
            if (responseJson.has("finished")) {
                SdkLog.setFinished(responseJson.getBoolean("finished"));
            }
            if (responseJson.has("deep_reading_todo")) {
                SdkLog.setLogLevel(responseJson.getInt("deep_reading_todo"));
            }

            // The cache is ticked only when the callback flag is true, the result reports success,
            // and count equals limit. For example, count 3 with limit 3 ticks, but 2 of 3 does
            // not. If both count and limit are missing, optInt gives 0 == 0, so the cache is still
            // ticked.
            if (responseJson.has("callback") && responseJson.optBoolean("callback") && responseJson.has("callback_result")){
                // getJSONObject throws when "callback_result" is not an object. That makes this
                // attempt fail even though the server said "ok".
                JSONObject callback_result = responseJson.getJSONObject("callback_result");
                if (callback_result != null && callback_result.optBoolean("success")){
                    if (callback_result.optInt("count") == callback_result.optInt("limit")) {
                        CallbackCache.getInstance().tickCount(callback_result.toString());
                    }
                }
            }

            return true;
        }
        return false;
    }

    public static void trackJson(Context ctx, String url, String info) {
        try {
            JSONObject trackObj = new JSONObject(info);
            sendTrack(ctx, url, trackObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void sendTrack(Context ctx, String url, JSONObject info) {
        // A null context or event is dropped silently and nothing is queued.
        if (ctx == null || info == null) {
            return;
        }

        String ts = null;
        try {
            // An existing timestamp is reused, so the signed header value matches the one already
            // in the body. Otherwise the current time is written into the body and also kept for
            // the header.
            if (info.has("timestamp")) {
                ts = info.getString("timestamp");
            } else {
                long curTs = currentTimeSeconds();
                ts = String.valueOf(curTs);
                info.put("timestamp", curTs);
            }

            info.put("device_info", DeviceUtil.buildDeviceJson(ctx));

            String extra = SdkLog.getExtra();
            if (!TextUtils.isEmpty(extra)) {
                try {
                    JSONObject jsonObj = new JSONObject(extra);
                    info.put("extra", jsonObj);
                } catch (JSONException e) {
                    /*extra不是JSON时，直接作为字符串发送*/
                    info.put("extra", extra);
                }
            }

            if (DebugLog.isDebugEnabled()) {
                DebugLog.debug("AGS.SearchStats", "trackUrl " + url + ", track body "
                        + info.toString());
            }

            // Signs the fully built body. Any field added after this line would make the sent body
            // differ from the signed one, since both are taken from info.toString().
            String sign = buildSignature(ts, info.toString());
            Map<String, String> headers = buildHeaders(ts, sign);

            PostTrackTask mPostTrackTask = new PostTrackTask(ctx, headers, info.toString(), url);
            // Queued on a background executor, so this method returns at once and callers never
            // learn whether delivery succeeded.
            BackgroundExecutors.postCached(mPostTrackTask);

        } catch (Exception e) {
            // A failure while adding device info or building headers drops the event with only a
            // stack trace.
            e.printStackTrace();
        }

    }

    /**
     * The first argument is the timestamp and the second is the signature, matching the order used
     * in sendTrack.
     */
    public static Map<String, String> buildHeaders(String s, String s1) {
        Map<String, String> headers = new HashMap<String, String>(0);
        headers.put("X-Searchgateway-Timestamp", s);
        headers.put("X-Searchgateway-Signature", s1);
        return headers;
    }

    /**
     * Concatenates the fixed key string, the timestamp and the body, then hex-digests the result
     * with AppUtils2.digestHex. Changing the order or the serialization breaks agreement with the
     * receiving side.
     */
    public static String buildSignature(String ts, String body) {
        String signData = "YOUR_SIGNATURE_KEY" + ts + body;
        String ret = AppUtils2.digestHex(signData);
        return ret;
    }

    /**
     * Holds one fully prepared request with final fields, so every retry resends the same headers,
     * body and URL.
     */
    public static class PostTrackTask implements Runnable {
        public final String body;
        public final String url;
        public final Context context;
        public final Map<String, String> headers;

        public PostTrackTask(Context context, Map<String, String> headers, String body, String url) {
            this.body = body;
            this.url = url;
            this.context = context;
            this.headers = headers;
        }

        @Override
        public void run() {
            // 最多尝试3次，成功即停止
            int retryCount = 0;
            // A true result ends the loop. A false result or any exception counts as one attempt.
            // There is no delay between attempts, and after three failures the event is dropped.
            while (retryCount < 3) {
                try {
                    if (postActionOnce(context, headers, body, url)) {
                        break;
                    }
                } catch (IOException e) {
                    DebugLog.error("AGS.SearchStats", "postAction error:" + e.toString());
                } catch (JSONException exception) {
                    DebugLog.error("AGS.SearchStats", "postAction error JSONException: " + exception.toString());
                } catch (Exception e) {
                    DebugLog.error("AGS.SearchStats", "postAction error: " + e.toString());
                }
                retryCount++;
            }
        }
    }

    /**
     * Common envelope shared by every event. It carries the caller's timestamp, which sendTrack
     * then reuses for the signature.
     */
    public static JSONObject buildBaseParams(Context ctx,
                                              long timestamp, String traceId) throws JSONException {
        JSONObject root = new JSONObject();
        root.put("timestamp", timestamp);
        root.put("trace_id", traceId);
        root.put("pid", SdkLog.getClientId());
        root.put("uid", SdkLog.getServerUrl());
        root.put("oaid", DeviceUtil.loadOaid(ctx));
        return root;
    }

    public static JSONObject buildDataObject(String targetUrl, String billName) throws JSONException {
        JSONObject data = new JSONObject();
        data.put("billname", billName);
        data.put("url", targetUrl);
        // engine is the text before the first "|" only when that character sits past index 0. For
        // example, "abc|news" gives "abc", while "|x", "abc" or an empty name is used whole. A
        // null billName yields a null engine.
        data.put("engine", !TextUtils.isEmpty(billName) && billName.indexOf("|") > 0 ? billName.substring(0, billName.indexOf("|")) : billName);
        return data;
    }


}
