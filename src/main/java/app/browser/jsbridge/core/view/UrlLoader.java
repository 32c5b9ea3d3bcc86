/*
 * Runnable that runs a script in a LightBrowserWebView by loading it as a javascript: URL.
 */
package app.browser.jsbridge.core.view;

import app.common.util.text.ChapterSourceStrings;

import com.baidu.searchbox.lightbrowser.view.LightBrowserWebView;

public class UrlLoader implements Runnable {

    public final LightBrowserWebView webView;
    public final String url;

    public UrlLoader(LightBrowserWebView view, String s) {
        this.webView = view;
        this.url = s;
    }

    @Override
    public void run() {
        String jsUrl = this.url;
        // The scheme is added only when missing, so a url that already starts with javascript: is
        // loaded unchanged.
        if (!this.url.startsWith("javascript:")) {
            jsUrl = ChapterSourceStrings.addPrefix("javascript:", this.url);
        }
        LightBrowserWebView.getWebView(this.webView).loadUrl(jsUrl);
    }
}
