/*
 * Holds a WebView as a ButtonClickCallback, and getIndex always returns zero whatever view is
 * held.
 */
package app.browser.bridge;

import com.baidu.webkit.sdk.WebView;

import AppConfig.InjectJsRunnable.AdSourceConfig.ButtonClickCallback;

public class WebViewHolder implements ButtonClickCallback {
    public WebView webView;

    public WebViewHolder(WebView webView) {
        this.webView = webView;
    }

    public int getIndex() {
        return 0;
    }
}
