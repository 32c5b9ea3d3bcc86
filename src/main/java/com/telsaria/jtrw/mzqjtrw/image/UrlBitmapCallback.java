/*
 * Receives a decoded bitmap and, while the bridge's activity is alive, saves it asynchronously
 * through TaskSdkUtils; UrlSaveResultCallback then reports the outcome to the page under
 * callbackId.
 */
package com.telsaria.jtrw.mzqjtrw.image;

import android.content.Context;
import android.graphics.Bitmap;

import com.alnenix.capture.TaskSdkUtils;
import com.alnenix.capture.BitmapDecoder;

public class UrlBitmapCallback implements BitmapDecoder.DecodeCallback {
    public final JsBridge bridge;
    public final String callbackId;

    public UrlBitmapCallback(JsBridge bridge2, String callbackId2) {
        this.bridge = bridge2;
        this.callbackId = callbackId2;
    }

    @Override
    public void onDecoded(Bitmap bitmap) {
        if (JsBridge.getActivity(this.bridge) == null || JsBridge.getActivity(this.bridge).isFinishing()) {
            return;
        }
        Context ctx = JsBridge.getActivity(this.bridge).getApplicationContext();
        String message = "saveImageForUrl-" + bitmap;
        // Unlike LocalBitmapCallback, no context is passed on, since this result callback shows no
        // toast.
        TaskSdkUtils.saveImageAsync(ctx, bitmap, new UrlSaveResultCallback(this));
    }
}
