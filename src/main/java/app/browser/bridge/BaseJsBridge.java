/*
 * Provides the shared JavaScript bridge behaviour on top of BaseJsInterface, working on the
 * inherited webView and context fields. invokeWithJson turns a JSON object into a string and
 * passes it to invokeMethod, which posts a JsInvokeTask onto the web view's queue. evaluateScript
 * runs raw script text directly on the current web view. setWebView and setContext replace the
 * held references at any time, so later calls act on whatever was set last.
 */
package app.browser.bridge;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebView;

import app.common.util.text.ChapterSourceStrings;
import app.novel.browser.BaseHost;
import app.novel.util.ConfigValues;
import app.browser.jsbridge.BaseJsInterface;
import app.browser.jsbridge.JsInvokeTask;
import browser.core.web.kernel.sailor.bridge.wrapper.SailorWebViewWrapper;
import com.baidu.browser.sailor.BdSailorWebView;
import org.json.JSONObject;

/**
 * 基础 JS 桥接抽象类。
 */
public abstract class BaseJsBridge extends BaseJsInterface implements BaseHost {

    /**
     * A null wrapper gives the superclass a null web view, so script and invoke calls do nothing
     * until setWebView supplies one.
     */
    public BaseJsBridge(Context context, SailorWebViewWrapper webViewWrapper) {
        super(context, webViewWrapper == null ? null : webViewWrapper.webView);
    }

    @Override
    public void invokeWithJson(JSONObject object, String callback) {
        // A null object or an empty callback name drops the call; otherwise {"a":1} with callback
        // "cb" becomes invokeMethod("cb", "{\"a\":1}").
        if (object != null && !TextUtils.isEmpty(callback)) {
            invokeMethod(callback, object.toString());
        }
    }

    @Override
    public void evaluateScript(String script) {
        // The field is read once, so the check and every later call use the same instance even if
        // setWebView replaces the field meanwhile.
        BdSailorWebView currentWebView = webView;
        if (currentWebView == null) {
            return;
        }

        if (!TextUtils.isEmpty(script) && !currentWebView.ERbZOsāERbZOsޡā()) {
            // For example "foo()" becomes "javascript:foo()", while a script that already has the
            // prefix is left unchanged.
            if (!script.startsWith("javascript:")) {
                script = ChapterSourceStrings.concat("javascript:", script);
            }

            if (ConfigValues.debugEnabled) {
                ChapterSourceStrings.logInfo("share result:", script, "BaseJavaScriptInterface");
            }

            // evaluateJavascript is available from API 19; older versions run the javascript: URL
            // through loadUrl. The null callback means the script's result is discarded.
            if (Build.VERSION.SDK_INT >= 19) {
                currentWebView.evaluateJavascript(script, null);
            } else {
                currentWebView.loadUrl(script);
            }
        }
    }

    @Override
    public void invokeMethod(String name, String param) {
        WebView currentWebView = webView;
        if (currentWebView != null) {
            // View.post runs JsInvokeTask later on the UI thread, so this may be called from any
            // thread.
            currentWebView.post(new JsInvokeTask(this, name, param));
        }
    }


    public void setWebView(SailorWebViewWrapper webViewWrapper) {
        this.webView = webViewWrapper == null ? null : webViewWrapper.webView;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public Object getTag() {
        return null;
    }

    public Context getContext() {
        return context;
    }


    /**
     * A new wrapper is built on each call, so repeated calls return different wrapper objects
     * around the same web view.
     */
    public SailorWebViewWrapper getWebViewWrapper() {
        if (webView != null) {
            return new SailorWebViewWrapper(webView);
        }
        return null;
    }
}
