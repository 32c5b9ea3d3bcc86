/*
 * Declares the callbacks a host receives over the page and screen lifecycle: loading and page
 * start, progress, title, favicon, URL and history changes, errors and page finish, plus start,
 * resume, pause and destroy. canHandleBack and shouldOverrideUrl return booleans that let the host
 * take over back presses or URL loads.
 */
package app.browser.bridge;

import android.graphics.Bitmap;

import app.novel.browser.BaseHost;
import browser.core.web.kernel.sailor.bridge.wrapper.SailorWebViewWrapper;

/**
 * 浏览器事件监听器，用于监听 WebView 相关事件
 */
public interface BrowserListener extends BaseHost {
    void onLoadingStarted();

    boolean canHandleBack();

    void onPageStarted(SailorWebViewWrapper wrapper, String url);

    void onStart();

    boolean shouldOverrideUrl(SailorWebViewWrapper wrapper, String url);

    void onResume();

    void onPause();

    /** 关闭页面（宿主页面回调的 g）。 */
    void g();

    void onDestroy();

    void onReceivedError(SailorWebViewWrapper wrapper, int code, String msg, String url);

    void onHistoryUpdated(SailorWebViewWrapper wrapper, String url, boolean isReload);

    void onProgressChanged(SailorWebViewWrapper wrapper, int newProgress);

    void onDestroyed();

    void onPageFaviconReceived(SailorWebViewWrapper wrapper, String url, Bitmap favicon);

    void onPageFinished(SailorWebViewWrapper wrapper, String url);

    void onUrlChanged(String url);

    void onTitleReceived(SailorWebViewWrapper wrapper, String title);
}
