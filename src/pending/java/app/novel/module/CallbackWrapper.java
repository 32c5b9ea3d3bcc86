package app.novel.module;

import app.novel.router.core.RouteCallback;
import app.novel.jsbridge.callback.ExtendedCallback;

/**
 * Exposes the caller's RouteCallback as an ExtendedCallback, keeping cb as given.
 */
public class CallbackWrapper implements ExtendedCallback {

    public final RouteCallback callback;

    public CallbackWrapper(NovelModule module, RouteCallback cb) {
        // module 参数未使用
        this.callback = cb;
    }
}
