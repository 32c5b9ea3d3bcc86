package com.drabevia.sdk.mduisdk.outsidetask;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.drabevia.sdk.mduisdk.api.LogUtil;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

/**
 * Base of the SDK's web fragments: the page's settings, calls into the page's script, picking a
 * file for the page's upload field, and the toasts and dialogs the pages show.
 */
public class BaseWebFragment extends Fragment {

    private static final int REQUEST_CHOOSE_FILE = 1001;

    /** The page's pending upload field (single file, or several). */
    protected ValueCallback<Uri> uploadMessage;
    protected ValueCallback<Uri[]> uploadMessageArray;

    /** Script, storage and zoom settings the SDK's pages need; the bar shows the load progress. */
    protected void configureWebView(WebView webView, ProgressBar progressBar) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDefaultTextEncodingName("UTF-8");
        if (progressBar != null) {
            progressBar.setMax(100);
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    /** Runs the script on the page, on the main thread. */
    protected void callH5Action(final WebView webView, final String action) {
        Activity activity = getActivity();
        if (webView == null || activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                webView.evaluateJavascript("javascript:" + action, new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        LogUtil.debug("BaseWebFragment", "callH5Action " + action + " response:" + value);
                    }
                });
            }
        });
    }

    void showToast(final String message) {
        final Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /** The page's file field: any file. */
    protected void chooseFile() {
        startChooser("*/*");
    }

    /** The page's picture field. */
    protected void openImageChooser() {
        startChooser("image/*");
    }

    private void startChooser(String type) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType(type);
        try {
            startActivityForResult(Intent.createChooser(intent, "选择文件"), REQUEST_CHOOSE_FILE);
        } catch (Exception e) {
            deliverChosen(null);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CHOOSE_FILE) {
            deliverChosen(resultCode == Activity.RESULT_OK && data != null ? data.getData() : null);
        }
    }

    /** Tells the page what was picked (nothing when cancelled), so it can ask again. */
    private void deliverChosen(Uri uri) {
        if (uploadMessageArray != null) {
            uploadMessageArray.onReceiveValue(uri == null ? null : new Uri[]{uri});
            uploadMessageArray = null;
        }
        if (uploadMessage != null) {
            uploadMessage.onReceiveValue(uri);
            uploadMessage = null;
        }
    }

    /** A proxy is on: the task's pages are not loaded through it. */
    protected void showNetworkErrorDialog() {
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle("网络异常")
                .setMessage("检测到网络代理，请关闭代理后重试")
                .setPositiveButton("知道了", null)
                .show();
    }
}
