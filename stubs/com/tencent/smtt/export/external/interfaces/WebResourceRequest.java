// Stand-in for the Tencent X5 browser engine SDK (TBS): a page's resource request, as the X5
// clients hear it (the WebView stand-in wraps the platform request).
package com.tencent.smtt.export.external.interfaces;

import android.net.Uri;

import java.util.Map;

public interface WebResourceRequest {

    Uri getUrl();

    boolean isForMainFrame();

    String getMethod();

    Map<String, String> getRequestHeaders();
}
