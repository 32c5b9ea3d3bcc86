/*
 * Native-to-page bridge base that pushes script into the attached web view, either at once through
 * evaluateJs or later through postJs, which wraps a method name and params in a JsInvokeTask
 * posted to the view's queue. Page script can call injectJS and showSoftInput. injectJS reads an
 * asset on a background executor and turns it into a self-injecting script before evaluating it.
 * The constructor attaches a JsInvokeRecorder only when the view's kernel core supplies a holder;
 * otherwise holder stays null until setHolder is called.
 */
package app.browser.jsbridge;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.baidu.browser.sailor.BdSailorWebView;
import com.baidu.searchbox.lightbrowser.view.LightBrowserWebView;
import com.baidu.searchbox.ng.browser.NgWebView;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

import app.browser.core.JsQueryCallback;
import app.browser.core.stats.jsinvoke.DefaultJsInvokeRecorder;
import app.browser.core.stats.jsinvoke.JsInvokeEvent;
import app.browser.core.stats.jsinvoke.JsInvokeHolder;
import app.browser.core.stats.jsinvoke.JsInvokeRecorder;
import app.novel.net.AppConfig;
import app.browser.core.util.TaskExecutor;
import app.browser.core.webview.kernel.WebViewCore;
import app.core.SdkRuntime;

/**
 * 扩展原生与 JS 之间调用流程
 */
public abstract class BaseJsInterface implements JsQueryCallback {
    public BdSailorWebView webView;
    public Context context;

    /**
     * Does nothing without a view, with an empty script, or once the view is destroyed. A missing
     * prefix is added, so "alert(1)" becomes "javascript:alert(1)".
     */
    public void evaluateJs(final String js) {
        if (webView != null && !TextUtils.isEmpty(js)) {
            if (webView.isDestroyed()) {
                return;
            }
            String action = js;
            if (!action.startsWith("javascript:")) {
                action = "javascript:" + action;
            }
            if (AppConfig.DEBUG) {
                Log.d("BaseJavaScriptInterface", "share result:" + action);
            }
            // From API 19 the script runs through evaluateJavascript with no result callback.
            // Older versions fall back to loading it as a javascript: URL.
            if (Build.VERSION.SDK_INT >= 19) {
                webView.evaluateJavascript(action, null);
            } else {
                webView.loadUrl(action);
            }
        }
    }

    public JsInvokeRecorder holder;

    public void setHolder(JsInvokeHolder holder) {
        // The recorder is labelled with the concrete subclass's simple name, so recorded events
        // name the actual interface and not this base class.
        this.holder = new DefaultJsInvokeRecorder(holder, getClass().getSimpleName());
    }

    public BaseJsInterface(Context context, BdSailorWebView webView) {
        this.context = context;
        this.webView = webView;
        // Only a view whose kernel core provides a web-view holder gets a recorder here.
        if (webView instanceof NgWebView) {
            WebViewCore core = ((NgWebView) webView).getWebViewCore();
            if (core instanceof LightBrowserWebView) {
                setHolder(((LightBrowserWebView) core).getWebViewHolder());
            }
        }
    }

    public void invokeWithJson(JSONObject result, String cb) {
        invokeCallback(result, cb);
    }

    public void evaluateScript(String js) {
        evaluateJs(js);
    }

    public void invokeMethod(String methodName, String params) {
        postJs(methodName, params);
    }

    public void invokeCallback(JSONObject result, String cb) {
        // Skipped when the result is null or the callback name is empty. Otherwise the callback is
        // invoked with the JSON text as its single argument.
        if (result != null && !TextUtils.isEmpty(cb)) {
            postJs(cb, result.toString());
        }
    }

    /**
     * Returns "" for a null context, an empty name or an IO failure. The asset is read in one call
     * into a buffer sized by available().
     */
    public final String loadAssetScript(Context context, final String fileName) {
        String jsScript = "";
        if (context != null && !TextUtils.isEmpty(fileName)) {
            try (InputStream in = context.getAssets().open(fileName)) {
                byte[] src = new byte[in.available()];
                in.read(src);
                in.close();
                // Base64 lets any asset text sit inside a single-quoted JS string literal with no
                // escaping. The page decodes it with atob and appends it as a script element under
                // head.
                String encodeStr = Base64.encodeToString(src, Base64.NO_WRAP);
                jsScript = "javascript:(function() {" +
                        "var parent = document.getElementsByTagName('head').item(0);" +
                        "var script = document.createElement('script');" +
                        "script.type = 'text/javascript';" +
                        "script.innerHTML = window.atob('" + encodeStr + "');" +
                        "parent.appendChild(script)})()";
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return jsScript;
    }

    public void postJs(String methodName, String params) {
        // The call is queued on the view rather than run inline, so it runs later on the view's
        // thread and not on the caller's.
        if (webView != null) {
            JsInvokeTask task = new JsInvokeTask(this, methodName, params);
            webView.post(task);
        }
    }

    /**
     * Page script calls this off the main thread. The asset read is moved onto TaskExecutor, and
     * the result is evaluated back on the main thread.
     */
    @JavascriptInterface
    public void injectJS(String key) {
        TaskExecutor.executeWithPriority(
                new InjectJsRunnable(this, key),
                "injectJs",
                1, 0L);
    }

    @JavascriptInterface
    public void showSoftInput(String method) {
        // The call is recorded before any input is checked, so empty or malformed requests are
        // counted too.
        JsInvokeEvent task = new JsInvokeEvent(holder);
        task.methodName ="showSoftInput";
        task.execute();

        if (TextUtils.isEmpty(method)) {
            return;
        }

        if (context == null) {
            return;
        }

        // If the JSON is invalid, key stays "" and matches neither branch, so nothing happens.
        String key = "";
        try {
            JSONObject params = new JSONObject(method);
            key = params.optString("key");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // For example {"key":"0"} shows the soft keyboard, while {"key":"1"} hides it using the
        // decor view's window token, and only when the context is an Activity.
        if (TextUtils.equals("0", key)) {
            SdkRuntime.setSoftInputShown(context, true);

        } else if (TextUtils.equals("1", key)) {
            if (context instanceof Activity) {
                SdkRuntime.hideSoftInputFromWindow(context, ((Activity) context).getWindow().getDecorView().getWindowToken());
            }
        }

    }

}
