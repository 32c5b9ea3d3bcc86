/*
 * Adapts a PageUrlProvider to SkinBridgeBase, answering getSkinName by forwarding the call to the
 * provider given at construction.
 */
package app.novel.jsbridge;

import app.searchbox.novel.bridge.skin.SkinBridgeBase;
import app.searchbox.novel.runtime.net.PageUrlProvider;

public class SearchSkinWrapper extends SkinBridgeBase {

    private final PageUrlProvider delegate;

    public SearchSkinWrapper(NovelWebBridge bridge, PageUrlProvider delegate) {
        // A null delegate is accepted here but makes getSkinName throw a NullPointerException.
        this.delegate = delegate;
    }

    @Override
    public String getSkinName() {
        return this.delegate.getSkinName();
    }
}
