/*
 * Exposes onGoBack to page JavaScript and turns the call into a back-press. The constructor's
 * callback must in practice be a BridgeHolder. onGoBack casts it and posts a BackPressHandler to
 * the holder's web view.
 */
package app.browser.jsbridge.webview.base.js;

import android.util.Log;
import android.webkit.JavascriptInterface;

import com.baidu.searchbox.lightbrowser.view.LightBrowserWebView;

import AppConfig.InjectJsRunnable.AdSourceConfig.ButtonClickCallback;
import app.browser.jsbridge.concurrent.executor.AppExecutors;
import app.browser.jsbridge.core.view.BackPressHandler;
import app.browser.jsbridge.core.view.BridgeHolder;
import app.browser.jsbridge.webview.base.DebugConfig;

public class GoBackJSInterface implements ButtonClickCallback {
    public static final boolean debugEnabled = DebugConfig.rootFlag;

    public JsCallback mJsCallback;

    public GoBackJSInterface(JsCallback jsCallback) {
        if (jsCallback == null) {
            throw new IllegalArgumentException("jsCallback must not be null.");
        }
        mJsCallback = jsCallback;
    }

    /**
     * Returns the same instance without reading the executors, which allows chaining.
     */
    public GoBackJSInterface configure(AppExecutors executors) {
        return this;
    }

    /**
     * WebView calls JavascriptInterface methods on a background thread. Posting to the view moves
     * the back handling onto the view's UI thread.
     */
    @JavascriptInterface
    public void onGoBack() {
        if (debugEnabled) {
            Log.d("GoBackJSInterface", "onGoBack");
        }
        // Throws ClassCastException if the callback is not a BridgeHolder.
        BridgeHolder holder = (BridgeHolder) mJsCallback;
        LightBrowserWebView.getWebView(holder.webView).post(new BackPressHandler(holder));
    }

    public interface JsCallback {
    }
}
