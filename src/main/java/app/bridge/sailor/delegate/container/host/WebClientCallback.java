package app.bridge.sailor.delegate.container.host;

import android.graphics.Bitmap;
import android.webkit.WebResourceResponse;

import com.baidu.browser.sailor.BdSailorWebView;

/**
 * 网页容器转给宿主的网页事件（容器的 webViewCallback）。
 */
public interface WebClientCallback {
    void onProgressChanged(BdSailorWebView webView, int newProgress);

    void onReceivedTitle(BdSailorWebView webView, String title);

    void onReceivedError(BdSailorWebView webView, int errorCode, String description, String failingUrl);

    boolean shouldOverrideUrlLoading(BdSailorWebView webView, String url);

    void onLoadResource(BdSailorWebView webView, String url);

    void onPageStarted(BdSailorWebView webView, String url, Bitmap favicon);

    void doUpdateVisitedHistory(BdSailorWebView webView, String url, boolean isReload);

    /** 返回 null 时不拦截这个请求。 */
    WebResourceResponse shouldInterceptRequest(BdSailorWebView webView, String url);

    /** 请求被 shouldInterceptRequest 拦下并给了内容之后。 */
    void onResourceIntercepted(String url);
}
