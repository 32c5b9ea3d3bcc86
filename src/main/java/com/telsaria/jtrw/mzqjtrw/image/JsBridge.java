package com.telsaria.jtrw.mzqjtrw.image;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.alnenix.capture.TaskSdkUtils;
import com.alnenix.capture.BitmapDecoder;
import com.alnenix.capture.DeviceHelper;
import com.alnenix.capture.MonitorTask;
import com.alnenix.capture.OverlayPermissionHandler;
import com.alnenix.capture.PermissionManager;
import com.alnenix.capture.SpStorage;
import com.alnenix.capture.PayCallback;
import com.telsaria.jtrw.impl.IWebView;
import com.telsaria.jtrw.impl.PayResultCallback;
import com.telsaria.jtrw.manager.AlipayHelper;
import com.telsaria.jtrw.mzqjtrw.service.AppMonitorService;
import com.telsaria.jtrw.mzqjtrw.service.ScreenShotHelperService;

import org.json.JSONObject;

/**
 * The task page's JS bridge, added to its web view (X5 TbsWebView or SystemWebView) as
 * "actionlistner". The page calls the methods marked @JavascriptInterface; answers go back to the
 * JS function the page names (invokeJsCallback), called with one text argument. The web view
 * adapter hands it the page's life cycle (onPage*), the back key and activity results.
 */
public class JsBridge {

    private static final String TAG = "MZQTASK";
    private static final String OVERLAY = "android.permission.SYSTEM_ALERT_WINDOW";
    private static final int REQUEST_OVERLAY = 0x6d72;
    private static final String WECHAT_PACKAGE = "com.tencent.mm";

    private final Context context;
    private final Activity activity;
    private final IWebView webView;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** The JS function waiting for a permission answer, and the permissions it asked for. */
    private String funcName;
    private String permissionPackage;

    private String pageUrl;
    /** The page's back-key handler (setBackListener), for the page now shown. */
    private String backFuncName;

    /** The try task under way (startTryTask) and the JS function told its progress. */
    private String tryTaskId;
    private String tryCallback;
    private ServiceConnection monitorConnection;

    public JsBridge(Context context, IWebView webView) {
        this.context = context;
        this.activity = context instanceof Activity ? (Activity) context : null;
        this.webView = webView;
    }

    public static Activity getActivity(JsBridge bridge) {
        return bridge.activity;
    }

    public static void setFuncName(JsBridge bridge, String funcName) {
        bridge.funcName = funcName;
    }

    public static void setPermissionPackage(JsBridge bridge, String permissionPackage) {
        bridge.permissionPackage = permissionPackage;
    }

    /** The page's function gets "1" when granted, "0" when refused. */
    public static void notifyPermissionResult(JsBridge bridge, String funcName, boolean granted) {
        bridge.invokeJsCallback(funcName, granted ? "1" : "0");
    }

    /** Opens WeChat (to scan the saved picture); says so when it is not installed. */
    public static void openWeChat(JsBridge bridge) {
        Intent intent = bridge.context.getPackageManager().getLaunchIntentForPackage(WECHAT_PACKAGE);
        if (intent == null) {
            TaskSdkUtils.showShortToast(bridge.context, "请先安装微信");
            return;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        bridge.context.startActivity(intent);
    }

    /** Calls the page's JS function name with value (as a JS string), on the main thread. */
    public void invokeJsCallback(String name, String value) {
        if (!DeviceHelper.isValidString(name) || webView == null) {
            return;
        }
        final String script = name + "(" + JSONObject.quote(value == null ? "" : value) + ")";
        if (Looper.myLooper() == Looper.getMainLooper()) {
            webView.evaluateJavascript(script);
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    webView.evaluateJavascript(script);
                }
            });
        }
    }

    // ---- called by the page ----

    /** Saves the picture at url to the gallery, then opens WeChat; callback gets "1" or the error. */
    @JavascriptInterface
    public void saveImageForUrl(String url, String callback) {
        BitmapDecoder.decodeUrl(url, new UrlBitmapCallback(this, callback));
    }

    /** Saves the page's picture (base64 data) to the gallery; callback gets "1" or the error. */
    @JavascriptInterface
    public void saveImage(String base64, String callback) {
        BitmapDecoder.decodeBase64(base64, new LocalBitmapCallback(this, callback));
    }

    /** "1" when every permission named (comma separated) is granted. */
    @JavascriptInterface
    public String checkPermission(String permissionName) {
        if (permissionName != null && permissionName.contains(OVERLAY)) {
            return PermissionManager.getInstance().checkPermission(context, new OverlayPermissionHandler()) ? "1" : "0";
        }
        for (String permission : PermissionManager.getInstance().parsePermissions(permissionName)) {
            if (!DeviceHelper.hasPermission(context, permission)) {
                return "0";
            }
        }
        return "1";
    }

    /**
     * Asks for the permissions named (comma separated); func gets "1" or "0". Showing windows
     * over other apps is a settings switch: its settings page opens, and the answer comes when
     * the user is back (onActivityResult).
     */
    @JavascriptInterface
    public void requestPermission(String permissionName, String func) {
        if (activity == null) {
            notifyPermissionResult(this, func, false);
            return;
        }
        funcName = func;
        permissionPackage = permissionName;
        if (permissionName != null && permissionName.contains(OVERLAY)) {
            if (PermissionManager.getInstance().checkPermission(context, new OverlayPermissionHandler())) {
                notifyPermissionResult(this, func, true);
                funcName = null;
                permissionPackage = null;
                return;
            }
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + context.getPackageName()));
            try {
                activity.startActivityForResult(intent, REQUEST_OVERLAY);
            } catch (Exception e) {
                notifyPermissionResult(this, func, false);
            }
            return;
        }
        activity.runOnUiThread(new PermissionRequestTask(this, permissionName, func));
    }

    /**
     * Starts a try task: opens the app (packageName) and counts its time (time seconds) in
     * AppMonitorService, with a float over it (title, finishTitle, showFloat, timeOut ms,
     * tryRecode). The callback hears the progress when the user is back on the page. Answers
     * "1" when the app opened, "0" when it is not installed.
     */
    @JavascriptInterface
    public String startTryTask(String json) {
        try {
            JSONObject o = new JSONObject(json);
            String packageName = o.optString("packageName");
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(packageName);
            if (launch == null) {
                TaskSdkUtils.showShortToast(context, "请先下载安装该应用");
                return "0";
            }
            unbindMonitorService();
            tryTaskId = o.optString("taskId");
            tryCallback = o.optString("callback");
            Intent service = new Intent(context, AppMonitorService.class);
            service.putExtra("packagename", packageName);
            service.putExtra("taskid", tryTaskId);
            service.putExtra("time", o.optInt("time", 10));
            service.putExtra("title", o.optString("title", null));
            service.putExtra("finishTitle", o.optString("finishTitle", null));
            service.putExtra("timeOut", o.optLong("timeOut", 0));
            service.putExtra("showFloat", o.optBoolean("showFloat", true));
            service.putExtra("tryReocde", o.optBoolean("tryRecode", true));
            monitorConnection = new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName name, IBinder binder) {
                    Log.d(TAG, "monitor connected " + tryTaskId);
                }

                @Override
                public void onServiceDisconnected(ComponentName name) {
                    monitorConnection = null;
                }
            };
            context.bindService(service, monitorConnection, Context.BIND_AUTO_CREATE);
            launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(launch);
            return "1";
        } catch (Exception e) {
            e.printStackTrace();
            return "0";
        }
    }

    /** Shows the time float for a screenshot task. */
    @JavascriptInterface
    public void startScreenShotHelper(String title) {
        Intent intent = new Intent(context, ScreenShotHelperService.class);
        intent.putExtra("title", title);
        context.startService(intent);
    }

    @JavascriptInterface
    public void stopScreenShotHelper() {
        context.stopService(new Intent(context, ScreenShotHelperService.class));
    }

    @JavascriptInterface
    public void openWeChat() {
        openWeChat(this);
    }

    /**
     * Pays a published task's order with Alipay; callback gets {"status":"start"}, then
     * {"status":"success"} or {"status":"fail","code": Alipay's result status}.
     */
    @JavascriptInterface
    public void alipay(String orderInfo, final String callback) {
        if (activity == null) {
            invokeJsCallback(callback, payStatus("fail", "-6"));
            return;
        }
        AlipayHelper.payAsync(activity, orderInfo, new PayResultCallback() {
            @Override
            public void postPayStart() {
                invokeJsCallback(callback, payStatus("start", null));
            }

            @Override
            public void postPayFinish() {
                invokeJsCallback(callback, payStatus("success", "9000"));
            }

            @Override
            public void postPayError(String resultStatus) {
                invokeJsCallback(callback, payStatus("fail", resultStatus));
            }
        });
    }

    /** Alipay authorisation (withdrawal to Alipay); callback gets the result as JSON. */
    @JavascriptInterface
    public void alipayAuth(String authInfo, final String callback) {
        AlipayHelper.authAsync(activity, authInfo, new PayCallback() {
            @Override
            public void startAuth(String authResultJson) {
                invokeJsCallback(callback, authResultJson);
            }
        });
    }

    private static String payStatus(String status, String code) {
        JSONObject o = new JSONObject();
        try {
            o.put("status", status);
            if (code != null) {
                o.put("code", code);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return o.toString();
    }

    /** The page's function to call on the back key instead of leaving the page. */
    @JavascriptInterface
    public void setBackListener(String func) {
        backFuncName = func;
    }

    @JavascriptInterface
    public void closePage() {
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.finish();
                }
            });
        }
    }

    // ---- told by the web view adapter ----

    public void onPageCreate(String url) {
        pageUrl = url;
    }

    /** A new page drops the back handler of the one before. */
    public void onPageStarted(String url) {
        backFuncName = null;
        Log.d(TAG, "page started " + url);
    }

    public void onPageFinished(String url) {
        Log.d(TAG, "page finished " + url);
    }

    public void onShouldOverrideUrlLoading(String url) {
        Log.d(TAG, "override url " + url);
    }

    /**
     * Back on the page after a try task: the callback gets {taskId, taskTime (seconds left),
     * totalTime (seconds used), status ("1" done)}; a finished task's monitor stops.
     */
    public void onPageResume() {
        if (!DeviceHelper.isValidString(tryTaskId) || !DeviceHelper.isValidString(tryCallback)) {
            return;
        }
        try {
            String recordJson = SpStorage.getString(context, MonitorTask.RECORD_KEY, "");
            if (!DeviceHelper.isValidString(recordJson)) {
                return;
            }
            JSONObject record = new JSONObject(recordJson);
            if (!tryTaskId.equals(record.optString("taskId"))) {
                return;
            }
            int left = record.optInt("taskTime");
            JSONObject result = new JSONObject();
            result.put("taskId", tryTaskId);
            result.put("taskTime", left);
            result.put("totalTime", record.optInt("totalTime"));
            result.put("status", left <= 0 ? "1" : "0");
            invokeJsCallback(tryCallback, result.toString());
            if (left <= 0) {
                unbindMonitorService();
                tryTaskId = null;
                tryCallback = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onPagePause() {
        Log.d(TAG, "page pause " + pageUrl);
    }

    public void onPageStop() {
        Log.d(TAG, "page stop " + pageUrl);
    }

    public void onPageDestroy() {
        unbindMonitorService();
        stopScreenShotHelper();
    }

    /** True when the page handles the back key itself. */
    public boolean onBackPressed() {
        if (!DeviceHelper.isValidString(backFuncName)) {
            return false;
        }
        invokeJsCallback(backFuncName, "back");
        return true;
    }

    /** Back from the overlay settings page: the waiting function hears the switch's state. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_OVERLAY || funcName == null) {
            return;
        }
        boolean granted = Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
        notifyPermissionResult(this, funcName, granted);
        if (granted) {
            funcName = null;
            permissionPackage = null;
        }
    }

    public void unbindMonitorService() {
        if (monitorConnection == null) {
            return;
        }
        try {
            context.unbindService(monitorConnection);
        } catch (Exception e) {
            e.printStackTrace();
        }
        monitorConnection = null;
    }
}
