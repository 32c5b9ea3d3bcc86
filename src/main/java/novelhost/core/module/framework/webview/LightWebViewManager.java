package novelhost.core.module.framework.webview;

import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;

import com.baidu.browser.sailor.BdSailorWebView;
import com.baidu.searchbox.noveladapter.browser.NovelLightBrowserWebViewWarpper;

import novelhost.core.module.webview.host.DefaultWebViewHost;
import novelreader.sdk.api.common.util.WebViewHost;

/**
 * Sets up the light web views the reader embeds: page client, cache mode and script settings, and
 * the host the views are attached to (a DefaultWebViewHost unless the app sets another).
 */
public class LightWebViewManager {
    private static volatile LightWebViewManager instance;

    public WebViewHost webViewHost = new DefaultWebViewHost();

    public static LightWebViewManager getInstance() {
        if (instance == null) {
            synchronized (LightWebViewManager.class) {
                if (instance == null) {
                    instance = new LightWebViewManager();
                }
            }
        }
        return instance;
    }

    private static BdSailorWebView webViewOf(NovelLightBrowserWebViewWarpper wrapper) {
        if (wrapper == null || wrapper.lightWebView == null) {
            return null;
        }
        return wrapper.lightWebView.webView;
    }

    /** Page client and cache mode (a WebSettings LOAD_* value, e.g. 2 for no cache). */
    public void configureWebView(NovelLightBrowserWebViewWarpper wrapper, WebViewClient client, int cacheMode) {
        BdSailorWebView webView = webViewOf(wrapper);
        if (webView == null) {
            return;
        }
        if (client != null) {
            webView.setWebViewClient(client);
        }
        webView.getSettings().setCacheMode(cacheMode);
    }

    /** Scripts and DOM storage on; a WebChromeClient passed as chromeClient is set too. */
    public void configureWebViewExtras(NovelLightBrowserWebViewWarpper wrapper, WebViewClient client, Object chromeClient) {
        BdSailorWebView webView = webViewOf(wrapper);
        if (webView == null) {
            return;
        }
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        if (chromeClient instanceof WebChromeClient) {
            webView.setWebChromeClient((WebChromeClient) chromeClient);
        }
    }
}
