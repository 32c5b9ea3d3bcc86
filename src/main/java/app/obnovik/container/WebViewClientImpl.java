/*
 * Web view client that routes page, resource and error events from the sailor view to the
 * presenter's webViewCallback. It reads that field on each event and skips the call when the field
 * is null. Page finish is handled differently: the page's title goes to the title bar under the
 * same page-config rule the chrome client uses. The event then goes to the presenter's own
 * onPageFinished instead of the callback.
 */
package app.obnovik.container;

import android.graphics.Bitmap;
import android.util.Log;
import android.webkit.WebResourceResponse;

import com.baidu.browser.sailor.BdSailorWebView;

import app.bridge.sailor.delegate.container.host.PageConfig;
import app.bridge.sailor.delegate.container.host.WebClientCallback;
import app.common.util.text.ChapterSourceStrings;
import browser.sailor.client.adapter.WebViewClientAdapter;

public class WebViewClientImpl extends WebViewClientAdapter {

    /**
     * 所属Presenter
     */
    public final ObnoVikPresenter presenter;

    /**
     * @param presenter 所属Presenter
     */
    public WebViewClientImpl(ObnoVikPresenter presenter, AdSetupParams params) {
        this.presenter = presenter;
    }

    @Override
    public void onReceivedError(BdSailorWebView bdSailorWebView, int errorCode, String url, String description) {
        if (ObnoVikPresenter.DEBUG) {
            Log.d("BaseContainerPresenter","onReceivedError code: "+errorCode);
        }
        // Errors are only passed on; with no callback they are dropped after the optional debug
        // log.
        WebClientCallback callback = presenter.webViewCallback;
        if (callback != null) {
            callback.onReceivedError(bdSailorWebView, errorCode, url, description);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(BdSailorWebView bdSailorWebView, String url) {
        WebClientCallback callback = presenter.webViewCallback;
        // With no callback the result is false, so the view loads the URL itself; otherwise the
        // callback's answer decides.
        return callback != null && callback.shouldOverrideUrlLoading(bdSailorWebView, url);
    }

    @Override
    public void onLoadResource(BdSailorWebView bdSailorWebView, String url) {
        WebClientCallback callback = presenter.webViewCallback;
        if (callback != null) {
            callback.onLoadResource(bdSailorWebView, url);
        }
    }

    @Override
    public void onPageStarted(BdSailorWebView webView, String url, Bitmap favicon) {
        if (ObnoVikPresenter.DEBUG) {
            ChapterSourceStrings.debugLog("onPageStarted url: ", url, "BaseContainerPresenter");
        }
        WebClientCallback callback = presenter.webViewCallback;
        if (callback != null) {
            callback.onPageStarted(webView, url, favicon);
        }
    }

    @Override
    public void onPageFinished(BdSailorWebView webView, String url) {
        if (ObnoVikPresenter.DEBUG) {
            ChapterSourceStrings.debugLog("onPageFinished url: ", url, "BaseContainerPresenter");
        }
        // The title is read from the view when the page finishes, so the title bar shows the title
        // the loaded page ends with.
        String title = webView.getTitle();
        // Requires the presenter to be a ObnoVikPresenter2; any other type throws
        // ClassCastException.
        ObnoVikPresenter2 presenter2 = (ObnoVikPresenter2) presenter;
        PageConfig pageConfig = presenter2.pageConfig;
        // 未配置或配置允许时，使用网页标题作为标题栏标题
        if (pageConfig == null || pageConfig.useWebTitle()) {
            presenter2.getTitleBar().setTitle(title);
        }
        presenter.onPageFinished(webView, url);
    }

    @Override
    public void doUpdateVisitedHistory(BdSailorWebView bdSailorWebView, String url, boolean isReload) {
        if (ObnoVikPresenter.DEBUG) {
            Log.e("BaseContainerPresenter","doUpdateVisitedHistory--> url = "+url);
        }
        WebClientCallback callback = presenter.webViewCallback;
        if (callback != null) {
            callback.doUpdateVisitedHistory(bdSailorWebView, url, isReload);
        }
    }

    /**
     * 由回调决定是否拦截请求并提供自定义的WebResourceResponse；
     * 拦截时通知回调，否则返回null让原始请求继续。
     */
    @Override
    public WebResourceResponse shouldInterceptRequest(BdSailorWebView bdSailorWebView, String strUrl) {
        WebClientCallback callback = presenter.webViewCallback;
        WebResourceResponse webResourceResponse;
        // The assignment inside the condition runs only when a callback exists. A null response
        // from the callback falls to the else branch, so only a non-null response triggers
        // onResourceIntercepted.
        if (callback != null && (webResourceResponse = callback.shouldInterceptRequest(bdSailorWebView, strUrl)) != null) {
            // webViewCallback is read a second time and null-checked again before notifying, so a
            // callback cleared during shouldInterceptRequest is not called.
            WebClientCallback currentCallback = presenter.webViewCallback;
            if (currentCallback != null) {
                currentCallback.onResourceIntercepted(strUrl);
            }
        } else {
            webResourceResponse = null;
        }
        return webResourceResponse;
    }

}
