package com.telsaria.jtrw.tbsadapter.x5tbs.client;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;

import com.telsaria.jtrw.impl.ClientCallback;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * The X5 page's client: hands page starts, finishes and address changes to the adapter's
 * callback; pages of the task site load in the page, other pages and schemes (app links) go to
 * the system.
 */
public class X5WebViewClient extends WebViewClient {

    private final ClientCallback callback;

    public X5WebViewClient(ClientCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        if (callback != null) {
            callback.onPageStarted(url);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (callback != null) {
            callback.onPageFinished(url);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (callback != null) {
            callback.shouldOverrideUrlLoading(url);
        }
        if (url.startsWith("http://") || url.startsWith("https://")) {
            // Only the task site's host (over https or the site's own scheme) stays with the page's JS bridge.
            Uri target = Uri.parse(url);
            Uri page = view.getUrl() == null ? null : Uri.parse(view.getUrl());
            if (page == null || (target.getHost() != null && target.getHost().equalsIgnoreCase(page.getHost())
                    && ("https".equals(target.getScheme()) || target.getScheme().equals(page.getScheme())))) {
                return false;
            }
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            view.getContext().startActivity(intent);
        } catch (Exception e) {
            Log.w("MZQTASK", "no app for " + url);
        }
        return true;
    }
}
