package app.browser.jsbridge.base.url;

/**
 * 给 JS 桥发出的 scheme 请求标明来源页面的注入者。
 */
public interface JsInjector {
    /** 来源页面的标识（当前网页地址）；没有页面时为空串。 */
    String getInjectorKey();
}
