package app.novel.module;

import app.novel.net.core.UbcReporter;
import app.novel.jsbridge.callback.ExtendedCallback;

/**
 * Exposes the caller's UbcReporter as an ExtendedCallback, keeping cb as given.
 */
public class CallbackWrapper implements ExtendedCallback {

    public final UbcReporter callback;

    public CallbackWrapper(NovelModule module, UbcReporter cb) {
        // module 参数未使用
        this.callback = cb;
    }
}
