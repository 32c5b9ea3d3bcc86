package app.novel.jsbridge;

import app.searchbox.novel.bridge.skin.SkinBridgeBase;
import app.searchbox.novel.runtime.net.ResponseCallback;

public class NovelSkinWrapper extends SkinBridgeBase {

    private final ResponseCallback delegate;

    /**
     * novelWebBridge is not stored; getSkinName forwards only to responseCallback, which must be
     * non-null.
     */
    public NovelSkinWrapper(NovelWebBridge novelWebBridge, ResponseCallback responseCallback) {
        this.delegate = responseCallback;
    }

    @Override
    public String getSkinName() {
        return this.delegate.getSkinName();
    }
}
