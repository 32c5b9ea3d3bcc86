/*
 * Reports the URL currently loaded in the personal-center activity's web view as the value of
 * getSkinName.
 */
package app.novel.reader2;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelPersonalActivity;

import app.searchbox.novel.runtime.net.PageUrlProvider;
import browser.core.web.kernel.sailor.bridge.wrapper.SailorWebViewWrapper;

public class NovelPersonalInfoBridge extends PageUrlProvider {

    public final DiscoveryNovelPersonalActivity personalActivity;

    public NovelPersonalInfoBridge(DiscoveryNovelPersonalActivity activity) {
        personalActivity = activity;
    }

    @Override public String getSkinName() {
        final SailorWebViewWrapper wrapper = DiscoveryNovelPersonalActivity.getPersonalWebView(personalActivity)
                .getWebViewAdapter();
        // A null adapter yields null; otherwise the wrapped web view's current URL is returned.
        if(wrapper != null) {
            return wrapper.getUrl();
        }
        return null;
    }
}
