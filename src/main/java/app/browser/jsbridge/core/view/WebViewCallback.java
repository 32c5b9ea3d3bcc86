/*
 * Receives a Boolean result and, only when it is true and the web view has a callback, calls that
 * callback's g().
 */
package app.browser.jsbridge.core.view;

import app.bridge.sailor.delegate.handler.ValueReceiver;

import com.baidu.searchbox.lightbrowser.view.LightBrowserWebView;

public class WebViewCallback implements ValueReceiver<Boolean> {
    public final LightBrowserWebView webView;

    public WebViewCallback(LightBrowserWebView view) {
        this.webView = view;
    }

    @Override
    public void onResult(Boolean bool) {
        if (bool && LightBrowserWebView.getCallback(webView) != null) {
            LightBrowserWebView.getCallback(webView).g();
        }
    }
}
