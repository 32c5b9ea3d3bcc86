package sdkui.shared.helper.webview;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

import app.imagezoom.config.AppContext;

/**
 * Downloads started by a task page go to the system (browser / download manager).
 */
public class DownloadHandler implements DownloadListener {

    public final Activity activity;

    public DownloadHandler(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            AppContext.logError(e);
        }
    }
}
