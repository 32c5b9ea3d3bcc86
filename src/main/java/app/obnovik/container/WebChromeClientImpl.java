/*
 * Chrome client that logs progress and title events when ObnoVikPresenter.DEBUG is set. It runs
 * the adapter's own handling first, then forwards each event to the presenter's webViewCallback
 * when one is set. A received title also becomes the title bar text, unless the presenter's page
 * config exists and declines web titles. The callback field is read again on each event, so a
 * callback that is set or cleared later takes effect on the next event.
 */
package app.obnovik.container;

import android.util.Log;
import android.webkit.WebView;

import com.baidu.browser.sailor.BdSailorWebView;

import app.bridge.sailor.delegate.container.host.PageConfig;
import app.bridge.sailor.delegate.container.host.WebClientCallback;
import app.common.util.text.ChapterSourceStrings;
import browser.sailor.client.adapter.ChromeClientAdapter;

public class WebChromeClientImpl extends ChromeClientAdapter {

    /**
     * 所属Presenter
     */
    public final ObnoVikPresenter presenter;

    /**
     * @param presenter  所属Presenter
     */
    public WebChromeClientImpl(ObnoVikPresenter presenter, AdSetupParams params) {
        this.presenter = presenter;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (ObnoVikPresenter.DEBUG) {
            Log.d("BaseContainerPresenter","onProgressChanged newProgress: "+newProgress);
        }
        super.onProgressChanged(view, newProgress);
        // The callback interface takes the sailor view type, so the plain WebView parameter is
        // cast; a view of any other type throws ClassCastException.
        BdSailorWebView sailorWebView = (BdSailorWebView) view;
        WebClientCallback callback = presenter.webViewCallback;
        if (callback != null) {
            callback.onProgressChanged(sailorWebView, newProgress);
        }
    }

    @Override
    public void onReceivedTitle(WebView webView, String title) {
        if (ObnoVikPresenter.DEBUG) {
            ChapterSourceStrings.debugLog("onReceivedTitle title: ", title, "BaseContainerPresenter");
        }
        super.onReceivedTitle(webView, title);
        // Requires the presenter to be a ObnoVikPresenter2; any other type throws
        // ClassCastException.
        ObnoVikPresenter2 presenter2 = (ObnoVikPresenter2) presenter;
        PageConfig pageConfig = presenter2.pageConfig;
        // 未配置或配置允许时，使用网页标题作为标题栏标题
        if (pageConfig == null || pageConfig.useWebTitle()) {
            presenter2.getTitleBar().setTitle(title);
        }
        BdSailorWebView sailorWebView = (BdSailorWebView) webView;
        WebClientCallback callback = presenter.webViewCallback;
        if (callback != null) {
            callback.onReceivedTitle(sailorWebView, title);
        }
    }


}
