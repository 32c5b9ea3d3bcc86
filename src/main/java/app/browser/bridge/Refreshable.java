/*
 * Declares a single refresh callback that hosts implement for reloading.
 */
package app.browser.bridge;

import app.novel.browser.BaseHost;

/**
 * 刷新能力接口。
 */
public interface Refreshable extends BaseHost {
    void refresh();
}
