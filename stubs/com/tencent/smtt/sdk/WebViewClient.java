// Stand-in for the Tencent X5 browser engine SDK (TBS), which can't be had here (not served by Maven Central).
// Only the members this app overrides; the stand-in WebView calls them from its platform view's client.
package com.tencent.smtt.sdk;

public class WebViewClient {

    public void onPageFinished(WebView view, String url) {
    }
}
