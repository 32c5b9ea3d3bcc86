package com.telsaria.jtrw.tbsadapter.x5tbs.client;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import com.telsaria.jtrw.impl.ChromeClientCallback;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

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
        String[] mimeTypes = params != null ? mimeTypes(params.getAcceptTypes()) : new String[0];
        if (mimeTypes.length == 1) {
            type = mimeTypes[0];
        } else if (mimeTypes.length > 1) {
            intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
        }
        intent.setType(type);
        return callback.showFileChooser(filePathCallback, Intent.createChooser(intent, null));
    }

    /** MIME types named by the field's accept list; empty means any file. */
    private static String[] mimeTypes(String[] acceptTypes) {
        List<String> types = new ArrayList<>();
        if (acceptTypes == null) {
            return new String[0];
        }
        for (String entry : acceptTypes) {
            if (entry == null) {
                continue;
            }
            for (String part : entry.split(",")) {
                String t = part.trim().toLowerCase(Locale.ROOT);
                if (t.isEmpty()) {
                    continue;
                }
                if (t.startsWith(".")) {
                    t = MimeTypeMap.getSingleton().getMimeTypeFromExtension(t.substring(1));
                    if (t == null) {
                        return new String[0];
                    }
                }
                if (!types.contains(t)) {
                    types.add(t);
                }
            }
        }
        return types.toArray(new String[0]);
    }
}
