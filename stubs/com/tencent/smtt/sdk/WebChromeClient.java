// Stand-in for the Tencent X5 browser engine SDK (TBS): the page's chrome client. It is a
// platform WebChromeClient, so the stand-in WebView hands it to its page view, and it passes the
// platform calls on to the X5 members the app overrides.
package com.tencent.smtt.sdk;

import android.net.Uri;

public class WebChromeClient extends android.webkit.WebChromeClient {

    public void onProgressChanged(WebView view, int newProgress) {
    }

    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        return false;
    }

    public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
        uploadFile.onReceiveValue(null);
    }

    /** What the page's file field accepts. */
    public abstract static class FileChooserParams {

        public abstract String[] getAcceptTypes();

        public abstract boolean isCaptureEnabled();

        /** The picked files of a chooser's answer, as the platform reads them. */
        public static Uri[] parseResult(int resultCode, android.content.Intent data) {
            return android.webkit.WebChromeClient.FileChooserParams.parseResult(resultCode, data);
        }
    }

    @Override
    public void onProgressChanged(android.webkit.WebView view, int newProgress) {
        WebView x5 = WebView.of(view);
        if (x5 != null) {
            onProgressChanged(x5, newProgress);
        }
    }

    @Override
    public boolean onShowFileChooser(android.webkit.WebView view, final android.webkit.ValueCallback<Uri[]> callback,
                                     final android.webkit.WebChromeClient.FileChooserParams params) {
        WebView x5 = WebView.of(view);
        if (x5 == null) {
            return false;
        }
        return onShowFileChooser(x5, callback::onReceiveValue, params == null ? null : new FileChooserParams() {
            @Override
            public String[] getAcceptTypes() {
                return params.getAcceptTypes();
            }

            @Override
            public boolean isCaptureEnabled() {
                return params.isCaptureEnabled();
            }
        });
    }
}
