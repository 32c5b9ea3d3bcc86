package com.drabevia.sdk.mduisdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.drabevia.sdk.mduisdk.AppConfig.ApiUrls;
import com.drabevia.sdk.mduisdk.api.HttpsUtil;
import com.drabevia.sdk.mduisdk.api.LogUtil;
import com.drabevia.sdk.mduisdk.api.PrefsHelper;
import com.drabevia.sdk.mduisdk.webbridge.OnResultListener;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;

/**
 * The MD UI task SDK's entry. requestCheerfulEarn registers the host's user with the SDK's service
 * (appinit) and keeps what it answers: the user's token and the addresses of the SDK's pages. The
 * entrances then open those pages in AsoWebViewActivity, where the page talks to the SDK through
 * the "midong" bridge. The service's address is the setting mdsdk.domain (else wzsdk.domain);
 * without one the SDK's own production host is used.
 */
public class SdkConfig {

    private static final String TAG = "MdSdkConfig";

    public static String sdkVersion = "2.3.6";
    /** true: the service is at CryptoConfig.rootFlag (a base URL) rather than the production host. */
    public static boolean extras;
    public static int posId;
    public static int newsPosition;
    public static boolean isX5Success;
    public static boolean debugEnabled;
    public static boolean crashLogEnabled;

    private static SdkConfig instance;
    private static Context appContext;

    public boolean inited;
    private String title;
    private TaskResultListener taskResultListener;
    private DownloadCallback downloadCallback;
    private OnResultListener callback;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private SdkConfig(Context context) {
        appContext = context.getApplicationContext();
        com.drabevia.sdk.mduisdk.api.SdkLogger.appContext = appContext;
        String domain = System.getProperty("mdsdk.domain", System.getProperty("wzsdk.domain", ""));
        if (!TextUtils.isEmpty(domain)) {
            extras = true;
            CryptoConfig.rootFlag = domain.endsWith("/") ? domain.substring(0, domain.length() - 1) : domain;
        }
    }

    public static synchronized SdkConfig getInstance(Context context) {
        if (instance == null) {
            instance = new SdkConfig(context);
        }
        return instance;
    }

    public static Context getAppContext() {
        return appContext;
    }

    /**
     * Registers the user: cid (the host's channel id at the SDK), the host's user id, its key, the
     * device id and the host's extra facts (JSON). The service answers the user's token and the
     * page addresses; the callback is told on the main thread.
     */
    public void requestCheerfulEarn(Context context, String cid, String userId, String key, String deviceId,
                                    String extra, final HttpCallback callback) {
        final PrefsHelper prefs = PrefsHelper.getInstance(appContext);
        prefs.putString(ConfigKeys.CID_KEY, cid);
        prefs.putString(ConfigKeys.CUID_KEY, userId);
        prefs.putString(ConfigKeys.APP_KEY, key);
        Map<String, String> params = ApiUrls.getCommonParams(appContext);
        params.put("key", key);
        params.put("device_id", deviceId);
        params.put("extra", extra);
        params.put("sdkversion", sdkVersion);
        HttpsUtil.httpPost(ApiUrls.getAppInitUrl(), params, "appInit", new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                String error = keepRegistration(prefs, result);
                if (error == null) {
                    inited = true;
                    post(callback, true, result);
                } else {
                    post(callback, false, error);
                }
            }

            @Override
            public void onFailure(String error) {
                post(callback, false, error);
            }
        });
    }

    /** Keeps the answer's token and page addresses; returns the refusal message, or null. */
    private String keepRegistration(PrefsHelper prefs, String result) {
        try {
            JSONObject json = new JSONObject(result);
            if (json.optInt("code", -1) != 1) {
                return json.optString("msg", "注册失败");
            }
            JSONObject data = json.optJSONObject("data");
            if (data == null) {
                return "注册失败";
            }
            prefs.putString("token", data.optString("token"));
            prefs.putString(ConfigKeys.newsUrlKey, data.optString("news_url"));
            prefs.putString(ConfigKeys.settingsUrlKey, data.optString("settings_url"));
            prefs.putString(ConfigKeys.extraUrlKey, data.optString("extra_url"));
            posId = data.optInt("pos_id", posId);
            JSONArray pages = data.optJSONArray("pos_ad_urls");
            for (int i = 0; pages != null && i < pages.length(); i++) {
                JSONObject page = pages.optJSONObject(i);
                if (page != null) {
                    prefs.putString(ConfigKeys.posAdUrlPrefix + page.optInt("type"), page.optString("url"));
                }
            }
            return null;
        } catch (Exception e) {
            LogUtil.error(TAG, "appInit answer: " + e.getMessage());
            return "数据异常";
        }
    }

    private void post(final HttpCallback callback, final boolean success, final String text) {
        if (callback == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (success) {
                    callback.onSuccess(text);
                } else {
                    callback.onFailure(text);
                }
            }
        });
    }

    /** Opens the task page of the entrance type (its address came with the registration). */
    public void startTask(Activity activity, int type) {
        String path = PrefsHelper.getInstance(appContext).getString(ConfigKeys.posAdUrlPrefix + type);
        if (TextUtils.isEmpty(path)) {
            LogUtil.error(TAG, "no task page for type " + type);
            com.drabevia.sdk.mduisdk.api.ToastUtil.showToast(activity, "任务暂未开放");
            return;
        }
        posId = type;
        AsoWebViewActivity.start(activity, ApiUrls.getPosAdUrl(activity, type), title);
    }

    /**
     * Opens the news reading (bonus) task for the entrance type: the news page, with today's
     * reading tasks run over it, as the task page's openNewsEarnTask does.
     */
    public void startBonusTask(Activity activity, int type) {
        newsPosition = type;
        if (TextUtils.isEmpty(PrefsHelper.getInstance(appContext).getString(ConfigKeys.newsUrlKey))) {
            com.drabevia.sdk.mduisdk.api.ToastUtil.showToast(activity, "看看赚任务未配置");
            return;
        }
        android.content.Intent intent = new android.content.Intent(activity, AsoWebViewActivity.class);
        intent.putExtra("isNewsTask", true);
        intent.putExtra(ConfigKeys.TITLE_KEY, title);
        activity.startActivity(intent);
    }

    /** The title of the SDK's pages opened from now on (a page's own title wins). */
    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setLogEnabled(boolean logEnabled) {
        debugEnabled = logEnabled;
    }

    public void setTaskResultListener(TaskResultListener listener) {
        this.taskResultListener = listener;
    }

    public TaskResultListener getTaskResultListener() {
        return taskResultListener;
    }

    public void setDownloadCallback(DownloadCallback downloadCallback) {
        this.downloadCallback = downloadCallback;
    }

    public DownloadCallback getDownloadCallback() {
        return downloadCallback;
    }

    public void setCallback(OnResultListener callback) {
        this.callback = callback;
    }

    public OnResultListener getCallback() {
        return callback;
    }

    /**
     * Starts a CPA task from the task page: a web task opens its page; an app task becomes the
     * task being tried, and its app is opened when installed, otherwise downloaded.
     */
    public void openTask(Activity activity, com.drabevia.sdk.mduisdk.model.TaskInfo2 data, int isSignTask) {
        if ("http".equals(data.getType())) {
            AsoWebViewActivity.start(activity, data.getDownloadLink(), data.getName());
            return;
        }
        TaskManager.setCurrentTask(data.toTask(isSignTask));
        GlobalConfig.cpaMonitorEnabled = true;
        String packageName = data.getPackageName();
        if (com.drabevia.sdk.mduisdk.api.AppUtils2.isInstalled(activity, packageName)) {
            com.drabevia.sdk.mduisdk.api.AppUtils2.openApp(activity, packageName);
        } else {
            com.drabevia.sdk.mduisdk.api.DownloadApkManager.getInstance(activity)
                    .download(data.getDownloadLink(), packageName + ".apk", packageName);
        }
    }

    /** Stops watching the CPA task being tried. */
    public void cancelMonitor() {
        GlobalConfig.cpaMonitorEnabled = false;
        TaskManager.setCurrentTask(null);
    }
}
