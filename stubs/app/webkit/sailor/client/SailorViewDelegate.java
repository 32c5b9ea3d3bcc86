// Stand-in for the Baidu Sailor browser engine's settings delegate (the app reaches it under
// app.webkit.sailor.client), which can't be had here. The Sailor view is the platform WebView
// (see com.baidu.browser.sailor.BdSailorWebView), so the delegate holds that view's WebSettings
// and its calls go to them.
package app.webkit.sailor.client;

import android.webkit.WebSettings;

public class SailorViewDelegate {

    /** The page view's own settings (zoom, cache mode, scripts). */
    public final WebSettings settings;

    public SailorViewDelegate(WebSettings settings) {
        this.settings = settings;
    }

    public void setJavaScriptEnabled(boolean enabled) {
        if (settings != null) {
            settings.setJavaScriptEnabled(enabled);
        }
    }
}
