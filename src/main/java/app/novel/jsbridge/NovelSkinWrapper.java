/*
 * Adapts a PageUrlProvider to SkinBridgeBase by forwarding getSkinName to it, so the skin name
 * always comes from the provider passed in.
 */
package app.novel.jsbridge;

import app.searchbox.novel.bridge.skin.SkinBridgeBase;
import app.searchbox.novel.runtime.net.PageUrlProvider;

public class NovelSkinWrapper extends SkinBridgeBase {

    private final PageUrlProvider delegate;

    public NovelSkinWrapper(NovelWebBridge novelWebBridge, PageUrlProvider responseCallback) {
        // The provider must not be null, or every later getSkinName call throws a
        // NullPointerException.
        this.delegate = responseCallback;
    }

    @Override
    public String getSkinName() {
        return this.delegate.getSkinName();
    }
}
