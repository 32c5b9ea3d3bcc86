/*
 * Extends LightBrowserView.PageCallback with the page life cycle of a BdSailorWebView: loading
 * start, page start and finish, title, favicon and progress updates, errors, history and URL
 * changes, back handling and teardown. Two methods hand results back to the caller:
 * shouldOverrideUrl returns a boolean and shouldInterceptRequest returns a WebResourceResponse.
 */
package app.browser.webview.host;

import android.graphics.Bitmap;
import android.webkit.WebResourceResponse;

import com.baidu.browser.sailor.BdSailorWebView;
import com.baidu.searchbox.lightbrowser.view.LightBrowserView;

public interface WebViewClientListener extends LightBrowserView.PageCallback {

    void onDestroyed();

    boolean canHandleBack();

    void onLoadingStarted();

    boolean shouldOverrideUrl(BdSailorWebView webView, String url);

    void onPageStarted(BdSailorWebView webView, String url);

    void onPageFinished(BdSailorWebView webView, String url);

    void onTitleReceived(BdSailorWebView webView, String title);

    void onProgressChanged(BdSailorWebView webView, int newProgress);

    void onPageFaviconReceived(BdSailorWebView webView, String url, Bitmap favicon);

    WebResourceResponse shouldInterceptRequest(BdSailorWebView webView, String url);

    void onReceivedError(BdSailorWebView webView, int errorCode, String description, String failingUrl);

    void onHistoryUpdated(BdSailorWebView webView, String url, boolean isReload);

    void onUrlChanged(String requestUrl);
}
