package com.obrevel.sdk.customer_service;

import android.webkit.JavascriptInterface;

/**
 * JS object "Android" of the customer service page: the page closes itself through close().
 */
public class JSAndroid {

    public final CustomerServiceWebview activity;

    public JSAndroid(CustomerServiceWebview activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public void close() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.finish();
            }
        });
    }
}
