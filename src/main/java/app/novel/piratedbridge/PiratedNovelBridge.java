/*
 * Process-wide bridge between a web-script reader and native novel reading. It runs raw HTTP
 * requests for the script and wraps status, message, headers and body as JSON. It also spaces
 * content and menu actions out onto a background task, queues numbered actions, and sends exit
 * events back through a weakly held callback. Reader, callback and activity are held through weak
 * references, so the bridge does not keep them alive, while the callback name is static and
 * shared. setCallback and setCallbackName must run before notifyExit or a scheduled finish can
 * reach the script.
 */
package app.novel.piratedbridge;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import okhttp3.Headers;
import okhttp3.Response;
import com.baidu.searchbox.story.piratedwebsite.NovelPiratedDialogActivity;

import app.novel.reader2.NovelLog;
import app.data.local.pref.sp.manager.holder.PrefsHolder;
import app.net.callback.NovelActivityUtils;
import app.reader.cache.ChapterCache;
import app.reader.cache.ChapterLoadArgs;
import app.reader.cache.ReaderDataHolder;
import app.novel.jsbridge.callback.ExtendedCallback;
import app.novel.module.CallbackWrapper;
import app.novel.jsbridge.NovelSkinUtils;
import novel.base.common.host.http.ResponseHeaders;
import novel.base.common.host.http.HttpRequestFactory;
import novel.base.common.host.http.HttpResponse;
import novel.base.common.host.http.RequestBuilder2;
import novel.web.jsbridge.NovelJsInterface;
import app.novel.util.AdHelper;
import app.novel.shelf.NovelShelfUtils;

import java.lang.ref.WeakReference;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

public class PiratedNovelBridge {
    public WeakReference<NovelJsInterface> reader;
    public WeakReference<ExtendedCallback> callback;
    public WeakReference<NovelPiratedDialogActivity> activity;
    /**
     * Wall-clock millis of the last spaced action; zero or less means none yet, and handleAction
     * then treats the current call as the first.
     */
    public long lastRequestTime;
    /**
     * Queued action payloads keyed by the id enqueueAction returned; created lazily on the first
     * enqueue.
     */
    public Map<Integer, String> pendingActions;
    /**
     * Source of those ids, starting at zero so the first id handed out is 1; also created lazily.
     */
    public AtomicInteger requestCounter;
    /**
     * Static, so every instance reads and writes the same name; FinishReaderTask treats an empty
     * value as "do not notify".
     */
    public static String callbackName;
    /**
     * Minimum gap, in seconds, between the spaced actions in handleAction.
     */
    public int delaySeconds;
    /**
     * Created lazily by getInstance; notifyExit reads the callback and activity from this shared
     * instance rather than from the receiver.
     */
    public static PiratedNovelBridge instance;

    /**
     * Builds a successful response in the same shape requestUrl returns, with the body taken from
     * the reader preferences' filter text. A missing preferences object or key gives an empty
     * body. Here headers is an empty string, not an object. Returns null if building the JSON
     * throws.
     */
    public static JSONObject getFilterTextJson() {
        try {
            JSONObject result = new JSONObject();
            result.put("status", 200);
            result.put("message", "ok");
            result.put("headers", "");
            SharedPreferences preferences = PrefsHolder.getPrefs("NOVEL_SP_READER").preferences;
            String filterText1 = preferences == null ? "" : preferences.getString("key_huangfan_filter_text", "");
            result.put("body", filterText1);
            return result;
        }
        catch(final Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Runs a blocking HTTP request and returns {status, message, headers, body}, or null on any
     * exception or out-of-memory. The headers argument is a JSON string of name-value pairs,
     * extraParam goes straight to setMethod, and encoding selects both body decoding and
     * redirect-location decoding.
     */
    public JSONObject requestUrl(final String action, final String headers, int extraParam, String body, String encoding) {
        try {
            Context context1 = NovelSkinUtils.getContext();
            RequestBuilder2 requestBuilder = HttpRequestFactory.getFactory().create(context1);
            try {
                // Header parsing failures are swallowed, so a malformed headers string only drops
                // the extra headers and the request still goes out.
                if(!TextUtils.isEmpty(headers)) {
                    JSONObject headersJson = new JSONObject(headers);
                    Iterator<String> iterator = headersJson.keys();
                    if(iterator != null) {
                        while (iterator.hasNext()) {
                            String key = iterator.next().toString();
                            // Each value is cast to String, so a non-string JSON value throws here
                            // and the remaining headers are not added.
                            requestBuilder.addHeader(key, (String)headersJson.get(key));
                        }
                    }
                }
            } catch(final Exception e) {
                e.printStackTrace();
            }

            HttpResponse response = requestBuilder.setAllowRedirect(true).setMethod(extraParam).setUrl(action).build().execute();
            JSONObject headersJson = new JSONObject();
            if(response != null) {
                // Response headers are wrapped on first use and cached on the response, so later
                // reads reuse the same wrapper.
                if(response.state == null) {
                    response.state = new ResponseHeaders(response.response.headers());
                }

                ResponseHeaders factory = response.state;
                if(factory != null) {
                    try {
                        Headers headersList = factory.headers;
                        // Only names with non-empty values are copied. The headers reported are
                        // those of this first response, even when a redirect is followed below.
                        Set<String> set = headersList != null ? headersList.names() : new HashSet<>();
                        if (set != null && !set.isEmpty()) {
                            for (String header : set) {
                                String value = factory.getHeader(header);
                                if (!TextUtils.isEmpty(header) && !TextUtils.isEmpty(value)) {
                                    headersJson.put(header, value);
                                }
                            }
                        }
                    } catch(final Exception e) {
                        e.printStackTrace();
                    }
                }

                // Follow a redirect once, by hand, to the decoded "location" header
                Response resp = response.response;
                // The second request disables redirects, so if it is itself a redirect that
                // response is returned as is.
                if(resp != null && resp.isRedirect() && factory != null) {
                    Headers headersList = factory.headers;
                    if(headersList != null) {
                        String location = headersList.get("location");
                        // Example: a location of %2Fbook%3Fid%3D1 with encoding UTF-8 becomes
                        // /book?id=1 before the second request.
                        String url = URLDecoder.decode(location, encoding);
                        response = requestBuilder.setAllowRedirect(false).setMethod(extraParam).setUrl(url).build().execute();
                    }
                }
            }

            // -1 and an empty message stand for no response at all.
            int responseCode = -1;
            String message = "";
            if(response != null) {
                if(response.response != null) {
                    responseCode = response.response.code();
                }

                message = response.response == null ? "" : response.response.message();
            }

            String finalBody = "";
            if(response != null && response.response.isSuccessful()) {
                // Only GBK and GB2312 bodies are decoded by hand from raw bytes; any other or
                // empty encoding uses the client's own body string.
                if(TextUtils.isEmpty(encoding) || !encoding.equalsIgnoreCase("GBK") && !encoding.equalsIgnoreCase("GB2312")) {
                    finalBody = response.getBody();
                } else {
                    byte[] responseBody;
                    try {
                        responseBody = response.response.body().bytes();
                    } catch(final Exception e) {
                        e.printStackTrace();
                        // An unreadable body becomes an empty string rather than failing the whole
                        // call.
                        responseBody = new byte[0];
                    }

                    if(responseBody != null) {
                        finalBody = new String(responseBody, encoding);
                    }
                }
            }

            JSONObject resultJson = new JSONObject();
            resultJson.put("status", responseCode);
            resultJson.put("message", message);
            resultJson.put("headers", headersJson);
            resultJson.put("body", finalBody);
            return resultJson;
        }
        catch(final Exception e) {
            e.printStackTrace();
        }
        catch(final OutOfMemoryError e) {
            System.gc();
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Sends an exit event to the script under callbackNameStr. isExit is always true; action is
     * exit with the payload when exit is set, otherwise goBack without data. If the shared
     * callback is unset or collected, nothing is sent. A JSON failure is logged and, when the
     * activity's finishOnError flag is set, closes the dialog activity.
     */
    public void notifyExit(final boolean exit, final String callbackNameStr, final String payload) {
        JSONObject dataJson = new JSONObject();
        try {
            dataJson.put("isExit", true);
            if (!exit) {
                dataJson.put("action", "goBack");
            } else {
                dataJson.put("action", "exit");
                dataJson.put("data", payload);
            }

            JSONObject callbackData = new JSONObject();
            callbackData.put("status", 0);
            callbackData.put("message", "调起成功");
            callbackData.put("data", dataJson);
            WeakReference<ExtendedCallback> calls = PiratedNovelBridge.getInstance().callback;
            ExtendedCallback calls1 = calls == null?null:calls.get();
            if(calls1 != null) {
                String callbackDataStr = callbackData.toString();
                ((CallbackWrapper)calls1).callback.reportEvent(callbackNameStr, callbackDataStr);
            }
        }
        catch(final JSONException e) {
            NovelLog.logException(e);
            if(NovelPiratedDialogActivity.finishOnError) {
                WeakReference<NovelPiratedDialogActivity> activity = PiratedNovelBridge.getInstance().activity;
                NovelPiratedDialogActivity activity1 = activity == null?null:activity.get();
                if(activity1 != null) {
                    activity1.finish();
                }
            }
        }
    }

    /**
     * Dispatches a script action. When the user is not logged in and a chapter load is pending,
     * that load is failed at once and nothing else runs. Otherwise the four content and menu
     * actions are spaced out and handed to a background task along with the current load; any
     * other action is ignored.
     */
    public void handleAction(String action, String url, String data) {
        NovelSkinUtils.getContext();
        boolean isLoggedIn = NovelActivityUtils.isLoggedIn();
        ChapterLoadArgs loadArg = ReaderDataHolder.repository.currentLoad;
        if(!isLoggedIn && loadArg != null) {
            loadArg.callback.onError(0, "fe return error");
        } else {
            // These two actions also record action and url on the shared chapter cache before
            // scheduling.
            if(action.equals("getContent") || action.equals("getMenu")) {
                ChapterCache.getInstance().bookId = action;
                ChapterCache.getInstance().chapterId = url;
            }

            if(action.equals("getContent") || action.equals("getMenu") || action.equals("getMenuGroup") || action.equals("mapUrlToMenu")) {
                // Spaces consecutive requests at least delaySeconds apart
                long currentTime = 0;
                // On the first call the timestamp is set to now, so elapsed is about zero and the
                // first action waits the full delaySeconds.
                if (lastRequestTime <= 0) {
                    lastRequestTime = System.currentTimeMillis();
                }

                long elapsed = System.currentTimeMillis() - lastRequestTime;
                long delay = delaySeconds * 1000;
                // Example: with delaySeconds 3 and 1200 ms since the last action, the wait is 3000
                // - 1200 = 1800 ms; at 3000 ms or more it stays 0.
                if (elapsed < delay) {
                    currentTime = delay - (System.currentTimeMillis() - lastRequestTime);
                }

                // The timestamp is taken when the action is scheduled, not when it runs, so the
                // next wait is measured from this call.
                lastRequestTime = System.currentTimeMillis();
                // The computed wait is passed along with the task, tagged with priority 3.
                AdHelper.executeWithPriority(
                    new CallbackWaitTask(this, loadArg, action, url, data),
                    "priatedNovel", 3, currentTime
                );
            }
        }
    }

    /**
     * Creates the shared instance on the first call and returns the same one afterwards.
     */
    public static PiratedNovelBridge getInstance() {
        if(instance == null) {
            instance = new PiratedNovelBridge();
        }

        return instance;
    }

    /**
     * Stores action, url and data as a JSON string under a new id and returns that id. An empty
     * action returns -1 without touching the counter. A null url or data is left out of the JSON,
     * and a JSON failure still stores whatever fields were put before it.
     */
    public int enqueueAction(String actions, String url, String data) {
        if(TextUtils.isEmpty(actions)) return -1;

        if(requestCounter == null) {
            requestCounter = new AtomicInteger();
        }

        if(pendingActions == null) {
            pendingActions = new HashMap<>();
        }

        int id = requestCounter.incrementAndGet();
        JSONObject json = new JSONObject();
        try {
            json.put("actions", actions);
            json.put("url", url);
            json.put("data", data);
        } catch(final JSONException jsonException) {
            jsonException.printStackTrace();
        }

        pendingActions.put(id, json.toString());
        return id;
    }

    public void setCallbackName(final String value) {
        // Static write, so every instance and FinishReaderTask see the new name.
        PiratedNovelBridge.callbackName = value;
    }

    public void setActivity(NovelPiratedDialogActivity activity) {
        // Held weakly; notifyExit and FinishReaderTask read it back from the shared instance.
        this.activity = new WeakReference<>(activity);
    }

    /**
     * Clears the cached tag and zeroes the last action time held statically on the script
     * interface class; this instance's own fields are untouched.
     */
    public void resetState() {
        NovelJsInterface.cachedTag = null;
        NovelJsInterface.lastActionTime = 0L;
    }

    public NovelJsInterface getReader() {
        // Null when no reader was set or when it has been collected.
        return this.reader == null ? null : this.reader.get();
    }

    public void setCallback(ExtendedCallback callback) {
        this.callback = new WeakReference<>(callback);
    }

    public String getCallbackName() {
        return PiratedNovelBridge.callbackName;
    }

    public void scheduleFinish(boolean exitFlag, String data) {
        // Defers the finish by 100 ms instead of running it inline, so FinishReaderTask runs
        // later, not on this call.
        NovelShelfUtils.postDelayed(new FinishReaderTask(this, exitFlag, data), 100L);
    }
}
