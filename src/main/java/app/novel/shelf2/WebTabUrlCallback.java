/*
 * Supplies the web tab's current page URL through the provider's getSkinName hook, reading it from
 * the tab's web view adapter.
 */
package app.novel.shelf2;

import com.baidu.searchbox.discovery.novel.tab.NovelWebTab;

import app.searchbox.novel.runtime.net.PageUrlProvider;
import browser.core.web.kernel.sailor.bridge.wrapper.SailorWebViewWrapper;

public class WebTabUrlCallback extends PageUrlProvider {

    public final NovelWebTab webTab;

    public WebTabUrlCallback(NovelWebTab webTab) {
        this.webTab = webTab;
    }

    @Override
    public String getSkinName() {
        SailorWebViewWrapper webViewAdapter = webTab.webViewWrapper.getWebViewAdapter();
        // Stays null when the wrapper has no adapter, so callers can receive a null URL.
        String result = null;
        if (webViewAdapter != null) {
            result = webViewAdapter.getUrl();
        }
        return result;
    }

}
