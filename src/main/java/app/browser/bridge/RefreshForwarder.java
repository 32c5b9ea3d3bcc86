package app.browser.bridge;

import com.baidu.searchbox.noveladapter.browser.NovelLightBrowserWebViewWarpper;

import app.novel.browser.core.callback.ResultReceiver;

/**
 * 将刷新回调转发到外部的 {@link Refreshable} 实例。
 */
public class RefreshForwarder implements ResultReceiver {
    /** 外部刷新监听器 */
    public final Refreshable listContainer;

    /**
     * 构造函数。
     *
     * @param context 未使用
     * @param parent 外部刷新监听器
     */
    public RefreshForwarder(NovelLightBrowserWebViewWarpper context, Refreshable parent) {
        // The context argument is ignored. A null parent is stored unchecked and throws
        // NullPointerException when refresh is called.
        this.listContainer = parent;
    }

    @Override
    public void refresh() {
        listContainer.refresh();
    }
}
