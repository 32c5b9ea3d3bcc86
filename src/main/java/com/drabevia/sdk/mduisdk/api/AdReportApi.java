package com.drabevia.sdk.mduisdk.api;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.drabevia.sdk.mduisdk.AppConfig.ApiUrls;
import com.drabevia.sdk.mduisdk.EntryConfig;
import com.drabevia.sdk.mduisdk.HttpCallback;
import com.drabevia.sdk.mduisdk.SdkConfig;
import com.drabevia.sdk.mduisdk.model.TaskInfo3;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告分发与上报接口
 */
public class AdReportApi {
    /**
     * Bound to the main looper so results posted through it reach callers on the UI thread.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * 获取任务列表
     */
    public static void loadOutsideTasks(Context context, final HttpCallback callback) {
        HttpsUtil.httpGet(ApiUrls.getOutsideTasksUrl(context), "getOutsidetasks", new HttpCallback() {
            @Override
            public void onSuccess(final String result) {
                // With a null callback the request is still sent and its result is dropped.
                if (callback != null) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(result);
                        }
                    });
                }
            }

            @Override
            public void onFailure(final String result) {
                if (callback != null) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFailure(result);
                        }
                    });
                }
            }
        });
    }

    /**
     * 获取惊喜赚任务列表
     */
    public static void loadXwzAds(Context context, final HttpCallback callback) {
        HttpsUtil.httpGet(ApiUrls.getVideoAdsUrl(context), "getXwzAds", new HttpCallback() {
            @Override
            public void onSuccess(final String result) {
                LogUtil.d("HttpsManager", "getXwzAds onSuccess:" + result);
                // The result is logged before the null check, so it is logged even when no
                // callback is given.
                if (callback != null) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(result);
                        }
                    });
                }
            }

            @Override
            public void onFailure(final String result) {
                LogUtil.d("HttpsManager", "getXwzAds onFailure:" + result);
                if (callback != null) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFailure(result);
                        }
                    });
                }
            }
        });
    }

    /**
     * 上报惊喜赚事件
     */
    public static void reportXwzEvent(Context context, String eventType, String tabName, String eventDate, String action,
                                      long duration, int anti, int errcode, int playOpen) {
        // Fire-and-forget: a null callback means the response is ignored.
        HttpsUtil.httpGet(ApiUrls.buildReadReportUrl(context, eventType, tabName, eventDate,
                action, duration, anti, errcode, playOpen), "xwzEvent", null);
    }

    /**
     * 获取广告分发任务
     */
    public static void postOutsideTask(Context context, String ads_id, final HttpCallback callback) {
        String url = ApiUrls.getOutsideTaskUrl(context);
        Map<String, String> params = ApiUrls.getCommonParams(context);
        params.put("taskId", ads_id);
        params.put("pos_code", "xwz");
        params.put("pos_id", "" + SdkConfig.posId);
        HttpsUtil.httpPost(url, params, "postOutsideTask", callback);
    }

    /**
     * 上报广告任务点击成功
     */
    public static void postOutsideTaskOk(Context context, String ads_id, boolean isXwz, final HttpCallback callback) {
        String url = ApiUrls.getOutsideTaskOkUrl(context);
        Map<String, String> params = ApiUrls.getCommonParams(context);
        params.put("taskId", ads_id);
        if (isXwz) {
            params.put("pos_code", "xwz");
            params.put("pos_id", "" + SdkConfig.posId);
            // from_pos_code is added only for xwz tasks and only when it is non-empty.
            if (!TextUtils.isEmpty(EntryConfig.State.fromPosCode))
                params.put("from_pos_code", EntryConfig.State.fromPosCode);
        }
        HttpsUtil.httpPost(url, params, "postOutsideTaskOk", callback);
    }

    /**
     * 广告停留任务上报
     */
    public static void postCpaMonitor(Context context, String taskName, String app_id, double duration, String activityName, String ruleType, String rule, String packageName, boolean isFinish) {
        Map<String, String> params = ApiUrls.getCommonParams(context);
        params.put("taskName", taskName);
        params.put("adid", app_id);
        // A double goes out in Java's text form, e.g. 3 seconds becomes "3.0". isFinish below
        // becomes "true" or "false".
        params.put("time", "" + duration);
        params.put("from", rule);
        params.put("activitys", activityName);
        params.put("type", ruleType);
        params.put("isFinish", "" + isFinish);
        params.put("packageName", packageName);

        HttpsUtil.httpPost(ApiUrls.getCpaMonitorUrl(), params, "postCpaMonitor", null);
    }

    /**
     * 上报广告位访问
     */
    public static void postAccessPos(Context context, String taskId, final HttpCallback callback) {
        String url = ApiUrls.getAccessPosUrl(context);
        Map<String, String> params = ApiUrls.getCommonParams(context);
        params.put("taskId", taskId);
        params.put("pos_code", "xwz");
        params.put("pos_id", "" + SdkConfig.posId);
        HttpsUtil.httpPost(url, params, "postAccesspos", callback);
    }

    public static String extractHost(String url) {
        String host = "";
        try {
            // The prefix check admits both http and https. Empty, null or non-http input returns
            // "". Uri.getHost can still return null when the URL has no authority.
            if (!TextUtils.isEmpty(url) && url.startsWith("http")) {
                Uri uri = Uri.parse(url);
                host = uri.getHost();
            }
        } catch (Exception e) {

        }
        return host;
    }

    /**
     * webview对出口页面上报
     */
    public static void reportWebviewUpload(Context context, String ad_id, String ad_url, final String url, String title, String referer, String ua) {
        LogUtil.d("HttpsManager", "webviewUpload adid:" + ad_id + "  adurl:" + ad_url + "   url:" + url + "    title:" + title + "   referer:" + referer + "   ua:" + ua);
        HttpsUtil.httpGet(ApiUrls.buildOutsideVisitUrl(context, ad_id, ad_url, url, title, referer, ua), "webviewUpload", null);
    }

    /**
     * 上报webview页面报错
     */
    public static void reportWebError(Context context, String ad_id, String signingUrl, String taskUrl, String requestUrl, String entrySrcCondition) {
        try {
            // Any exception from building the URL or starting the request is printed and
            // swallowed, so error reporting never throws to the caller.
            HttpsUtil.httpGet(ApiUrls.buildWebViewErrorUrl(context, ad_id, signingUrl, taskUrl, requestUrl, entrySrcCondition), "webErrorPostUrl", null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取抗劫持真实重定向地址
     */
    public static void postAntiNews(Context context, String url, String title, final HttpCallback callback) {
        Map<String, String> body = ApiUrls.getCommonParams(context);
        body.put("url", url);
        body.put("title", title);
        HttpsUtil.httpPost(ApiUrls.getAntiUrl(), body, "postAntiNews", new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                // Only code 1 with data.anti 1 yields a jump URL, delivered on the main thread.
                // Every other outcome, including bad JSON, ends in onFailure("").
                if (!TextUtils.isEmpty(result)) {
                    try {
                        JSONObject responseObj = new JSONObject(result);
                        int code = responseObj.optInt("code", -1);
                        responseObj.optString("data");
                        if (code == 1) {
                            JSONObject data = responseObj.optJSONObject("data");
                            if (data != null && data.optInt("anti") == 1) {
                                mainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        callback.onSuccess(data.optString("jumpurl"));
                                    }
                                });
                                return;
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Unlike the success path, this failure is delivered on the thread that invoked
                // onSuccess, not posted to the main thread.
                callback.onFailure("");
            }

            @Override
            public void onFailure(String result) {
                callback.onFailure(result);
            }
        });
    }

    /**
     * 上报618渠道下单
     */
    public static void postTb618Order(Context context, String ads_id, final HttpCallback callback) {
        Map<String, String> params = ApiUrls.getCommonParams(context);
        params.put("adid", ads_id);
        HttpsUtil.httpPost(ApiUrls.getOrderOkUrl(), params, "postTb618Order", callback);
    }

    /**
     * 分享微信
     */
    public static void shareWeChat(Context context, String shareTarget, String shareTitle, String shareUrl) {
        Map<String, String> params = ApiUrls.getCommonParams(context);
        // Values are URL-encoded before they go into the map, e.g. "a b" becomes "a+b". A null
        // argument throws from URLEncoder.
        params.put("shareTarget", URLEncoder.encode(shareTarget));
        params.put("shareTitle", URLEncoder.encode(shareTitle));
        params.put("shareUrl", URLEncoder.encode(shareUrl));
        HttpsUtil.httpPost(ApiUrls.getShareUrl(), params, "postWeChatShare", null);
    }

    /**
     * 上报crash
     */
    public static void reportCrash(final HashMap<String, String> crashInfo) {
        // The caller's map is posted as is, without the common parameters.
        HttpsUtil.httpPost(ApiUrls.getCrashReportUrl(), crashInfo, "postCrash", null);
    }

    /**
     * 获取广告包名列表，并上报其中已安装应用的信息
     */
    public static void getAdPackageList(final Context context) {
        HttpsUtil.httpGet(ApiUrls.getAdPackagesUrl(context), "getAdPackageList", new HttpCallback() {
            @Override
            public void onSuccess(final String response) {
                if (!TextUtils.isEmpty(response)) {
                    LogUtil.i("HttpsManager", "init response:" + response);
                    // Parsing and the per-package queries run on their own thread, not on the
                    // thread that delivered the response.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                JSONObject obj = new JSONObject(response);
                                JSONArray packages = obj.optJSONArray("data");
                                // Without a "data" array nothing is uploaded. An empty array still
                                // uploads four empty lists.
                                if (packages == null) return;
                                // get package info
                                StringBuilder appValidList = new StringBuilder();    //存储app名称
                                StringBuilder installedList = new StringBuilder();    //存储更新时间
                                StringBuilder lastUpdateList = new StringBuilder();    //存储版本号
                                StringBuilder versionCodeList = new StringBuilder();    //存储app包名
                                try {
                                    for (int i = 0; i < packages.length(); i++) {
                                        // A non-string entry throws ClassCastException. The catch
                                        // below ends the loop, but whatever was gathered is still
                                        // uploaded.
                                        String packageName = (String) packages.get(i);
                                        if (!AppUtils2.isAppInstalled(context, packageName)) {
                                            continue;
                                        }
                                        appendPackageInfo(context, packageName, appValidList, installedList, lastUpdateList, versionCodeList);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    LogUtil.d("HttpsManager", "getAppInfo Exception:" + e.getMessage());
                                }

                                // post app list
                                uploadAppList(context, versionCodeList, appValidList, installedList, lastUpdateList);

                            } catch (JSONException e) {
                                // Malformed JSON stops here with no upload.
                                e.printStackTrace();
                            }
                        }
                    }).start();
                }
            }

            @Override
            public void onFailure(String result) {
                LogUtil.d("HttpsManager", "getAdPackageList onFailure:" + result);
            }
        });
    }

    /**
     * 上报app包名列表
     *
     * @param apps     app包名，逗号分割
     * @param names    app名称，逗号分割
     */
    public static void uploadAppList(Context activity, StringBuilder apps, StringBuilder names, StringBuilder lastUpdates, StringBuilder versionCodes) {
        Map<String, String> params = ApiUrls.getCommonParams(activity);
        params.put("installedlist", apps.toString());
        params.put("installedAppNamelist", names.toString());
        params.put("lastUpdateTimeList", lastUpdates.toString());
        params.put("versionCodeList", versionCodes.toString());
        // Added after the common parameters, so it replaces any "version" entry they may hold.
        params.put("version", SdkConfig.sdkVersion);
        LogUtil.d("HttpsManager", "paramsHap :" + params);
        HttpsUtil.httpPost(ApiUrls.getOutsideTasksUrl(activity), params, "uploadAppList", null);
    }

    /**
     * By position the four builders receive the app label, lastUpdateTime, versionCode and package
     * name, whatever the parameter names say. Each value ends with a comma, so two apps give
     * "a,b," and every list has one entry per app in the same order.
     */
    public static void appendPackageInfo(Context activity, String packageName, StringBuilder installedList, StringBuilder installedAppNamelist,
                                          StringBuilder lastUpdateTimeList, StringBuilder versionCodeList) {
        try {
            // All four appends happen only after getPackageInfo and loadLabel have both returned,
            // so a failing package adds nothing and the lists stay aligned.
            PackageInfo pi = activity.getPackageManager().getPackageInfo(packageName, 0);
            if (pi != null) {
                installedList.append(pi.applicationInfo.loadLabel(activity.getPackageManager()).toString());
                installedList.append(",");
                installedAppNamelist.append(pi.lastUpdateTime);
                installedAppNamelist.append(",");
                lastUpdateTimeList.append(pi.versionCode);
                lastUpdateTimeList.append(",");
                versionCodeList.append(packageName);
                versionCodeList.append(",");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 阿里云打点上报
     */
    public static void reportAliyunMonitor(Context context, TaskInfo3 info, String ads_id, int type, int start, String fail_msg) {
        // The callbacks only log, so callers get no result from this report.
        HttpsUtil.httpGet(ApiUrls.buildAliyunMonitorUrl(context, info, ads_id, type, start, fail_msg), "aliyunMonitor", new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                LogUtil.d("aliyunMonitor onSuccess", result);
            }

            @Override
            public void onFailure(String result) {
                LogUtil.d("aliyunMonitor onFailure", result);
            }
        });
    }
}
