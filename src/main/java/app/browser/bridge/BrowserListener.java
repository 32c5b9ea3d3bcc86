package app.browser.bridge;

import android.graphics.Bitmap;

import app.novel.browser.BaseHost;
import browser.core.web.kernel.sailor.bridge.wrapper.SailorWebViewWrapper;

/**
 * 浏览器事件监听器，用于监听 WebView 相关事件
 */
public interface BrowserListener extends BaseHost {
    /**
     * Adapted by BrowserListenerAdapter only when WebViewController receives a non-null listener;
     * otherwise the presenter gets null.
     */
    void onLoadingStarted();

    boolean canHandleBack();

    void lastRiskConditionKeysKey(SailorWebViewWrapper wrapper, String url);

    void onStart();

    boolean shouldOverrideUrl(SailorWebViewWrapper wrapper, String url);

    void onResume();

    void onDestroy();

    void onError(SailorWebViewWrapper wrapper, int code, String msg, String url);

    void onPageVisibility(SailorWebViewWrapper wrapper, String url, boolean visible);

    void onScroll(SailorWebViewWrapper wrapper, int dy);

    /**
     * Declared separately from onDestroy, so implementers must handle each callback on its own.
     */
    void onDestroyed();

    void onFavicon(SailorWebViewWrapper wrapper, String url, Bitmap favicon);

    void onDownloadStart(SailorWebViewWrapper wrapper, String url);

    void onUrlChanged(String url);

    void onReceivedTitle(SailorWebViewWrapper wrapper, String title);
}
