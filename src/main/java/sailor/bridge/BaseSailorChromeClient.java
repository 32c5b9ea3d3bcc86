/*
 * Turns the title callback's plain WebView into a SailorWebViewWrapper for subclasses, then
 * unwraps it again when passing the title up to the base client.
 */
package sailor.bridge;

import android.webkit.WebView;

import com.baidu.browser.sailor.BdSailorWebView;

import app.webkit.sailor.client.SailorChromeClientBase;
import browser.core.web.WebComponent;
import browser.core.web.kernel.sailor.bridge.wrapper.SailorWebViewWrapper;

public abstract class BaseSailorChromeClient extends SailorChromeClientBase implements WebComponent {


    @Override
    public void onReceivedTitle(WebView view, String title) {
        // The cast assumes any non-null view here is a BdSailorWebView; another WebView type
        // throws ClassCastException.
        handleReceivedTitle(view == null ? null : new SailorWebViewWrapper((BdSailorWebView) view), title);
    }

    public void handleReceivedTitle(SailorWebViewWrapper webViewWrapper, String title) {
        super.onReceivedTitle(webViewWrapper == null ? null : webViewWrapper.webView, title);
    }
}
