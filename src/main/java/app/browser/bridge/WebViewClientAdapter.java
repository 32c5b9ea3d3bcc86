/*
 * Forwards web view client events from a BdSailorWebView to a BrowserListener. Forwarded callbacks
 * that carry a view wrap it in a new SailorWebViewWrapper on each call, or pass null for a null
 * view. The listener therefore sees only the wrapper type and should not rely on one wrapper being
 * the same object across calls. Lifecycle, URL-change and back-handling calls pass through with
 * their arguments unchanged.
 */
package app.browser.bridge;

import app.novel.browser.BaseHost;
import android.graphics.Bitmap;
import android.webkit.WebResourceResponse;

import com.baidu.browser.sailor.BdSailorWebView;

import app.browser.webview.host.WebViewClientListener;
import browser.core.web.kernel.sailor.bridge.wrapper.SailorWebViewWrapper;

public class WebViewClientAdapter implements WebViewClientListener {
    public final BrowserListener delegate;

    public WebViewClientAdapter(BaseHost adCallback, BrowserListener browserListener) {
        this.delegate = browserListener;
    }

    @Override
    public boolean shouldOverrideUrl(BdSailorWebView bdSailorWebView, String url) {
        return this.delegate.shouldOverrideUrl(bdSailorWebView == null ? null : new SailorWebViewWrapper(bdSailorWebView), url);
    }

    @Override
    public void onPageStarted(BdSailorWebView bdSailorWebView, String url) {
        this.delegate.onPageStarted(bdSailorWebView == null ? null : new SailorWebViewWrapper(bdSailorWebView), url);
    }

    @Override
    public void onPageFaviconReceived(BdSailorWebView bdSailorWebView, String url, Bitmap favicon) {
        this.delegate.onPageFaviconReceived(bdSailorWebView == null ? null : new SailorWebViewWrapper(bdSailorWebView), url, favicon);
    }

    @Override
    public void onHistoryUpdated(BdSailorWebView bdSailorWebView, String url, boolean isReload) {
        this.delegate.onHistoryUpdated(bdSailorWebView == null ? null : new SailorWebViewWrapper(bdSailorWebView), url, isReload);
    }

    @Override
    public void onUrlChanged(String url) {
        this.delegate.onUrlChanged(url);
    }

    @Override
    public void onLoadingStarted() {
        this.delegate.onLoadingStarted();
    }

    @Override
    public void onResume() {
        this.delegate.onResume();
    }

    @Override
    public void onPause() {
        this.delegate.onPause();
    }

    @Override
    public void g() {
        this.delegate.g();
    }

    @Override
    public void onDestroy() {
        this.delegate.onDestroy();
    }

    /**
     * Requests are not intercepted here: the listener is not consulted, and this method always
     * returns null whatever the view or URL.
     */
    @Override
    public WebResourceResponse shouldInterceptRequest(BdSailorWebView bdSailorWebView, String url) {
        return null;
    }

    /**
     * onDestroy and onDestroyed go to the listener as two separate calls, and neither one triggers
     * the other here.
     */
    @Override
    public void onDestroyed() {
        this.delegate.onDestroyed();
    }

    @Override
    public void onReceivedError(BdSailorWebView bdSailorWebView, int code, String msg, String url) {
        // The error code and message are passed on as received, with no mapping or filtering.
        this.delegate.onReceivedError(bdSailorWebView == null ? null : new SailorWebViewWrapper(bdSailorWebView), code, msg, url);
    }

    @Override
    public boolean canHandleBack() {
        // Whether back is handled depends only on the listener's answer.
        return this.delegate.canHandleBack();
    }

    @Override
    public void onStart() {
        this.delegate.onStart();
    }

    @Override
    public void onPageFinished(BdSailorWebView bdSailorWebView, String url) {
        this.delegate.onPageFinished(bdSailorWebView == null ? null : new SailorWebViewWrapper(bdSailorWebView), url);
    }

    @Override
    public void onTitleReceived(BdSailorWebView bdSailorWebView, String title) {
        this.delegate.onTitleReceived(bdSailorWebView == null ? null : new SailorWebViewWrapper(bdSailorWebView), title);
    }

    @Override
    public void onProgressChanged(BdSailorWebView bdSailorWebView, int newProgress) {
        // The progress value is passed on as received, without range checks.
        this.delegate.onProgressChanged(bdSailorWebView == null ? null : new SailorWebViewWrapper(bdSailorWebView), newProgress);
    }
}
