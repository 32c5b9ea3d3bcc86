// Stand-in for the web view of Baidu's Sailor browser kernel (com.baidu.browser.sailor, not served):
// the platform WebView, with the kernel's destroyed and loaded states the novel's bridges check.
package com.baidu.browser.sailor;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class BdSailorWebView extends WebView {

    private boolean destroyed;

    public BdSailorWebView(Context context) {
        super(context);
    }

    public BdSailorWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void destroy() {
        destroyed = true;
        super.destroy();
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    /** The kernel's name for isDestroyed. */
    public boolean ERbZOsāERbZOsޡā() {
        return isDestroyed();
    }

    /** The page has finished loading. */
    public boolean isLoaded() {
        return !destroyed && getUrl() != null && getProgress() == 100;
    }
}
