// Stand-in for the Baidu Sailor browser engine's web view client adapter, which can't be had here.
// The Sailor view is the platform WebView (see com.baidu.browser.sailor.BdSailorWebView), so this
// adapter is a platform WebViewClient (through the Sailor client base) that hands each page event of
// a Sailor view on to the Sailor-typed callback the app overrides.
package browser.sailor.client.adapter;

import android.graphics.Bitmap;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.baidu.browser.sailor.BdSailorWebView;

import app.webkit.sailor.client.SailorClientBase;

public class WebViewClientAdapter extends SailorClientBase {

    public void onPageStarted(BdSailorWebView view, String url, Bitmap favicon) {
    }

    public void onLoadResource(BdSailorWebView view, String url) {
    }

    public void doUpdateVisitedHistory(BdSailorWebView view, String url, boolean isReload) {
    }

    /** null: the view loads the resource itself. */
    public WebResourceResponse shouldInterceptRequest(BdSailorWebView view, String url) {
        return null;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if (view instanceof BdSailorWebView) {
            onPageStarted((BdSailorWebView) view, url, favicon);
        }
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        super.onLoadResource(view, url);
        if (view instanceof BdSailorWebView) {
            onLoadResource((BdSailorWebView) view, url);
        }
    }

    @Override
    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        super.doUpdateVisitedHistory(view, url, isReload);
        if (view instanceof BdSailorWebView) {
            doUpdateVisitedHistory((BdSailorWebView) view, url, isReload);
        }
    }

    @Override
    @SuppressWarnings("deprecation")
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        if (view instanceof BdSailorWebView) {
            return shouldInterceptRequest((BdSailorWebView) view, url);
        }
        return super.shouldInterceptRequest(view, url);
    }
}
