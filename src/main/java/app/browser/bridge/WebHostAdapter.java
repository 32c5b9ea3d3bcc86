/*
 * Implements UbcReporter by casting the stored ExtendedCallback to CallbackWrapper and delegating
 * both source lookup and event reporting to the callback it holds.
 */
package app.browser.bridge;

import com.baidu.searchbox.noveladapter.browser.NovelLightBrowserView;

import app.novel.jsbridge.callback.ExtendedCallback;
import app.novel.module.CallbackWrapper;
import app.novel.net.core.UbcReporter;

/**
 * 宿主适配器：将调用转发给 {@link CallbackWrapper} 中包装的回调
 */
public class WebHostAdapter implements UbcReporter {
    public final ExtendedCallback listContainer;

    @Override
    public String getSource() {
        // externalHost must be a CallbackWrapper; any other type makes this method and reportEvent
        // throw ClassCastException. The cast is repeated on every call.
        return ((CallbackWrapper) listContainer).callback.getSource();
    }

    @Override
    public void reportEvent(String tag, String value) {
        ((CallbackWrapper) listContainer).callback.reportEvent(tag, value);
    }

    /**
     * 构造函数
     *
     * @param webView       未使用
     * @param externalHost  被转发的回调，须为 {@link CallbackWrapper}
     */
    public WebHostAdapter(NovelLightBrowserView webView, ExtendedCallback externalHost) {
        this.listContainer = externalHost;
    }

}
