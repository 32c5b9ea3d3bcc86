/*
 * Forwards callback-id lookups and event reports to the delegate of the wrapped
 * ExtendedCallbackImpl, behaving exactly like CallbackForwarder.
 */
package app.novel.jsbridge.callback;

import app.novel.net.core.UbcReporter;
import app.novel.jsbridge.web.callback.internal.ExtendedCallbackImpl;

// 回调包装类，将回调 ID 查询与事件上报转发给内部委托
public final class CallbackWrapper implements UbcReporter {
    public final ExtendedCallback listContainer;

    /**
     * The argument must be an ExtendedCallbackImpl with a non-null delegate, since both methods
     * cast and dereference it on every call.
     */
    public CallbackWrapper(ExtendedCallback wrapper) {
        this.listContainer = wrapper;
    }

    @Override
    public String getCallbackId() {
        return ((ExtendedCallbackImpl) listContainer).delegate.getCallbackId();
    }

    @Override
    public void reportEvent(String eventId, String contentJson) {
        ((ExtendedCallbackImpl) listContainer).delegate.reportEvent(eventId, contentJson);
    }
}
