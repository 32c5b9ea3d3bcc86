package com.telsaria.jtrw.impl;

import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;

/**
 * Chrome-client events a web view adapter passes on to the page: load progress, file choosers and
 * JS dialogs (return true when handled).
 */
public interface ChromeClientCallback {

    void onProgressChanged(int newProgress);

    void openFileChooser(ValueCallback<Uri> uploadMsg);

    boolean showFileChooser(ValueCallback<Uri[]> filePathCallback, Intent intent);

    boolean onJsAlert(String url, String message);

    boolean onJsConfirm(String url, String message);
}
