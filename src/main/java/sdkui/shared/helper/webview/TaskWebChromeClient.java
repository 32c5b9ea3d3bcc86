package sdkui.shared.helper.webview;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import app.task.ui.AppUtils2;

/**
 * Chrome client of the task web page: drives the loading bar and lets the page pick an image
 * (the result comes back in MyWebview.onActivityResult, request 180929).
 */
public class TaskWebChromeClient extends WebChromeClient {

    public final Activity activity;
    public final ProgressBar progressBar;

    public TaskWebChromeClient(Activity activity, ProgressBar progressBar) {
        this.activity = activity;
        this.progressBar = progressBar;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        if (progressBar == null) {
            return;
        }
        progressBar.setProgress(newProgress);
        progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        if (AppUtils2.filePathCallback != null) {
            AppUtils2.filePathCallback.onReceiveValue(null);
        }
        AppUtils2.filePathCallback = filePathCallback;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        activity.startActivityForResult(intent, 180929);
        return true;
    }
}
