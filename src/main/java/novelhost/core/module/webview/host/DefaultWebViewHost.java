package novelhost.core.module.webview.host;

import com.baidu.searchbox.lightbrowser.view.LightBrowserWebView;

import novelreader.sdk.api.common.util.WebViewHost;

/** The app's own web view host: keeps the light web view the reader attached last. */
public class DefaultWebViewHost implements WebViewHost {
    private LightBrowserWebView webView;

    public void attachWebView(LightBrowserWebView view) {
        this.webView = view;
    }

    @Override
    public LightBrowserWebView getWebView() {
        return webView;
    }
}
