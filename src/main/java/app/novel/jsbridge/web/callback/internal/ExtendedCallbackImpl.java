package app.novel.jsbridge.web.callback.internal;

import app.novel.jsbridge.callback.ExtendedCallback;
import app.novel.net.core.UbcReporter;

/**
 * 页面回调的实现：回调标识和事件上报都由它包着的委托（当前页面的回调）给出。
 */
public class ExtendedCallbackImpl implements ExtendedCallback {

    public final UbcReporter delegate;

    public ExtendedCallbackImpl(UbcReporter delegate) {
        this.delegate = delegate;
    }
}
