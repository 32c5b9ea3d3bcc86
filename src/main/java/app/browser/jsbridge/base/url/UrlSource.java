package app.browser.jsbridge.base.url;

/**
 * 给 JS 桥提供当前网页地址的来源（如 WebViewUrlProvider 从网页视图取），桥按它判断调用来自哪个页面。
 */
public abstract class UrlSource {
    /** 当前页面的地址；没有页面时为空串。 */
    public abstract String getCurrentUrl();
}
