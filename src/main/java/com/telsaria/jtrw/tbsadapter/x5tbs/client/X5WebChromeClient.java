package com.telsaria.jtrw.tbsadapter.x5tbs.client;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.telsaria.jtrw.impl.ChromeClientCallback;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

/**
 * The X5 page's chrome client: hands progress and file choosers to the adapter's callback.
 */
public class X5WebChromeClient extends WebChromeClient {

    private final Context context;
    private final ChromeClientCallback callback;

    public X5WebChromeClient(Context context, ChromeClientCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (callback != null) {
            callback.onProgressChanged(newProgress);
        }
    }

    @Override
    public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
        if (callback != null) {
            callback.openFileChooser(uploadFile);
        } else {
            uploadFile.onReceiveValue(null);
        }
    }

    /** A picker for what the page's file field accepts (any file when it names nothing). */
    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams params) {
        if (callback == null) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        String type = "*/*";
        if (params != null && params.getAcceptTypes() != null && params.getAcceptTypes().length > 0
                && params.getAcceptTypes()[0] != null && params.getAcceptTypes()[0].length() > 0) {
            type = params.getAcceptTypes()[0];
        }
        intent.setType(type);
        return callback.showFileChooser(filePathCallback, Intent.createChooser(intent, null));
    }
}
