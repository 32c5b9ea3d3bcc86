/*
 * Supplies a page URL to the shared PageUrlProvider contract by reading it from the web view
 * wrapper that the activity's presenter holds.
 */
package app.novel.reader2;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelSecondActivity;

import app.searchbox.novel.runtime.net.PageUrlProvider;
import browser.core.web.kernel.sailor.bridge.wrapper.SailorWebViewWrapper;

public class AdCreative extends PageUrlProvider {
    public final DiscoveryNovelSecondActivity activity;

    public AdCreative(DiscoveryNovelSecondActivity discoveryNovelSecondActivity) {
        activity = discoveryNovelSecondActivity;
    }

    @Override
    public String getSkinName() {
        SailorWebViewWrapper wrapper = DiscoveryNovelSecondActivity.getPresenter(activity).getWebViewWrapper();
        // With no wrapper yet, the method returns null instead of a URL, so callers must handle
        // null.
        if (wrapper != null) {
            return wrapper.getUrl();
        }
        return null;
    }
}
