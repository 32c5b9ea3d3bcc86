package app.bridge.sailor.delegate.jsinvoke;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.baidu.browser.sailor.BdSailorWebView;
import com.hz.wzsdk.core.share.ShareCallback;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import app.bridge.sailor.browser.config.BridgeOptions;
import app.bridge.sailor.delegate.model.JsResultReceiver;
import app.bridge.sailor.delegate.request.LightAppRequest;
import app.core.SdkRuntime;
import app.novel.util.ConfigValues;
import novel.sdk.lib.ui.store.prefs.shared.app.helper.NovelSpHelper;

/**
 * 网页的工具接口（JS 名 "Bdbox_android_utils"）：分享（callShare，页面自带的分享脚本调它）和网页存储
 * （webStorage：按 action get/set/delete 读写一个键，结果交给页面的回调函数）。JS 的调用在后台线程，
 * 这里转到主线程做。
 */
public class UtilsJsBridge {
    public static boolean DEBUG = ConfigValues.debugEnabled;

    public final Context context;
    public final BdSailorWebView webView;
    /** 所在的容器（可为 null）。 */
    public final Object container;
    public final LightAppRequest request;
    /** 网页存储的名字前缀（轻应用为 "light_"）。 */
    public String prefix = "";
    /** 所在浏览器的种类。 */
    public Enum<?> type;
    public boolean enabled;
    public JsResultReceiver resultReceiver;
    public ShareCallback shareCallback;
    public JsApi jsApi;

    public UtilsJsBridge(Context context, BdSailorWebView webView, Object container, LightAppRequest request) {
        this.context = context;
        this.webView = webView;
        this.container = container;
        this.request = request;
    }

    public static BdSailorWebView getWebView(UtilsJsBridge bridge) {
        return bridge.webView;
    }

    /** 网页存储：每个前缀一份偏好设置。 */
    public static NovelSpHelper getStorage(UtilsJsBridge bridge) {
        return NovelSpHelper.getInstance(bridge.prefix + "web_storage");
    }

    public static JsApi getBridge(UtilsJsBridge bridge) {
        return bridge.jsApi;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix == null ? "" : prefix;
    }

    public void setType(Enum<?> type) {
        this.type = type;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setResultReceiver(JsResultReceiver receiver) {
        this.resultReceiver = receiver;
    }

    public void setShareCallback(ShareCallback callback) {
        this.shareCallback = callback;
    }

    /** 挂到网页上的对象（同一个桥只有一个）。 */
    public Object getJsObject(BridgeOptions options) {
        if (jsApi == null) {
            jsApi = new JsApi();
        }
        return jsApi;
    }

    /** 页面关闭时：挂出去的对象不再应答。 */
    public void release() {
        SdkRuntime.post(new ReleaseRunnable(this));
    }

    /**
     * 分享：options 是页面给的 JSON（title、content、linkUrl、iconUrl、mediaType），用系统的分享面板发出
     * 标题和链接；发起后调页面的 successCallback，options 不是 JSON 时调 errorCallback。
     */
    public void callShare(String options, String successCallback, boolean showMenu, boolean fromPage, String errorCallback) {
        if (DEBUG) {
            Log.d("UtilsJS", "callShare " + options);
        }
        JSONObject json;
        try {
            json = new JSONObject(options);
        } catch (JSONException | NullPointerException e) {
            notifyShare(errorCallback, "{\"status\":-1}");
            if (shareCallback != null) {
                shareCallback.onError(0, 0, e);
            }
            return;
        }
        String title = json.optString("title");
        String linkUrl = json.optString("linkUrl");
        String content = json.optString("content");
        StringBuilder text = new StringBuilder();
        if (!TextUtils.isEmpty(content)) {
            text.append(content);
        }
        if (!TextUtils.isEmpty(linkUrl)) {
            if (text.length() > 0) {
                text.append(' ');
            }
            text.append(linkUrl);
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, title);
        send.putExtra(Intent.EXTRA_TEXT, text.toString());
        if (shareCallback != null) {
            shareCallback.onStart(0, 0);
        }
        SdkRuntime.post(new IntentLaunchTask(this, context, null, Intent.createChooser(send, "分享到")));
        if (shareCallback != null) {
            Map<String, String> data = new HashMap<>();
            data.put("title", title);
            data.put("linkUrl", linkUrl);
            shareCallback.onComplete(0, 0, data);
        }
        notifyShare(successCallback, "{\"status\":0}");
    }

    /** 把分享结果交给页面的回调函数（和宿主的结果接收方）。 */
    public void notifyShare(String callback, String result) {
        if (TextUtils.isEmpty(callback)) {
            return;
        }
        if (resultReceiver != null) {
            resultReceiver.onResult(callback, result);
        }
        SdkRuntime.post(new ShareResultTask(this, callback + "(" + result + ");"));
    }

    /** 网页存储：json 里 action（get/set/delete）、key、data；结果交给 callback。 */
    public void webStorage(String json, String callback) {
        SdkRuntime.post(new WebStorageTask(this, json, callback));
    }

    /** 挂到网页上的对象：只转给桥，桥关闭或释放后不再应答。 */
    public class JsApi {
        public boolean released;

        @JavascriptInterface
        public void callShare(String options, String successCallback, boolean showMenu, boolean fromPage, String errorCallback) {
            if (enabled && !released) {
                UtilsJsBridge.this.callShare(options, successCallback, showMenu, fromPage, errorCallback);
            }
        }

        @JavascriptInterface
        public void webStorage(String json, String callback) {
            if (enabled && !released) {
                UtilsJsBridge.this.webStorage(json, callback);
            }
        }

        public void release() {
            released = true;
        }
    }
}
