/*
 * Wraps a BdSailorWebView behind the WebComponent type, forwarding URL, script, loading, posting
 * and styling calls to it. Every method checks the wrapped view for null first: void calls then do
 * nothing, getters return null, and canGoBack returns true. Fresh WebViewHolder and
 * SailorWebViewAdapter objects are built on each call rather than cached.
 */
package browser.core.web.kernel.sailor.bridge.wrapper;

import android.annotation.SuppressLint;
import android.webkit.ValueCallback;

import com.baidu.browser.sailor.BdSailorWebView;

import app.webkit.sailor.client.SailorViewDelegate;
import browser.core.web.WebComponent;
import app.browser.bridge.WebViewHolder;

public class SailorWebViewWrapper implements WebComponent {

    public BdSailorWebView webView;

    public SailorWebViewWrapper(BdSailorWebView webView) {
        this.webView = webView;
    }

    public String getUrl() {
        if (webView != null) {
            return webView.getUrl();
        }
        return null;
    }

    public WebViewHolder getController() {
        if (webView != null) {
            return new WebViewHolder(webView);
        }
        return null;
    }

    public SailorWebViewAdapter getWebViewAdapter() {

        if (webView != null) {
            // The delegate comes from the view's own accessor; a null delegate yields null rather
            // than an adapter holding null.
            SailorViewDelegate adapter = webView.AAADyăAAADyݴă();
            if (adapter != null) {
                return new SailorWebViewAdapter(adapter);
            }
        }

        return null;
    }

    public void evaluateJavascript(String js, ValueCallback<String> callback) {
        if (webView != null) {
            webView.evaluateJavascript(js, callback);
        }
    }

    public void post(Runnable runnable) {
        if (webView != null) {
            webView.post(runnable);
        }
    }

    /**
     * The lint suppression covers the addJavascriptInterface call below.
     */
    @SuppressLint("JavascriptInterface")
    public void addJsInterface(Object javascriptInterface, String name) {
        if (webView != null) {
            webView.addJavascriptInterface(javascriptInterface, name);
        }
    }

    public void loadUrl(String url) {
        if (webView != null) {
            webView.loadUrl(url);
        }
    }

    public void clearView() {
        if (webView != null) {
            webView.clearView();
        }
    }

    public boolean canGoBack() {
        if (webView != null) {
            return webView.canGoBack();
        }
        // Unlike the getters, a missing view yields true here, not false.
        return true;
    }

    public void setBackgroundColor(int color) {
        if (webView != null) {
            webView.setBackgroundColor(color);
        }
    }


}
