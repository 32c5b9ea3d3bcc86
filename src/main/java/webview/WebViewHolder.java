package webview;

import android.app.Activity;
import android.webkit.WebView;

/**
 * Readies the hot word page's web view the same way as the search result page's.
 */
public final class WebViewHolder {
    private WebViewHolder() {
    }

    public static void bind(Activity activity, WebView webView) {
        web.WebViewHolder.bindWebView(activity, webView);
    }
}
