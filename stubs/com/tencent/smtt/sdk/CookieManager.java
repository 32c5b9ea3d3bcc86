// Stand-in for the Tencent X5 browser engine SDK (TBS): the cookie store, here the platform
// WebView's (pages run in the platform WebView).
package com.tencent.smtt.sdk;

public class CookieManager {

    private static final CookieManager INSTANCE = new CookieManager();

    public static CookieManager getInstance() {
        return INSTANCE;
    }

    public void removeAllCookie() {
        android.webkit.CookieManager.getInstance().removeAllCookies(null);
    }
}
