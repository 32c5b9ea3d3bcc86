// Stand-in for the Baidu Sailor browser engine (com.baidu.browser.sailor), which can't be had here
// (not served by Maven Central). Like the X5 stand-in, it is backed by the platform WebView: the
// Sailor view is the web kernel's WebView (itself the platform one here), so the calls the app
// makes (load, scripts, history, settings, JS interfaces) go to the platform page view.
// Only the members this app calls.
package com.baidu.browser.sailor;

import android.content.Context;
import android.util.AttributeSet;

import app.webkit.sailor.client.SailorViewDelegate;

public class BdSailorWebView extends com.baidu.webkit.sdk.WebView {

    private SailorViewDelegate settingsDelegate;

    public BdSailorWebView(Context context) {
        super(context);
    }

    public BdSailorWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BdSailorWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Whether the view was destroyed (the name the bridges call it by). */
    public boolean ERbZOsāERbZOsޡā() {
        return isDestroyed();
    }

    /** A page has been loaded to its end: there is one and its progress reached 100. */
    public boolean isLoaded() {
        return !isDestroyed() && getUrl() != null && getProgress() >= 100;
    }

    /** The view's settings delegate (the name the web view wrappers call it by), made on first use. */
    public SailorViewDelegate AAADyăAAADyݴă() {
        if (settingsDelegate == null) {
            settingsDelegate = new SailorViewDelegate(getSettings());
        }
        return settingsDelegate;
    }
}
