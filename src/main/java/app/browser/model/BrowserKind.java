/*
 * Five browser kinds; OTHER and NA are distinct constants.
 */
package app.browser.model;

import AppConfig.InjectJsRunnable.AdSourceConfig.ButtonClickCallback;

public enum BrowserKind implements ButtonClickCallback {
    /**
     * 浏览器类型
     */
    SWAN, BROWSER, LIGHT, OTHER, NA
}
