/*
 * Builds the request URLs the SDK sends to its backend, to two metrics log stores and to endpoints
 * stored in configuration. Fixed endpoints are plain getters that switch base host on
 * SdkConfig.extras. The builders start from a fresh getCommonParams map, add call-specific keys
 * and pass it to appendSignedParams. That method joins the map as key=value pairs and, when
 * SdkConfig2.encryptFlag is false, replaces the whole query with one encrypted m parameter.
 * appendParams does the same join without encryption. The stored URLs are read from PrefsHelper
 * under ConfigKeys keys, so they are only present once those values have been saved.
 */
package com.drabevia.sdk.mduisdk.AppConfig;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.drabevia.sdk.mduisdk.CryptoConfig;
import com.drabevia.sdk.mduisdk.SdkConfig;
import com.drabevia.sdk.mduisdk.SdkConfig2;
import com.drabevia.sdk.mduisdk.webbridge.MdH5JsBridge;
import com.drabevia.sdk.mduisdk.model.TaskInfo3;
import com.drabevia.sdk.mduisdk.ConfigKeys;
import com.drabevia.sdk.mduisdk.api.AppUtils2;
import com.drabevia.sdk.mduisdk.api.DeviceInfo2;
import com.drabevia.sdk.mduisdk.api.CryptoUtil;
import com.drabevia.sdk.mduisdk.api.ToastUtil;
import com.drabevia.sdk.mduisdk.api.LogUtil;
import com.drabevia.sdk.mduisdk.api.PrefsHelper;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 将所有接口的url统一起来
 */
public class ApiUrls {

    public static boolean isTestMode = false;

    public static String getAccessPosUrl(Context context) {
        // With SdkConfig.extras set, the base URL (scheme and host) is CryptoConfig.rootFlag; otherwise the
        // fixed production host is used. Most getters here follow the same switch.
        return SdkConfig.extras ? CryptoConfig.rootFlag
                + "/api/yyz/accesspos" : "https://service.example/api/yyz/accesspos";
    }

    /**
     * 外部任务列表url
     *
     * @return
     */
    public static String getOutsideTasksUrl(Context context) {
        // The base already ends in '?', so appendSignedParams puts the query straight after it,
        // e.g. .../outsidetasks?m=... when encryption is applied.
        String strUrl = SdkConfig.extras ? CryptoConfig.rootFlag
                + "/api/cps/outsidetasks?" : "https://service.example/api/cps/outsidetasks?";
        // getCommonParams builds a new map on every call, so adding pos_code and pos_id here
        // changes no map that another call uses.
        final Map<String, String> extraParams = getCommonParams(context);
        extraParams.put("pos_code", "xwz");
        extraParams.put("pos_id", "" + SdkConfig.posId);

        return appendSignedParams(strUrl, extraParams);
    }

    public static String getAddRecordUrl() {
        return SdkConfig.extras ? CryptoConfig.rootFlag
                + "/api/ads/addrecord" : "https://service.example/api/ads/addrecord";
    }

    /**
     * @param context
     * @param reportType       report_type
     * @param adId             adid
     * @param ttdTaskUrl       task_url
     * @param msg              news_url
     * @param time             time
     * @param drawLevel        pos_x
     * @param drawLevelExpired pos_y
     * @param newsOkCount      newsok_count
     * @return
     */
    public static String buildReadReportUrl(Context context, String reportType, String adId,
                                            String ttdTaskUrl, String msg, long time, int drawLevel, int drawLevelExpired,
                                            int newsOkCount) {

        String reportUrl = SdkConfig.extras ? CryptoConfig.rootFlag + "/api/dd/index?"
                : "https://service.example/api/dd/index?";
        Map<String, String> extraParams = getCommonParams(context);
        extraParams.put("product", "xwz");
        extraParams.put("type", "read");
        extraParams.put("tablename", "dd_xwz_read");
        extraParams.put("pos_code", "xwz");
        extraParams.put("report_type", reportType);
        extraParams.put("adid", adId);
        // appendSignedParams joins values exactly as given, so free-text URLs are encoded here
        // while numeric values need no encoding; URLEncoder.encode throws on null, so ttdTaskUrl
        // and msg must not be null.
        extraParams.put("task_url", java.net.URLEncoder.encode(ttdTaskUrl));
        extraParams.put("news_url", java.net.URLEncoder.encode(msg));
        extraParams.put("time", "" + time);
        extraParams.put("pos_x", "" + drawLevel);
        extraParams.put("pos_y", "" + drawLevelExpired);
        extraParams.put("newsok_count", "" + newsOkCount);
        // MdH5JsBridge.newsPosCode is a static read at the moment the URL is built, so the report
        // carries whatever value it holds then.
        extraParams.put("from_pos_code", MdH5JsBridge.newsPosCode);
        return appendSignedParams(reportUrl, extraParams);
    }

    /**
     * @return
     */
    public static String getCrashReportUrl() {
        // Instead of CryptoConfig.rootFlag, this switches to a fixed staging host, as
        // getVideoAdsUrl, getOrderOkUrl, getAntiUrl and getCpaMonitorUrl also do; no parameters
        // are added.
        String crashReportUrl = SdkConfig.extras ? "https://staging.service.example/api/dd/crash/"
                : "https://service.example/api/dd/crash/";
        return crashReportUrl;
    }

    /**
     * @param context
     * @return
     */
    public static String getSettingsUrl(Context context) {
        // The endpoint is the string stored under ConfigKeys.settingsUrlKey, with only the common
        // parameters appended.
        String path = PrefsHelper.getInstance(context).getString(ConfigKeys.settingsUrlKey);
        return appendSignedParams(path, getCommonParams(context));
    }

    /**
     * aliyunMonitor
     *
     * @param context
     * @param drawTaskFinish 任务信息
     * @param drawLevel      status
     * @param drawLevelNow   ad_count
     * @param drawLevelNow2  finish_page_count
     * @param msg            page_url
     * @return
     */
    public static String buildAliyunMonitorUrl(Context context, TaskInfo3 drawTaskFinish,
                                               String drawLevel, int drawLevelNow, int drawLevelNow2, String msg) {
        Map<String, String> paramsMap = getCommonParams(context);
        paramsMap.put("report_type", "SDK");
        paramsMap.put("ad_sence", drawTaskFinish.adSence);
        // Appending "" turns a null url into the text "null" before encoding, so URLEncoder never
        // receives null; the same applies to msg below.
        paramsMap.put("url", java.net.URLEncoder.encode(drawTaskFinish.url + ""));
        paramsMap.put("page_count", drawTaskFinish.pageCount + "");
        paramsMap.put("page_time", drawTaskFinish.pageTime + "");
        paramsMap.put("ad_source", drawTaskFinish.adSource);
        paramsMap.put("status", drawLevel);
        paramsMap.put("ad_count", drawLevelNow + "");
        paramsMap.put("page_url", java.net.URLEncoder.encode(msg + ""));
        paramsMap.put("finish_page_count", drawLevelNow2 + "");
        LogUtil.info("aliyunMonitor paramsMap", paramsMap.toString());
        // The base already holds "?APIVersion=0.6.0", so appendParams adds '&' first, giving
        // ...track_ua.gif?APIVersion=0.6.0&report_type=SDK&... in HashMap order. Using
        // appendParams keeps these pairs readable whatever SdkConfig2.encryptFlag says.
        return appendParams("https://metrics.log.example/logstores/yyz/track_ua.gif?APIVersion=0.6.0",
                paramsMap);
    }

    public static String getMonitorUrl() {
        return SdkConfig.extras ? CryptoConfig.rootFlag + "/api/ads/monitor"
                : "https://service.example/api/ads/monitor";
    }

    /**
     * @param context
     * @param index
     * @return 第index个广告位的url
     */
    public static String getPosAdUrl(Context context, int index) {
        // Each ad slot has its own stored URL under posAdUrlPrefix followed by the index, e.g.
        // index 2 reads the key posAdUrlPrefix + "2".
        String path = PrefsHelper.getInstance(context).getString(
                ConfigKeys.posAdUrlPrefix + index);
        return appendSignedParams(path, getCommonParams(context));
    }

    /**
     * 将参数以明文拼接到url后
     *
     * @param urlPath
     * @param extraParams
     * @return
     */
    public static String appendParams(String urlPath,
                                      Map<String, String> extraParams) {
        // Builds "&k1=v1&k2=v2" from the map in HashMap iteration order, which is not fixed;
        // values are used as given, so callers must encode anything that needs it.
        StringBuilder params = new StringBuilder();
        // A null map leaves urlPath unchanged.
        if (extraParams != null) {
            Iterator<String> it = extraParams.keySet().iterator();
            while (it.hasNext()) {
                String key = it.next();
                params.append("&" + key + "=");
                params.append(extraParams.get(key));
            }

            String paramsString = params.toString();
            // Drops the leading '&' so the string starts with the first key.
            if (!TextUtils.isEmpty(paramsString) && paramsString.startsWith("&")) {
                paramsString = paramsString.substring(1);
            }

            if (!urlPath.contains("?")) {
                urlPath = urlPath + "?";
            }

            if (urlPath.endsWith("?")) {
                urlPath = urlPath + paramsString;
            } else {
                urlPath = urlPath + "&" + paramsString;
            }
        }

        return urlPath;
    }

    /**
     * cpa任务列表url
     *
     * @return
     */
    public static String getCpaListUrl() {
        return SdkConfig.extras ? CryptoConfig.rootFlag
                + "/api/cpa/yylist" : "https://service.example/api/cpa/yylist";
    }

    /**
     * 阅读赚url
     *
     * @param context
     * @return
     */
    public static String getNewsUrl(Context context) {
        String newsUrl = PrefsHelper.getInstance(context).getString(ConfigKeys.newsUrlKey);
        LogUtil.info("UrlConstant", "urlNews:" + newsUrl);
        // The toast informs the user; a null or empty stored value is returned as is.
        if (TextUtils.isEmpty(newsUrl)) {
            ToastUtil.showToast(context, "看看赚任务未配置");
            return newsUrl;
        }
        String result = appendSignedParams(newsUrl,
                getCommonParams(context));
        return result;
    }

    /**
     * Returns a new HashMap on each call holding the stored cid and cuid, the device id under the
     * key name from AppUtils2.getDeviceIdKey(), oaid, the SDK version, and isX5Success as "1" or
     * "0".
     */
    public static Map<String, String> getCommonParams(Context context) {
        // This variable holds the stored cid value, and model below holds the stored cuid.
        String cal_user_login_task_complete_nums = PrefsHelper.getInstance(context)
                .getString(ConfigKeys.cidKey);
        String model = PrefsHelper.getInstance(context).getString(ConfigKeys.cuidKey);
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("cid", cal_user_login_task_complete_nums);
        paramsMap.put("cuid", model);
        paramsMap.put(AppUtils2.getDeviceIdKey(),
                DeviceInfo2.getDeviceUniqueId(context));
        paramsMap.put("oaid", DeviceInfo2.getOaid(context));
        paramsMap.put("sdkversion", SdkConfig.sdkVersion);
        paramsMap.put("isX5Success", String.valueOf(SdkConfig.isX5Success ? 1 : 0));
        return paramsMap;
    }

    public static String buildWebViewErrorUrl(Context context,
                                              String create_origin, String view, String picUrl, String originalUrl, String description) {
        // Unlike the read report, this adds pos_id and device details; err_code (taken from the
        // parameter named originalUrl), vendor and android_version go in unencoded, while the
        // other free-text values are URL-encoded.
        final String baseUrl = SdkConfig.extras ? CryptoConfig.rootFlag
                + "/api/dd/index?" : "https://service.example/api/dd/index?";
        Map<String, String> extraParams = getCommonParams(context);
        extraParams.put("product", "xwz");
        extraParams.put("type", "webviewerror");
        extraParams.put("tablename", "dd_sdk_webviewerror");
        extraParams.put("pos_id", "" + SdkConfig.posId);
        extraParams.put("enter_url", java.net.URLEncoder.encode(create_origin));
        extraParams.put("vendor", DeviceInfo2.getBrand());
        extraParams.put("model", java.net.URLEncoder.encode(Build.MODEL));
        extraParams.put("android_version", Build.VERSION.RELEASE);
        extraParams.put("activity", java.net.URLEncoder.encode(view));
        extraParams.put("url", java.net.URLEncoder.encode(picUrl));
        extraParams.put("err_code", originalUrl);
        extraParams.put("err_msg", java.net.URLEncoder.encode(description));
        return appendSignedParams(baseUrl, extraParams);
    }

    /**
     * @param context
     * @return
     */
    public static String getAdPackagesUrl(Context context) {
        String initUrl = SdkConfig.extras ? CryptoConfig.rootFlag
                + "/api/ads/ad_packages?" : "https://service.example/api/ads/ad_packages?";
        return appendSignedParams(initUrl, getCommonParams(context));
    }

    public static String getVideoAdsUrl(Context context) {
        String videoAdsUrl = SdkConfig.extras ? "https://staging.service.example/api/xwzv/getads?"
                : "https://service.example/api/xwzv/getads?";
        Map<String, String> extraParams = getCommonParams(context);
        extraParams.put("pos_code", "xwz");
        extraParams.put("pos_id", "" + SdkConfig.posId);
        return appendSignedParams(videoAdsUrl, extraParams);
    }

    /**
     * 配置中的url，为空时原样返回
     *
     * @param context
     * @return
     */
    public static String getExtraUrl(Context context) {
        String path = PrefsHelper.getInstance(context).getString(ConfigKeys.extraUrlKey);
        if (TextUtils.isEmpty(path)) {
            return path;
        }
        return appendSignedParams(!path.contains("?") ? path + "?" : path, getCommonParams(context));
    }

    public static String getOutsideTaskOkUrl(Context context) {
        return SdkConfig.extras ? CryptoConfig.rootFlag
                + "/api/cps/outsidetaskok" : "https://service.example/api/cps/outsidetaskok";
    }

    public static String getAppInitUrl() {
        return SdkConfig.extras ? CryptoConfig.rootFlag
                + "/api/ads/appinit" : "https://service.example/api/ads/appinit";
    }

    public static String getOrderOkUrl() {
        return SdkConfig.extras ? "https://staging.service.example/api/tb618/orderok/"
                : "https://service.example/api/tb618/orderok/";
    }

    public static String getOutsideTaskUrl(Context context) {
        return SdkConfig.extras ? CryptoConfig.rootFlag
                + "/api/cps/outsidetask" : "https://service.example/api/cps/outsidetask";
    }

    public static String getAntiUrl() {
        return SdkConfig.extras ? "https://staging.service.example/api/anti/url/"
                : "https://service.example/api/anti/url/";
    }

    public static String getCpaMonitorUrl() {
        return SdkConfig.extras ? "https://staging.service.example/api/cpa/monitor/"
                : "https://service.example/api/cpa/monitor/";
    }

    public static String getShareUrl() {
        return SdkConfig.extras ? CryptoConfig.rootFlag
                + "/api/wxs/share" : "https://service.example/api/wxs/share";
    }

    public static String buildOutsideVisitUrl(Context context, String id,
                                              String adurl, String url, String title, String referer, String ua) {
        Map<String, String> extraParams = getCommonParams(context);
        extraParams.put("adid", id);
        extraParams.put("adurl", java.net.URLEncoder.encode(adurl));
        extraParams.put("url", java.net.URLEncoder.encode(url));
        extraParams.put("title", java.net.URLEncoder.encode(title));
        extraParams.put("referer", java.net.URLEncoder.encode(referer));
        extraParams.put("ua", java.net.URLEncoder.encode(ua));
        // Unlike buildAliyunMonitorUrl, this log-store URL goes through appendSignedParams, so its
        // query becomes m=... when SdkConfig2.encryptFlag is false.
        return appendSignedParams("https://metrics.log.example/logstores/outside_visit_m/track?APIVersion=0.6.0&", extraParams);
    }

    /**
     * 将参数拼接到url后，未设置标志时参数整体加密为m=...
     *
     * @param urlPath
     * @param extraParams
     * @return
     */
    public static String appendSignedParams(String urlPath,
                                            Map<String, String> extraParams) {
        // Joins the pairs exactly as appendParams does; the only difference is the encryption step
        // below.
        StringBuilder params = new StringBuilder();
        if (extraParams != null) {
            Iterator<String> it = extraParams.keySet().iterator();
            while (it.hasNext()) {
                String key = it.next();
                params.append("&" + key + "=");
                params.append(extraParams.get(key));
            }

            String paramsString = params.toString();
            if (!TextUtils.isEmpty(paramsString) && paramsString.startsWith("&")) {
                paramsString = paramsString.substring(1);
            }

            // When SdkConfig2.encryptFlag is false, the whole joined string, e.g. cid=1&cuid=2,
            // goes to CryptoUtil.encryptForUrl and the query becomes the single pair m=<result>;
            // when true, the pairs stay in plain text.
            if (!SdkConfig2.encryptFlag) {
                String encryptParams = CryptoUtil.encryptForUrl(paramsString);
                paramsString = "m=" + encryptParams;
            }

            // The '?' and '&' joining then applies to whichever form the query took, plain or m=.
            if (!urlPath.contains("?")) {
                urlPath = urlPath + "?";
            }

            if (urlPath.endsWith("?")) {
                urlPath = urlPath + paramsString;
            } else {
                urlPath = urlPath + "&" + paramsString;
            }
        }

        return urlPath;
    }
}
