package web;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.DownloadListener;

import app.helper.AppUtils2;
import app.helper.DebugLog;

/**
 * Download listener of the search pages: a file link the page starts is handed to the system
 * browser, which does the download.
 */
public class SearchDownloadListener implements DownloadListener {
    private final Context context;

    public SearchDownloadListener(Context context) {
        this.context = context;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                                long contentLength) {
        if (DebugLog.isDebugEnabled()) {
            DebugLog.debug("AGS.Download", "onDownloadStart url=" + url + "; mimetype=" + mimetype
                    + "; length=" + contentLength);
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        AppUtils2.openUrl(context, url);
    }
}
