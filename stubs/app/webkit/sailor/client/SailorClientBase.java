// Stand-in for the Baidu Sailor browser engine's web view client (the app reaches it under
// app.webkit.sailor.client), which can't be had here. The Sailor view is the platform WebView
// (see com.baidu.browser.sailor.BdSailorWebView), so this client is a platform WebViewClient that
// hands the page events of a Sailor view on to the Sailor callbacks the app overrides.
package app.webkit.sailor.client;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.baidu.browser.sailor.BdSailorWebView;

public class SailorClientBase extends WebViewClient {

    /** Whether the app takes the URL itself; by default the view loads it. */
    public boolean shouldOverrideUrlLoading(BdSailorWebView view, String url) {
        return false;
    }

    public void onPageStarted(BdSailorWebView view, String url) {
    }

    public void onPageFinished(BdSailorWebView view, String url) {
    }

    public void onReceivedIcon(BdSailorWebView view, String url, Bitmap icon) {
    }

    public void onReceivedError(BdSailorWebView view, int errorCode, String description, String failingUrl) {
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (view instanceof BdSailorWebView) {
            return shouldOverrideUrlLoading((BdSailorWebView) view, url);
        }
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if (view instanceof BdSailorWebView) {
            onPageStarted((BdSailorWebView) view, url);
            if (favicon != null) {
                onReceivedIcon((BdSailorWebView) view, url, favicon);
            }
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (view instanceof BdSailorWebView) {
            onPageFinished((BdSailorWebView) view, url);
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        if (view instanceof BdSailorWebView) {
            onReceivedError((BdSailorWebView) view, errorCode, description, failingUrl);
        }
    }
}
