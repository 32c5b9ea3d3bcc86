// Stand-in for the Tencent X5 browser engine SDK (TBS): the page download callback, told by the
// WebView stand-in from the platform view's download listener.
package com.tencent.smtt.sdk;

public interface DownloadListener {

    void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength);
}
