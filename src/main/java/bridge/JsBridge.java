package bridge;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import app.helper.AppUtils2;
import app.helper.DebugLog;
import app.helper.DeviceUtil;
import app.jssdk.JsUtils;
import app.jssdk.SdkLog;

/**
 * JS object "aggregatesearch_api" of the search result page. Page calls are passed to the
 * activity through its {@link JsBridgeListener}; values asked for with a callback name are handed
 * back by evaluating callback(value) in the page.
 */
public class JsBridge {
    private static final String TAG = "AGS.JsBridge";

    private final Context context;
    private JsBridgeListener listener;

    public JsBridge(Context context) {
        this.context = context;
    }

    public JsBridgeListener getListener() {
        return listener;
    }

    public void setListener(JsBridgeListener listener) {
        this.listener = listener;
    }

    @JavascriptInterface
    public String getGuideParams() {
        return listener != null ? listener.getIntentJsString() : null;
    }

    @JavascriptInterface
    public String getDeviceInfo() {
        return DeviceUtil.buildDeviceJson(context).toString();
    }

    @JavascriptInterface
    public String getEnv() {
        return JsUtils.getInstance().buildEnvJson();
    }

    @JavascriptInterface
    public String getTraceId() {
        return SdkLog.getTraceId();
    }

    @JavascriptInterface
    public void getDeviceInfoAsync(String callback) {
        callBack(callback, getDeviceInfo());
    }

    @JavascriptInterface
    public void reload() {
        if (listener != null) {
            listener.reloadWebView();
        }
    }

    @JavascriptInterface
    public void close() {
        if (listener != null) {
            listener.closePage();
        }
    }

    @JavascriptInterface
    public void openUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            AppUtils2.openUrl(context, url);
        }
    }

    private void callBack(String callback, String json) {
        if (listener == null || TextUtils.isEmpty(callback)) {
            return;
        }
        if (DebugLog.isDebugEnabled()) {
            DebugLog.debug(TAG, "callback " + callback + " with " + json);
        }
        listener.evaluateJs(callback + "(" + json + ")");
    }
}
