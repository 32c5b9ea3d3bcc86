package jsbridge;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import app.helper.AppUtils2;
import app.helper.DebugLog;
import app.helper.DeviceUtil;
import app.jssdk.JsUtils;
import app.jssdk.SdkLog;

import com.quadalio.searchlibrary.search.SearchWebViewActivity;

/**
 * JS object "aggregatesearch_api" of the hot word page. A chosen search opens
 * {@link SearchWebViewActivity} with the result url and the guide JSON; other calls go to the
 * activity through its {@link JsBridgeListener}.
 */
public class JsApiBridge {
    private static final String TAG = "AGS.JsApiBridge";

    private final Context context;
    private JsBridgeListener listener;

    public JsApiBridge(Context context) {
        this.context = context;
    }

    public JsBridgeListener getListener() {
        return listener;
    }

    public void setListener(JsBridgeListener listener) {
        this.listener = listener;
    }

    @JavascriptInterface
    public void openSearch(String url, String guideJs) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (!TextUtils.isEmpty(guideJs)) {
            SdkLog.parseConfig(guideJs);
        }
        if (DebugLog.isDebugEnabled()) {
            DebugLog.debug(TAG, "openSearch url=" + url + "; js=" + guideJs);
        }
        Intent intent = new Intent(context, SearchWebViewActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("url", url);
        intent.putExtra("js_string", guideJs);
        AppUtils2.tryStartActivity(context, intent);
    }

    @JavascriptInterface
    public String getPageTitle() {
        return listener != null ? listener.getPageTitle() : null;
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
    public String getSearchScript() {
        return JsUtils.getInstance().getJsContent(context);
    }

    @JavascriptInterface
    public void getDeviceInfoAsync(String callback) {
        if (listener != null && !TextUtils.isEmpty(callback)) {
            listener.evaluateJs(callback + "(" + getDeviceInfo() + ")");
        }
    }

    @JavascriptInterface
    public void reload() {
        if (listener != null) {
            listener.reloadPage();
        }
    }

    @JavascriptInterface
    public void close() {
        if (listener != null) {
            listener.closePage();
        }
    }
}
