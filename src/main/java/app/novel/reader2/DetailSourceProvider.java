/*
 * Supplies the detail activity's current web page URL through the provider's getSkinName hook.
 */
package app.novel.reader2;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelDetailActivity;

import app.searchbox.novel.runtime.net.PageUrlProvider;
import android.webkit.WebView;

public class DetailSourceProvider extends PageUrlProvider {

    public final DiscoveryNovelDetailActivity activity;

    public DetailSourceProvider(DiscoveryNovelDetailActivity discoveryNovelDetailActivity) {
        this.activity = discoveryNovelDetailActivity;
    }

    // URL of the detail page's web view, or null when there is none.
    @Override
    public String getSkinName() {
        WebView webViewAdapter;
        // Either the wrapper or its web view may be absent. The assignment inside the condition
        // fetches the web view once, so the null check and getUrl use the same instance.
        if (DiscoveryNovelDetailActivity.getWebViewWrapper(this.activity) == null || (webViewAdapter = DiscoveryNovelDetailActivity.getWebViewWrapper(this.activity).getWebViewAdapter()) == null) {
            return null;
        }
        return webViewAdapter.getUrl();
    }
}
