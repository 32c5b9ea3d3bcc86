/*
 * Implements UbcReporter by casting the held ExtendedCallback to ExtendedCallbackImpl and calling
 * the same method on its delegate.
 */
package app.novel.jsbridge.callback;

import app.novel.net.core.UbcReporter;
import app.novel.jsbridge.web.callback.internal.ExtendedCallbackImpl;

/**
 * 回调包装类，将回调 ID 查询与事件上报转发给 ExtendedCallback 的内部委托。
 */
public final class CallbackForwarder implements UbcReporter {
    public final ExtendedCallback listContainer;

    public CallbackForwarder(ExtendedCallback container) {
        this.listContainer = container;
    }

    /**
     * The cast assumes an ExtendedCallbackImpl; any other implementation throws ClassCastException
     * on the first call.
     */
    @Override
    public String getCallbackId() {
        // 获取回调标识符
        return ((ExtendedCallbackImpl) listContainer).delegate.getCallbackId();
    }

    @Override
    public void reportEvent(String value1, String value2) {
        // 转发事件上报请求
        ((ExtendedCallbackImpl) listContainer).delegate.reportEvent(value1, value2);
    }
}
