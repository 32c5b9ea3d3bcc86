package app.browser.core.webview.kernel;

import com.baidu.browser.sailor.BdSailorWebView;

/**
 * 网页内核：持有真正显示网页的 Sailor 视图。
 */
public interface WebViewCore {
    /** 内核持有的网页视图。 */
    BdSailorWebView getCoreWebView();
}
