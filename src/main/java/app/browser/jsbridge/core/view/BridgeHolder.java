/*
 * Wraps a LightBrowserWebView as the callback type GoBackJSInterface expects, which gives tasks
 * such as BackPressHandler access to the view.
 */
package app.browser.jsbridge.core.view;

import app.browser.jsbridge.webview.base.js.GoBackJSInterface;

import com.baidu.searchbox.lightbrowser.view.LightBrowserWebView;

public class BridgeHolder implements GoBackJSInterface.JsCallback {

    public final LightBrowserWebView webView;

    public BridgeHolder(LightBrowserWebView view) {
        this.webView = view;
    }
}
