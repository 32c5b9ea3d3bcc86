package com.baidu.searchbox.ng.browser;

import android.content.Context;

import com.baidu.browser.sailor.BdSailorWebView;

import app.browser.core.webview.kernel.WebViewCore;

/**
 * 可缓存复用的 Sailor 网页视图；挂到某个网页内核（如轻浏览器）上后，可由视图找回它的内核。
 */
public class NgWebView extends BdSailorWebView {

    private WebViewCore webViewCore;

    public NgWebView(Context context) {
        super(context);
    }

    public void setWebViewCore(WebViewCore core) {
        this.webViewCore = core;
    }

    /** 视图所挂的内核；还没挂时为 null。 */
    public WebViewCore getWebViewCore() {
        return webViewCore;
    }

    /** 同 getWebViewCore（桥接代码用这个名字）。 */
    public WebViewCore getCore() {
        return webViewCore;
    }
}
