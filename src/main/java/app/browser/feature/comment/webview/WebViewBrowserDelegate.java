package app.browser.feature.comment.webview;

import app.browser.webview.host.AbstractBrowserDelegate;
import app.browser.webview.host.BrowserHost;

/**
 * 带网页的浏览器代理：工具栏（ToolbarController）从它的宿主取 Intent 和 Activity，选中工具时调它的
 * onActionSelected。
 */
public abstract class WebViewBrowserDelegate extends AbstractBrowserDelegate {

    public WebViewBrowserDelegate(BrowserHost browserHost) {
        super(browserHost);
    }
}
