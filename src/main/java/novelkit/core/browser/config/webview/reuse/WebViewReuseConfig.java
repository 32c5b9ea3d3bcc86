package novelkit.core.browser.config.webview.reuse;

import android.os.Build;

/**
 * Whether the novel tabs' web views are taken off their parents when a tab is left and put back
 * when it is shown again. That is done on Android 5.0 only (see HttpResponseHelper.releaseWebView
 * and recycleView), so only there does a shown tab have to re-attach them.
 */
public final class WebViewReuseConfig {

    private WebViewReuseConfig() {
    }

    public static boolean isEnabled() {
        return Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP;
    }
}
