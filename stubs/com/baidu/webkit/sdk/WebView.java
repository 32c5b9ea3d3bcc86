// Stand-in for the Baidu web kernel SDK (com.baidu.webkit.sdk, the T7/Blink kernel), which can't be
// had here (not served by Maven Central). Its WebView is here the platform android.webkit.WebView
// itself, so every call the app makes goes to the platform page view; it only adds the destroyed
// state the Sailor view reports.
package com.baidu.webkit.sdk;

import android.content.Context;
import android.util.AttributeSet;

public class WebView extends android.webkit.WebView {

    private boolean destroyed;

    public WebView(Context context) {
        super(context);
    }

    public WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Once destroyed, the page view takes no more calls. */
    @Override
    public void destroy() {
        destroyed = true;
        super.destroy();
    }

    public boolean isDestroyed() {
        return destroyed;
    }
}
