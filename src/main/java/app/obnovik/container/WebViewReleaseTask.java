/*
 * Runnable that releases the LightBrowserView captured at construction, so the release can be
 * posted and run later.
 */
package app.obnovik.container;

import android.util.Log;

import com.baidu.searchbox.lightbrowser.view.LightBrowserView;

/**
 * 释放WebView任务
 * 实现Runnable接口，用于释放WebView
 */
public class WebViewReleaseTask implements Runnable {

    /**
     * WebView对象
     */
    public final LightBrowserView webView;

    /**
     * 构造方法,绑定WebView对象
     * @param webView WebView对象
     */
    public WebViewReleaseTask(ObnoVikPresenter presenter, LightBrowserView webView) {
        this.webView = webView;
    }

    /**
     * 释放WebView,捕获异常
     */
    @Override
    public void run() {
        // Any exception from releaseWebView is caught, so it never escapes run; it is logged only
        // when ObnoVikPresenter.DEBUG is set.
        try {
            webView.releaseWebView();
        } catch (Exception e) {
            if (ObnoVikPresenter.DEBUG) {
                Log.e("BaseContainerPresenter", "releaseWebView - exception");
                e.printStackTrace();
            }
        }
    }
}
