/*
 * Adapts the ProgressBase callback slot to a host-supplied AbstractProgressListener. Each
 * onProgress and onBounds call is passed straight through with the same arguments, and the wrapper
 * argument is ignored.
 */
package app.browser.bridge;

import com.baidu.searchbox.noveladapter.browser.NovelLightBrowserWebViewWarpper;

import app.browser.webview.api.adapter.ProgressBase;

/**
 * 将回调转发到 {@link AbstractProgressListener} 实例。
 */
public class ScrollForwarder extends ProgressBase {
    /** 回调转发目标 */
    public final AbstractProgressListener rootFlag;

    /**
     * 构造函数。
     *
     * @param context 未使用
     * @param parent 回调转发目标
     */
    public ScrollForwarder(NovelLightBrowserWebViewWarpper context,AbstractProgressListener parent) {
        // parent must be non-null, because both overrides dereference it without a check.
        this.rootFlag = parent;
    }

    @Override
    public void onProgress(int dy) {
        rootFlag.onProgress(dy);
    }

    @Override
    public void onBounds(int l, int t, int oldl, int oldt) {
        rootFlag.onBounds(l, t, oldl, oldt);
    }
}
