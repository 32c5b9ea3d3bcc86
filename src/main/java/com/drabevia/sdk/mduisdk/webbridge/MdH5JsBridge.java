/*
 * Connects an H5 page shown in a WebView to native Android code. The page calls the
 * @JavascriptInterface methods below, and most of them either return a device, app or SDK value at
 * once or hand the work to helper classes. Results that arrive later, such as HTTP replies, task
 * results, download progress and APK install broadcasts, are pushed back into the page through
 * callH5Action, which runs a script call on the UI thread. Task data parsed from the page goes to
 * the TaskCallback owner. Identifier getters answer only when isServicePage finds the current page
 * on the SDK service host.
 */
package com.drabevia.sdk.mduisdk.webbridge;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.drabevia.sdk.mduisdk.AsoWebViewActivity;
import com.drabevia.sdk.mduisdk.ConfigKeys;
import com.drabevia.sdk.mduisdk.GlobalConfig;
import com.drabevia.sdk.mduisdk.HttpCallback;
import com.drabevia.sdk.mduisdk.SdkConfig;
import com.drabevia.sdk.mduisdk.TaskInfo2;
import com.drabevia.sdk.mduisdk.TaskManager;
import com.drabevia.sdk.mduisdk.TaskResultListener;
import com.drabevia.sdk.mduisdk.anim.CpaWebModel;
import com.drabevia.sdk.mduisdk.api.AdReportApi;
import com.drabevia.sdk.mduisdk.api.AppUtils2;
import com.drabevia.sdk.mduisdk.api.DeviceInfo2;
import com.drabevia.sdk.mduisdk.api.DownloadApkManager;
import com.drabevia.sdk.mduisdk.api.HttpHelper;
import com.drabevia.sdk.mduisdk.api.HttpsUtil;
import com.drabevia.sdk.mduisdk.api.LogUtil;
import com.drabevia.sdk.mduisdk.api.PrefsHelper;
import com.drabevia.sdk.mduisdk.api.ShareUtils;
import com.drabevia.sdk.mduisdk.AppConfig.ApiUrls;
import com.drabevia.sdk.mduisdk.customview.TitleBar;
import com.drabevia.sdk.mduisdk.model.TaskInfo3;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.util.concurrent.FutureTask;

/**
 * WebView JavaScript桥接类
 * 实现H5页面与原生Android代码的交互
 */
public class MdH5JsBridge {

    /**
     * Tag shared by most log calls in this class.
     */
    private static final String logTag = "MdJavaScriptInterface";
    /**
     * Used to start activities, post work to the UI thread and register the download receiver, so
     * that registration is tied to this activity.
     */
    private Activity activity;
    /**
     * Application context taken in the constructor and used for preferences, device queries,
     * toasts and SDK singletons.
     */
    private Context appContext;
    private WebView webView;
    /**
     * Created once by registerDownloadReceiver and reused; it is non-null from the first
     * registration on.
     */
    public BroadcastReceiver downloadReceiver;
    private TitleBar titleBar;
    public boolean receiverRegistered;
    public static boolean enabled = true;
    /**
     * Params from the last openYouyPage call, echoed in every download and install callback; until
     * that call it is null and callbacks carry the text 'null'.
     */
    private String yyParams;
    /**
     * Static, so it is shared by every bridge instance; openNewsEarnTask overwrites it before
     * starting the news activity.
     */
    public static String newsPosCode = "";

    // 任务回调接口
    private TaskCallback taskCallback;

    /**
     * Implemented by the owner of the bridge. onTaskReceived comes from both openYyzOutsideTask
     * overloads, onTaskClosed from closeOutsideTask and onPageClosed from antiNewsPageClose. These
     * run on whatever thread the WebView uses for bridge calls, so an implementation that touches
     * views must switch to the UI thread itself.
     */
    public interface TaskCallback {
        void onTaskReceived(TaskInfo3 taskInfo);
        void onTaskClosed();
        void onPageClosed();
    }

    /**
     * Stores the views, then installs two listeners: one sends page downloads out to another app,
     * and one forwards task results from the SDK configuration to the page.
     */
    public MdH5JsBridge(Activity activity, WebView webView, TitleBar titleBar,
                        TaskCallback callback) {
        this.taskCallback = callback;
        this.activity = activity;
        this.appContext = activity.getApplicationContext();
        this.webView = webView;
        this.titleBar = titleBar;

        // 设置下载监听
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String s1, String s2, String s3, long l) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setData(Uri.parse(url));
                    activity.startActivity(intent);
                } catch (Exception e) {
                    LogUtil.error("hyw", "aso downloadListener startActivity Exception:" + e.getMessage());
                    e.printStackTrace();
                }
            }
        });

        // 设置任务结果监听
        SdkConfig.getInstance(appContext).setTaskResultListener(new TaskResultListener() {
            @Override
            public void onSuccess(String s) {
                LogUtil.info(logTag, "doTaskSuccess");
                callH5Action(webView, "tb618Result(" + s + ")");
                if (appContext.getPackageName().equals(getTopPackage())) {
                    callH5Action(webView, "refreshPage()");
                }
            }

            @Override
            public void onFail(String s) {
                LogUtil.info(logTag, "doTaskFail");
                callH5Action(webView, "tb618Result(" + s + ")");
            }
        });
    }

    /**
     * 回调H5函数
     */
    public void callH5Action(WebView webView, String action) {
        if (webView != null && !TextUtils.isEmpty(action)) {
            LogUtil.error("hyw", "callH5Action action:" + action);
            try {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                            webView.evaluateJavascript("javascript:" + action, new ValueCallback<String>() {
                                @Override
                                public void onReceiveValue(String s) {
                                    LogUtil.info(logTag, "callH5Action " + action + " response:" + s);
                                }
                            });
                        } else {
                            LogUtil.info(logTag, "callH5Action action:" + action);
                            webView.loadUrl("javascript:" + action);
                        }
                    }
                });
            } catch (Exception e) {
                LogUtil.error("hyw", "callH5Action Exception:" + e.getMessage());
                e.printStackTrace();
            }
        }
    }

    /** A response as a script value: a JSON object or array as itself, any other text as a string. */
    private static String jsValue(String response) {
        try {
            Object value = new JSONTokener(response).nextValue();
            if (value instanceof JSONObject || value instanceof JSONArray) {
                return value.toString();
            }
        } catch (Exception e) {
        }
        return JSONObject.quote(response);
    }

    /** Whether the page now shown (read on the UI thread) is on the host of the SDK's service, which gave the token. */
    private boolean isServicePage() {
        // WebView.getUrl must be read on the UI thread, so the read is wrapped in a FutureTask
        // posted there and get() waits for it. When the caller is already on the UI thread,
        // runOnUiThread runs the task at once. Any exception, including one from a null URL, gives
        // false. Port and path are ignored, but a subdomain counts as a different host.
        FutureTask<String> pageUrl = new FutureTask<>(webView::getUrl);
        activity.runOnUiThread(pageUrl);
        try {
            String host = Uri.parse(pageUrl.get()).getHost();
            return host != null && host.equalsIgnoreCase(Uri.parse(ApiUrls.getAppInitUrl()).getHost());
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Registers only once per bridge, because later calls see the field set and skip. The receiver
     * is registered on the activity, so it should be unregistered before the activity is
     * destroyed, or Android reports a leaked receiver.
     */
    public void registerDownloadReceiver() {
        if (downloadReceiver == null) {
            IntentFilter filter = new IntentFilter();
            filter.addAction("DOWNLOAD_START");
            filter.addAction("DOWNLOAD_COMPLETE");
            filter.addAction("PACKAGE_INSTALL");
            filter.addAction("PACKAGE_ADDED");
            downloadReceiver = new DownloadEventReceiver();
            activity.registerReceiver(downloadReceiver, filter);
        }
    }

    /**
     * An exception, such as the one Android throws for a receiver that is not registered, is
     * printed and swallowed. The field is not cleared, so a later registerDownloadReceiver call
     * will not register again.
     */
    public void unregisterDownloadReceiver() {
        try {
            BroadcastReceiver receiver = downloadReceiver;
            if (receiver != null) {
                activity.unregisterReceiver(receiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // ==================== JavaScript 接口方法 ====================

    @JavascriptInterface
    public void onHtml(String html) {
    }

    /**
     * Does nothing when no callback was given.
     */
    @JavascriptInterface
    public void closeOutsideTask() {
        if (taskCallback != null) {
            taskCallback.onTaskClosed();
        }
    }

    /**
     * Missing keys fall back to optString's empty string and optInt's zero. Several keys are
     * renamed: readtimes becomes pageNum, duration becomes stayTime, name becomes title and
     * url_monito becomes urlMonitor. Text that is not valid JSON is printed as an exception, and
     * the callback is not called.
     */
    @JavascriptInterface
    public void openYyzOutsideTask(String json) {
        Log.i(logTag, "openYyzOopenYyzutsideTask json:" + json);
        try {
            JSONObject object = new JSONObject(json);
            TaskInfo3 taskInfo = new TaskInfo3();
            taskInfo.url = object.optString("url");
            taskInfo.taskId = object.optString("taskId");
            taskInfo.pageNum = object.optInt("readtimes");
            // optInt also converts numeric strings, so "sliding_event":"1" gives true; 0, 2 or an
            // absent key give false.
            taskInfo.needScroll = object.optInt("sliding_event") == 1;
            taskInfo.stayTime = object.optInt("duration");
            taskInfo.price = object.optString("price");
            taskInfo.urlMonitor = object.optInt("url_monito");
            object.optString("guide");
            taskInfo.taskType = object.optString("taskType");
            taskInfo.dialogSwitch = object.optInt("dialog_switch");
            taskInfo.dialogMsg = object.optString("dialog_msg");
            taskInfo.bottomTipSwitch = object.optInt("bottom_tip_switch");
            taskInfo.bottomTipMsg = object.optString("bottom_tip_msg");
            taskInfo.title = object.optString("name");
            taskInfo.isCheckDomain = object.optInt("is_check_domain") == 1;
            taskInfo.domainNumber = object.optInt("domain_number");
            taskInfo.domainToast = object.optString("domain_toast");
            taskInfo.domainBottomTip = object.optString("domain_bottom_tip");
            taskInfo.domainDuration = object.optInt("domain_duration");
            taskInfo.filterDomain = object.optString("filterDomain");
            taskInfo.adSence = object.optString("ad_sence");
            taskInfo.adSource = object.optString("ad_source");

            if (taskCallback != null) {
                taskCallback.onTaskReceived(taskInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Positional form of the call above. It fills fewer fields, so the domain-check and ad fields
     * keep whatever TaskInfo3 gives them by default, and guide only reaches the log.
     */
    @JavascriptInterface
    public void openYyzOutsideTask(String url, String taskId, int pageNum, int needScroll,
                                   int stayTime, String price, int urlMonitor, String guide,
                                   String taskType, int dialogSwitch, String dialogMsg,
                                   int bottomTipSwitch, String bottomTipMsg, String title,
                                   String filterDomain) {
        // The factor of 1000 applies only to the logged text; the stored stayTime is the raw
        // argument.
        Log.i(logTag, "openYyzOutsideTask:" + url + "  taskId:" + taskId + "   pageNum:" + pageNum
                + "   needScroll:" + needScroll + "  stayTime:" + stayTime * 1000 + "   price2:" + price
                + "  url_monito:" + urlMonitor + "  title:" + title + "  desc:" + guide
                + "  taskType:" + taskType + "  dialog_switch:" + dialogSwitch + "  dialog_msg:" + dialogMsg
                + "  bottom_tip_switch:" + bottomTipSwitch + "  bottom_tip_msg:" + bottomTipMsg
                + "  title:" + title + "  filterDomain:" + filterDomain);

        TaskInfo3 taskInfo = new TaskInfo3();
        taskInfo.url = url;
        taskInfo.taskId = taskId;
        taskInfo.pageNum = pageNum;
        taskInfo.needScroll = needScroll == 1;
        taskInfo.stayTime = stayTime;
        taskInfo.price = price;
        taskInfo.urlMonitor = urlMonitor;
        taskInfo.taskType = taskType;
        taskInfo.dialogSwitch = dialogSwitch;
        taskInfo.dialogMsg = dialogMsg;
        taskInfo.bottomTipSwitch = bottomTipSwitch;
        taskInfo.bottomTipMsg = bottomTipMsg;
        taskInfo.title = title;
        taskInfo.filterDomain = filterDomain;

        if (taskCallback != null) {
            taskCallback.onTaskReceived(taskInfo);
        }
    }

    /**
     * The params are saved and the receiver is registered before the new activity starts. That
     * way, download and install broadcasts sent while that page works come back to this page
     * tagged with the same params.
     */
    @JavascriptInterface
    public void openYouyPage(String url, String title, String appName, String params) {
        LogUtil.info(logTag, "openYouyPage:" + url + "  title:" + title + "  appName:" + appName
                + ",  params:" + params);
        Intent intent = new Intent(activity, AsoWebViewActivity.class);
        intent.putExtra(ConfigKeys.URL_KEY, url);
        intent.putExtra(ConfigKeys.TITLE_KEY, title);
        yyParams = params;
        intent.putExtra("YY_PARAMS", params);
        intent.putExtra("appName", appName);
        registerDownloadReceiver();
        activity.startActivity(intent);
    }

    /**
     * Forwards the page's choice to the SDK configuration and takes effect for the whole SDK, not
     * just this page.
     */
    @JavascriptInterface
    public void enableLog(boolean logEnabled) {
        SdkConfig.getInstance(appContext).setLogEnabled(logEnabled);
    }

    /**
     * Reports SdkConfig's inited flag for the application context; the flag is read twice, once
     * for the log and once for the return value.
     */
    @JavascriptInterface
    public boolean isSdkInited() {
        LogUtil.info(logTag, "isSdkInited:" + SdkConfig.getInstance(appContext).inited);
        return SdkConfig.getInstance(appContext).inited;
    }

    /**
     * The value is a percentage for WebSettings.setTextZoom, where 100 is normal size and 150
     * makes text half again larger. The call is posted to the UI thread with the web view.
     */
    @JavascriptInterface
    public void setWebViewTextZoom(int fontSize) {
        LogUtil.info(logTag, "setWebViewTextZoom:" + fontSize);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                webView.getSettings().setTextZoom(fontSize);
            }
        });
    }

    /**
     * Does nothing when no callback was given.
     */
    @JavascriptInterface
    public void antiNewsPageClose() {
        LogUtil.info(logTag, "antiNewsPageClose");
        if (taskCallback != null) {
            taskCallback.onPageClosed();
        }
    }

    /**
     * Closes the hosting activity; this alone does not unregister the download receiver.
     */
    @JavascriptInterface
    public void finishPage() {
        activity.finish();
    }

    /**
     * Lets the page ask for the current task's state and get it through the same tb618Result
     * handler that the task result listener uses. It assumes TaskManager has a current task.
     */
    @JavascriptInterface
    public void tb618Status() {
        TaskInfo2 taskInfo = TaskManager.getCurrentTask();
        callH5Action(webView, "tb618Result(" + taskInfo.toJson() + ")");
    }

    // ==================== 应用信息相关 ====================

    @JavascriptInterface
    public String getCid() {
        // Unlike the identifier getters below, the stored CID is returned to any page without a
        // host check.
        String cid = PrefsHelper.getInstance(appContext).getString(ConfigKeys.CID_KEY);
        LogUtil.info(logTag, "getCid:" + cid);
        return cid;
    }

    @JavascriptInterface
    public String getCurrentPackageName() {
        return appContext.getPackageName();
    }

    @JavascriptInterface
    public String getDeviceBrand() {
        // This getter and the next two return fixed Build fields and answer any page.
        String brand = Build.BRAND;
        LogUtil.info(logTag, "getDeviceBrand:" + brand);
        return brand;
    }

    @JavascriptInterface
    public String getDeviceModel() {
        String model = Build.MODEL;
        LogUtil.info(logTag, "getDeviceModel:" + model);
        return model;
    }

    @JavascriptInterface
    public String getAndroidVersion() {
        String version = Build.VERSION.RELEASE;
        LogUtil.info(logTag, "getAndroidVersion:" + version);
        return version;
    }

    @JavascriptInterface
    public String getSdkVersion() {
        // Returns the static version field of SdkConfig without reading preferences.
        LogUtil.info(logTag, "getSdkVersion:" + SdkConfig.sdkVersion);
        return SdkConfig.sdkVersion;
    }

    @JavascriptInterface
    public String getAppKey() {
        // Returns the stored app key to any page, with no host check.
        String appKey = PrefsHelper.getInstance(appContext).getString(ConfigKeys.APP_KEY);
        LogUtil.info(logTag, "getAppKey:" + appKey);
        return appKey;
    }

    @JavascriptInterface
    public String getOaid() {
        // Pages on any other host get an empty string, which looks the same as an empty
        // identifier.
        return isServicePage() ? DeviceInfo2.getOaid(appContext) : "";
    }

    @JavascriptInterface
    public String getToken() {
        // The token is returned only to the service host; only the method name is logged, not the
        // value.
        String token = isServicePage() ? PrefsHelper.getInstance(appContext).getString("token") : "";
        LogUtil.info(logTag, "getToken");
        return token;
    }

    @JavascriptInterface
    public String getUserAgent() {
        // Reports the user agent string the web view currently uses, including any change made to
        // its settings.
        String userAgent = webView.getSettings().getUserAgentString();
        LogUtil.info(logTag, "getUserAgent:" + userAgent);
        return userAgent;
    }

    @JavascriptInterface
    public String getCuid() {
        // The same host check as getToken applies, but here the value is written to the log.
        String cuid = isServicePage() ? PrefsHelper.getInstance(appContext).getString(ConfigKeys.CUID_KEY) : "";
        LogUtil.info(logTag, "getCuid:" + cuid);
        return cuid;
    }

    @JavascriptInterface
    public String getMid() {
        // Returns the device id from DeviceInfo2 only when isServicePage passes.
        String mid = isServicePage() ? DeviceInfo2.getDeviceUniqueId(appContext) : "";
        LogUtil.info(logTag, "getMid:" + mid);
        return mid;
    }

    @JavascriptInterface
    public String getVMid() {
        // Returns DeviceInfo2's vmid only when isServicePage passes.
        String vmid = isServicePage() ? DeviceInfo2.getVmid(appContext) : "";
        LogUtil.info(logTag, "getVmid:" + vmid);
        return vmid;
    }

    @JavascriptInterface
    public int getNetWorkTypeInteger() {
        // Passes DeviceInfo2's integer network code straight to the page without mapping it.
        int networkTypeCode = DeviceInfo2.getNetworkTypeCode(appContext);
        LogUtil.info(logTag, "getNetWorkTypeInteger:" + networkTypeCode);
        return networkTypeCode;
    }

    @JavascriptInterface
    public String getTopActivity() {
        // getTopTaskInfo is read as a two-slot array: slot 0 is returned by getTopPackage and slot
        // 1 by getTopActivity. Each of these getters indexes it directly, so it expects both slots
        // to be present.
        String[] topTaskInfo = AppUtils2.getTopTaskInfo(appContext);
        LogUtil.info(logTag, "getTopActivity:" + topTaskInfo[1]);
        return topTaskInfo[1];
    }

    @JavascriptInterface
    public String getTopInfo() {
        String[] topTaskInfo = AppUtils2.getTopTaskInfo(appContext);
        LogUtil.info(logTag, "getTopInfo:" + topTaskInfo);
        // Joins both slots with a comma: slots "com.a" and "com.a.Main" give "com.a,com.a.Main".
        return topTaskInfo[0] + "," + topTaskInfo[1];
    }

    @JavascriptInterface
    public String getTopPackage() {
        // Also used by the constructor's task listener to decide whether the page should refresh
        // after a task succeeds.
        String[] topTaskInfo = AppUtils2.getTopTaskInfo(appContext);
        LogUtil.info(logTag, "getTopPackage:" + topTaskInfo[0]);
        return topTaskInfo[0];
    }

    @JavascriptInterface
    public int getScreenWidth() {
        // This getter and getScreenHeight return DeviceInfo2's pixel values unchanged.
        int screenWidth = DeviceInfo2.getScreenWidth(appContext);
        LogUtil.info(logTag, "screenWidth:" + screenWidth);
        return screenWidth;
    }

    @JavascriptInterface
    public int getScreenHeight() {
        int screenHeight = DeviceInfo2.getScreenHeight(appContext);
        LogUtil.info(logTag, "screenHeight:" + screenHeight);
        return screenHeight;
    }

    @JavascriptInterface
    public boolean isClassExistence(String className) {
        // Class.forName also runs the class's static initializer the first time it loads. Only
        // ClassNotFoundException is caught and turned into false; any other error passes on to the
        // caller.
        LogUtil.info(logTag, "isClassExistence");
        try {
            Class.forName(className);
            return true;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    @JavascriptInterface
    public boolean isNetworkConnected() {
        // Returns DeviceInfo2's availability result as is.
        boolean available = DeviceInfo2.isNetworkAvailable(appContext);
        LogUtil.info(logTag, "isNetworkConnected:" + available);
        return available;
    }

    @JavascriptInterface
    public boolean isAppInstalled(String packageName) {
        // Returns whether AppUtils2 finds the package on this device.
        boolean appInstalled = AppUtils2.isAppInstalled(appContext, packageName);
        LogUtil.info(logTag, packageName + "  isAppInstalled:" + appInstalled);
        return appInstalled;
    }

    @JavascriptInterface
    public long getAppVersionCode(String packageName) {
        // The version code is returned as a long so that large codes are not cut off on the way to
        // the page.
        long code = AppUtils2.getAppVersionCode(appContext, packageName);
        LogUtil.info(logTag, "getAppVersionCode:" + code);
        return code;
    }

    @JavascriptInterface
    public String getAppInfo(String packageName) {
        // Returns whatever JSON text AppUtils2 builds for the package.
        String json = AppUtils2.getAppInfo(appContext, packageName);
        LogUtil.info(logTag, "getAppInfo:" + json);
        return json;
    }

    @JavascriptInterface
    public boolean isRoot() {
        // Reports DeviceInfo2's root check; it is called twice, once for the log and once for the
        // return value.
        LogUtil.info(logTag, "isRoot:" + DeviceInfo2.isRooted());
        return DeviceInfo2.isRooted();
    }

    @JavascriptInterface
    public boolean isWifiProxy() {
        // Returns whether DeviceInfo2 finds a proxy set for the current network.
        boolean wifiProxy = DeviceInfo2.isProxyEnabled(appContext);
        LogUtil.info(logTag, "isWifiProxy:" + wifiProxy);
        return wifiProxy;
    }

    @JavascriptInterface
    public void cancelMonitorCpa() {
        // Only clears the global monitoring flag, unlike cancelCpaMonitor below, which also
        // cancels the task and stops SDK monitoring.
        LogUtil.info(logTag, "cancelMonitorCpa");
        GlobalConfig.cpaMonitorEnabled = false;
    }

    @JavascriptInterface
    public void cancelCpaMonitor() {
        // Clears the flag, asks TaskManager to cancel with a freshly built TaskInfo2, then stops
        // monitoring in the SDK configuration, in that order.
        LogUtil.info(logTag, "cancelCpaMonitor");
        GlobalConfig.cpaMonitorEnabled = false;
        TaskManager.cancelTask(appContext, new TaskInfo2());
        SdkConfig.getInstance(appContext).cancelMonitor();
    }

    @JavascriptInterface
    public void showToast(String message, boolean longToast) {
        // Toasts must be shown from a thread with a looper, so the work is posted to the UI
        // thread; longToast picks LENGTH_LONG over LENGTH_SHORT.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (longToast) {
                    Toast.makeText(appContext, message, Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(appContext, message, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @JavascriptInterface
    public void feedback() {
        // Only writes a log line.
        LogUtil.info(logTag, "feedback:");
    }

    @JavascriptInterface
    public void launchGet(String url) {
        // Sends the request with no headers and an empty param. The reply therefore arrives as
        // launchPost_response(value,) with a trailing comma, for example
        // launchPost_response({"ok":1},).
        LogUtil.info(logTag, "launchGet url:" + url);
        launchGet(url, "", "");
    }

    @JavascriptInterface
    public void launchGet(String url, String headerJson, String param) {
        // Success and failure both call launchPost_response, so the page can tell them apart only
        // by the reply's content. The reply goes through jsValue, but param is pasted in as raw
        // script. It must already be a valid expression, such as 'list', which gives
        // launchPost_response({"ok":1},'list').
        LogUtil.info(logTag, "launchGet2 url:" + url + "   headerJson:" + headerJson);
        HttpHelper.requestWithHeaders(url, headerJson, new HttpCallback() {
            @Override
            public void onSuccess(String s) {
                LogUtil.info(logTag, "launchPost_response(" + s + "," + param + ")");
                callH5Action(webView, "launchPost_response(" + jsValue(s) + "," + param + ")");
            }

            @Override
            public void onFailure(String s) {
                LogUtil.info(logTag, "launchPost_response(" + s + "," + param + ")");
                callH5Action(webView, "launchPost_response(" + jsValue(s) + "," + param + ")");
            }
        });
    }

    @JavascriptInterface
    public void launchPost(String url, String json) {
        // Posts JSON with an empty header string; the second callback argument is always empty,
        // like launchGet(url).
        LogUtil.info(logTag, "launchPost url:" + url + "   json:" + json);
        HttpsUtil.postJson(url, json, "", new HttpCallback() {
            @Override
            public void onSuccess(String s) {
                LogUtil.info(logTag, "launchPost_response(" + s + ",)");
                callH5Action(webView, "launchPost_response(" + jsValue(s) + ",)");
            }

            @Override
            public void onFailure(String s) {
                LogUtil.info(logTag, "launchPost_response(" + s + ",)");
                callH5Action(webView, "launchPost_response(" + jsValue(s) + ",)");
            }
        });
    }

    @JavascriptInterface
    public void launchPostJson(String url, String json, String headerJson, String param) {
        // Same reply path as launchGet with headers, but the body is sent through
        // HttpsUtil.postJson.
        LogUtil.info(logTag, "launchPost url:" + url + "   json:" + json
                + "   headerjson:" + headerJson + "   addParams:" + param);
        HttpsUtil.postJson(url, json, headerJson, new HttpCallback() {
            @Override
            public void onSuccess(String s) {
                LogUtil.info(logTag, "launchPost_response(" + s + "," + param + ")");
                callH5Action(webView, "launchPost_response(" + jsValue(s) + "," + param + ")");
            }

            @Override
            public void onFailure(String s) {
                LogUtil.info(logTag, "launchPost_response(" + s + "," + param + ")");
                callH5Action(webView, "launchPost_response(" + jsValue(s) + "," + param + ")");
            }
        });
    }

    @JavascriptInterface
    public void launchPostMap(String url, String json, String headerJson, String param) {
        // Same as launchPostJson except that HttpsUtil.postMap sends the body.
        LogUtil.info(logTag, "launchPostMap url:" + url + "   json:" + json
                + "   headerjson:" + headerJson + "   addParams:" + param);
        HttpsUtil.postMap(url, json, headerJson, new HttpCallback() {
            @Override
            public void onSuccess(String s) {
                LogUtil.info(logTag, "launchPost_response(" + s + "," + param + ")");
                callH5Action(webView, "launchPost_response(" + jsValue(s) + "," + param + ")");
            }

            @Override
            public void onFailure(String s) {
                LogUtil.info(logTag, "launchPost_response(" + s + "," + param + ")");
                callH5Action(webView, "launchPost_response(" + jsValue(s) + "," + param + ")");
            }
        });
    }

    // ==================== 权限相关 ====================

    @JavascriptInterface
    public boolean isUsageAccessPermission() {
        // Gives true below Lollipop, or when the device has no usage-access support; it gives
        // false only when access is supported and not yet granted.
        boolean result = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (AppUtils2.isUsageAccessSupported(appContext) && !AppUtils2.hasUsageAccess(appContext)) {
                result = false;
            }
        }
        LogUtil.info(logTag, "isUsageAccessPermission:" + result);
        return result;
    }

    @JavascriptInterface
    public boolean isWritePermission() {
        // Runtime permissions start at Android M, so older versions report true because the
        // permission was granted at install.
        boolean permitted = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(appContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                permitted = false;
            }
        }
        LogUtil.info(logTag, "isWritePermission:" + permitted);
        return permitted;
    }

    @JavascriptInterface
    public boolean isPhonePermission() {
        // Same rule as isWritePermission, applied to READ_PHONE_STATE.
        boolean permitted = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(appContext, Manifest.permission.READ_PHONE_STATE)
                    != PackageManager.PERMISSION_GRANTED) {
                permitted = false;
            }
        }
        LogUtil.info(logTag, "isPhonePermission:" + permitted);
        return permitted;
    }

    @JavascriptInterface
    public void applyUsagePermission() {
        // Nothing is returned to the page; it has to call isUsageAccessPermission again
        // afterwards.
        AppUtils2.requestUsageAccess(activity);
    }

    @JavascriptInterface
    public void applyWritePermission() {
        // The request is asynchronous and its result goes to the activity under request code 98,
        // the same code used by applyPhonePermission. The page learns the outcome only by checking
        // again.
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                98);
    }

    @JavascriptInterface
    public void applyPhonePermission() {
        // The result arrives at the activity under the same request code as the write request, so
        // the code alone cannot tell the two apart.
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_PHONE_STATE},
                98);
    }

    // ==================== 页面操作 ====================

    @JavascriptInterface
    public void setPageTitle(String title) {
        // Does nothing without a title bar; the change is posted to the UI thread.
        LogUtil.info(logTag, "setPageTitle:" + title);
        if (titleBar != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    titleBar.setTitle(title);
                }
            });
        }
    }

    @JavascriptInterface
    public void setTitlebarVisible(boolean visible) {
        // Hiding uses GONE rather than INVISIBLE, so the bar also gives up its layout space.
        LogUtil.info(logTag, "setTitlebarVisible:" + visible);
        if (titleBar != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    titleBar.setBarVisibility(visible ? View.VISIBLE : View.GONE);
                }
            });
        }
    }

    @JavascriptInterface
    public void setTitlebarBgColor(String color) {
        // color must be text that Color.parseColor accepts, such as #FF6600; empty text is skipped
        // before any UI work is posted.
        LogUtil.info(logTag, "setTitlebaBgColor:" + color);
        if (titleBar != null && !TextUtils.isEmpty(color)) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    titleBar.setBgColor(color);
                    // From Lollipop on, the status bar is painted directly.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        if (!TextUtils.isEmpty(color)) {
                            activity.getWindow().setStatusBarColor(Color.parseColor(color));
                        }
                    } else {
                        // On older versions, a view the height of the status bar is added to the
                        // decor view instead, and each call adds another such view.
                        ViewGroup group = (ViewGroup) activity.getWindow().getDecorView();
                        View view = new View(activity);
                        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                DeviceInfo2.getStatusBarHeight(activity));
                        if (!TextUtils.isEmpty(color)) {
                            view.setBackgroundColor(Color.parseColor(color));
                        }
                        group.addView(view, lp);
                    }
                }
            });
        }
    }

    @JavascriptInterface
    public void showFeedbackEntrance(boolean visible) {
        // Does nothing without a title bar; otherwise the entrance is shown or removed from layout
        // on the UI thread.
        Log.e(logTag, "showFeedbackEntrance:" + visible);
        if (titleBar != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    titleBar.setFeedbackVisibility(visible ? View.VISIBLE : View.GONE);
                }
            });
        }
    }

    @JavascriptInterface
    public void setTitlebarPaintColor(String color) {
        // Passes the color text to the title bar on the UI thread; empty text is ignored.
        LogUtil.info(logTag, "setTitlebarPaintColor:" + color);
        if (titleBar != null && !TextUtils.isEmpty(color)) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    titleBar.setPaintColor(color);
                }
            });
        }
    }

    // ==================== 应用启动 ====================

    @JavascriptInterface
    public void openApp(String packageName) {
        // Delegates to AppUtils2 with the application context, as do the three launch methods that
        // follow.
        AppUtils2.openApp(appContext, packageName);
    }

    @JavascriptInterface
    public void openAppByMarket(String packageName, String marketPackage) {
        AppUtils2.openAppByMarket(appContext, packageName, marketPackage);
    }

    @JavascriptInterface
    public void openAppByDeeplink(String url) {
        AppUtils2.openAppByDeeplink(appContext, url);
    }

    @JavascriptInterface
    public void openAppTargetPage(String packageName, String targetUrl) {
        AppUtils2.openAppTargetPage(appContext, packageName, targetUrl);
    }

    @JavascriptInterface
    public void openMiniProgram(String appId, String path, String extra, int type) {
        // Passes the page's arguments to ShareUtils unchanged, with type as given.
        ShareUtils.openMiniProgram(appId, path, extra, type, appContext);
    }

    @JavascriptInterface
    public void shareWeChatText(String appId, String text, boolean isTimeline) {
        // Passes the text to ShareUtils with the page-supplied app id; isTimeline selects the
        // timeline target.
        LogUtil.info(logTag, "shareWeChatText:" + appId + "   text:" + text + "   wechatMoments:" + isTimeline);
        ShareUtils.shareWeChatText(appContext, appId, text, isTimeline);
    }

    @JavascriptInterface
    public void openH5Task(String taskId, int flag) {
        // The URL is built from flag by ApiUrls.getPosAdUrl. taskId goes into the same argument of
        // AsoWebViewActivity.start that openNewActivity fills with a title.
        LogUtil.info(logTag, "openH5Task title:" + taskId + "   position:" + flag);
        AsoWebViewActivity.start(activity, ApiUrls.getPosAdUrl(activity, flag), taskId);
    }

    @JavascriptInterface
    public void openNewActivity(String url, String title) {
        LogUtil.info(logTag, "openNewActivity:" + url + "  title:" + title);
        AsoWebViewActivity.start(activity, url, title);
    }

    @JavascriptInterface
    public void downloadApkByUrl(String url, String fileName, String packageName) {
        // The progress handler is set on the manager before each download starts, so progress
        // messages reach this bridge's progressHandler.
        Log.e(logTag, "downloadUrl:" + url + " packageName: " + packageName + "   fileName:" + fileName);
        DownloadApkManager.getInstance(appContext).setUiHandler(progressHandler);
        DownloadApkManager.getInstance(appContext).download(url, fileName, packageName);
    }

    @JavascriptInterface
    public void openUrlInCurrentPage(String url) {
        // The navigation is posted to the UI thread. Once it loads, isServicePage judges the new
        // URL, so identifier getters may start returning empty strings.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl(url);
            }
        });
    }

    @JavascriptInterface
    public void openUrlBySystemBrowser(String url) {
        // Hands the URL to AppUtils2 with the activity rather than loading it in this web view.
        AppUtils2.openExternalUrl(activity, url);
    }

    @JavascriptInterface
    public void openNewsEarnTask(int entrance, String channel) {
        // No URL is passed. The entrance goes into the static SdkConfig.newsPosition and the
        // channel into newsPosCode before the activity starts, and each call overwrites both
        // values.
        LogUtil.info(logTag, "openNewsEarnTask position：" + entrance + "   pos_code:" + channel);
        Intent intent = new Intent(activity, AsoWebViewActivity.class);
        intent.putExtra("isNewsTask", true);
        SdkConfig.newsPosition = entrance;
        newsPosCode = channel;
        activity.startActivity(intent);
    }

    @JavascriptInterface
    public void openAndMonitorCpa(String url) {
        // The URL is parsed on the UI thread, and both the parsed and the raw form go to
        // CpaWebModel along with this web view.
        LogUtil.info(logTag, "openAndMonitorCpa:" + url);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Uri uri = Uri.parse(url);
                new CpaWebModel(activity).openTaskPage(uri, url, webView);
            }
        });
    }

    @JavascriptInterface
    public boolean isX5Core() {
        // Reports QbSdk's check for this context; it is called twice, once for the log and once
        // for the return value.
        LogUtil.info(logTag, "isX5Core:" + QbSdk.canLoadX5(appContext));
        return QbSdk.canLoadX5(appContext);
    }

    @JavascriptInterface
    public int getTbsSdkVersion() {
        // Both TBS version getters pass QbSdk's values through unchanged.
        return QbSdk.getTbsSdkVersion();
    }

    @JavascriptInterface
    public int getTbsVersion() {
        return QbSdk.getTbsVersion(appContext);
    }

    // ==================== 分享相关 ====================

    @JavascriptInterface
    public void shareArticle(String appId, String text, String path, String type, String extra) {
        // Returns early when sharing is disabled. When no WeChat app id is stored, the fixed
        // literal below is passed instead, and the share is then reported through AdReportApi.
        Log.e(logTag, "shareImageUrl:" + appId + "   shareTarget:" + text +
                "   shareTitle:" + path + "   shareUrl:" + type + "   shareContent:" + extra);
        if (AppUtils2.isShareDisabled()) {
            return;
        }
        String wechatAppId = PrefsHelper.getInstance(appContext).getString(ConfigKeys.WECHAT_APP_ID_KEY);
        if (TextUtils.isEmpty(wechatAppId)) {
            wechatAppId = "YOUR_WECHAT_APP_ID";
        }
        ShareUtils.shareArticle(appContext, wechatAppId, appId, text, path, type, extra);
        AdReportApi.shareWeChat(appContext, text, path, type);
    }

    @JavascriptInterface
    public void shareArticle(String appId, String text, String path, String type, String extra, boolean isTimeline) {
        Log.e(logTag, "shareImageUrl:" + text + " shareTitle:" + path +
                "   shareUrl:" + type + "   shareContent:" + extra);
        if (AppUtils2.isShareDisabled()) {
            return;
        }
        ShareUtils.shareArticleWithFlag(appContext, appId, text, path, type, extra, isTimeline);
    }

    @JavascriptInterface
    public void shareWeChatBitmap(String appId, String url, boolean isTimeline) {
        // Passes the image URL to ShareUtils, which handles fetching it; isTimeline selects the
        // timeline target.
        LogUtil.info(logTag, "shareWeChatBitmap:" + appId + "   bitmapUrl:" + url + "   wechatMoments:" + isTimeline);
        ShareUtils.shareWeChatBitmap(appContext, appId, url, isTimeline);
    }

    // ==================== 内部类 ====================

    public class DownloadEventReceiver extends BroadcastReceiver {
        /**
         * Only the four actions in the filter can arrive here. yyParams is placed inside single
         * quotes without escaping, so it must hold no quote or line break. Params abc give
         * apkDownloadStart('abc').
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtil.info(logTag, "onReceive YouYouReceiver:" + intent + "%");
            String action = intent.getAction();
            if ("DOWNLOAD_START".equals(action)) {
                callH5Action(webView, "apkDownloadStart('" + yyParams + "')");
            } else if ("DOWNLOAD_COMPLETE".equals(action)) {
                callH5Action(webView, "apkDownloadComplete('" + yyParams + "')");
            } else if ("PACKAGE_INSTALL".equals(action)) {
                callH5Action(webView, "apkInstallStart('" + yyParams + "')");
            } else if ("PACKAGE_ADDED".equals(action)) {
                callH5Action(webView, "apkInstallSuccess('" + yyParams + "')");
            }
        }
    }

    /**
     * Built during construction, so it binds to the looper of the thread that creates the bridge,
     * which must have one. msg.what is forwarded as the number, so a message with what 37 runs
     * refreshProgress(37).
     */
    private Handler progressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            callH5Action(webView, "refreshProgress(" + msg.what + ")");
        }
    };
}
