package app.browser.bridge;

import com.baidu.searchbox.lightbrowser.view.LightBrowserView;
import com.baidu.searchbox.noveladapter.browser.NovelLightBrowserWebViewWarpper;

import AppConfig.InjectJsRunnable.AdSourceConfig.ButtonClickCallback;

public class ObnoVikProvider implements ButtonClickCallback {
    public LightBrowserView browserView;

    public ObnoVikProvider(LightBrowserView obnoVikView) {
        this.browserView = obnoVikView;
    }

    public NovelLightBrowserWebViewWarpper getNovelWebView() {
        LightBrowserView obnoVikView = this.browserView;
        // Returns null when there is no view or getLightWebView() gives null. Otherwise it builds a
        // new wrapper on each call.
        if (obnoVikView == null || obnoVikView.getLightWebView() == null) {
            return null;
        }
        return new NovelLightBrowserWebViewWarpper(this.browserView.getLightWebView());
    }
}
