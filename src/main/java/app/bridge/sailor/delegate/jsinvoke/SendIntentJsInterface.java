package app.bridge.sailor.delegate.jsinvoke;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.baidu.browser.sailor.BdSailorWebView;

import java.net.URISyntaxException;

import app.bridge.sailor.browser.config.BridgeOptions;
import app.core.SdkRuntime;

/**
 * 网页发 Intent 的接口（JS 名 "Bdbox_android_send_intent"）：页面给一个 intent: 地址和可选的附加参数 JSON，
 * 在主线程打开对应的页面。网页给的 Intent 只能打开可浏览的页面，不指定组件。
 */
public class SendIntentJsInterface {
    public final BdSailorWebView webView;
    public JsApi jsApi;

    public SendIntentJsInterface(BdSailorWebView webView) {
        this.webView = webView;
    }

    /** 挂到网页上的对象（同一个接口只有一个）。 */
    public Object getJsObject(BridgeOptions options) {
        if (jsApi == null) {
            jsApi = new JsApi();
        }
        return jsApi;
    }

    /** 解析页面给的地址并在主线程打开；地址为空或解析不了时不做什么，返回 false。 */
    public boolean sendIntent(String intentUri, String extrasJson) {
        if (TextUtils.isEmpty(intentUri) || webView == null || webView.ERbZOsāERbZOsޡā()) {
            return false;
        }
        Intent intent;
        try {
            intent = Intent.parseUri(intentUri, Intent.URI_INTENT_SCHEME);
        } catch (URISyntaxException e) {
            if (UtilsJsBridge.DEBUG) {
                Log.w("SendIntentJS", "bad intent uri: " + intentUri);
            }
            return false;
        }
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setComponent(null);
        intent.setSelector(null);
        Context context = webView.getContext();
        SdkRuntime.post(new IntentLaunchTask(null, context, extrasJson, intent));
        return true;
    }

    public class JsApi {
        @JavascriptInterface
        public boolean sendIntent(String intentUri, String extrasJson) {
            return SendIntentJsInterface.this.sendIntent(intentUri, extrasJson);
        }

        @JavascriptInterface
        public boolean sendIntent(String intentUri) {
            return SendIntentJsInterface.this.sendIntent(intentUri, null);
        }
    }
}
