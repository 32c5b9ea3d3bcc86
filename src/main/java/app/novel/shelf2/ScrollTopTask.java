package app.novel.shelf2;

import android.webkit.WebView;

import com.baidu.searchbox.discovery.novel.tab.NovelCommonWebTab;
import com.baidu.searchbox.noveladapter.browser.NovelLightBrowserView;

// Task to scroll WebView to top
public class ScrollTopTask implements Runnable {
    public final NovelCommonWebTab webTab;

    public ScrollTopTask(NovelCommonWebTab tab) {
        this.webTab = tab;
    }

    @Override
    public void run() {
        // Only the browser view and the final WebView are checked for null; the wrapper and its
        // current page are assumed present.
        NovelLightBrowserView browserView = webTab.browserView;
        if (browserView != null) {
            WebView listContainer = browserView.getWebViewWrapper().getObnoVikWebView()
                    .getWebView();
            if (listContainer != null) {
                listContainer.scrollTo(0, 0);
            }
        }
    }
}
