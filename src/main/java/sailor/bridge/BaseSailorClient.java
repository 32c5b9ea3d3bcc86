/*
 * Adapts Sailor page-load callbacks to SailorWebViewWrapper: most overrides wrap a non-null view,
 * passing null through, and hand it to a matching handler that subclasses can override. Whether a
 * URL load is taken over is decided by subclasses through the abstract shouldOverrideUrl, whose
 * result is returned to the engine unchanged. A new wrapper is made per callback, so wrappers are
 * not shared across calls.
 */
package sailor.bridge;

import android.graphics.Bitmap;

import com.baidu.browser.sailor.BdSailorWebView;

import app.webkit.sailor.client.SailorClientBase;
import browser.core.web.WebComponent;
import browser.core.web.kernel.sailor.bridge.wrapper.SailorWebViewWrapper;

/**
 * 就是赛乐浏览器的sailor client
 */
public abstract class BaseSailorClient extends SailorClientBase implements WebComponent {

    @Override
    public boolean shouldOverrideUrlLoading(BdSailorWebView view, String url) {

        return shouldOverrideUrl(view == null ? null : new SailorWebViewWrapper(view), url);

    }

    /**
     * Implementations must accept a null view, since a null engine view is forwarded as null.
     */
    public abstract boolean shouldOverrideUrl(SailorWebViewWrapper view, String url);

    @Override
    public void onPageFinished(BdSailorWebView view, String url) {

        // Subclasses override handlePageFinished to act once a page has loaded.
        handlePageFinished(view == null ? null : new SailorWebViewWrapper(view), url);
    }

    public void handlePageFinished(SailorWebViewWrapper view, String url) {

        if (view != null) {
            BdSailorWebView webView = view.webView;
        }

    }

    @Override
    public void onPageStarted(BdSailorWebView view, String url) {


        SailorWebViewWrapper wrapper = (view == null) ? null : new SailorWebViewWrapper(view);
        if (wrapper != null) {
            BdSailorWebView webView = wrapper.webView;
        }

    }


    @Override
    public void onReceivedIcon(BdSailorWebView view, String url, Bitmap icon) {

        handleIconReceived(view == null ? null : new SailorWebViewWrapper(view), url, icon);

    }

    public void handleIconReceived(SailorWebViewWrapper view, String url, Bitmap icon) {
        if (view != null) {
            BdSailorWebView webView = view.webView;
        }
    }

    @Override
    public void onReceivedError(BdSailorWebView view, int errorCode, String description, String failingUrl) {
        // Error code, description and failing URL pass through unchanged; only the view is
        // wrapped.
        handleReceivedError(view == null ? null : new SailorWebViewWrapper(view), errorCode, description, failingUrl);
    }

    public void handleReceivedError(SailorWebViewWrapper view, int errorCode, String description, String failingUrl) {

        if (view != null) {
            BdSailorWebView webView = view.webView;
        }

    }

}
