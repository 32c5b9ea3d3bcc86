/*
 * Receives a decoded bitmap for a bridge request and, while the bridge's activity is alive, has
 * TaskSdkUtils save it asynchronously; LocalSaveResultCallback reports the outcome under the same
 * callbackId.
 */
package com.telsaria.jtrw.mzqjtrw.image;

import android.content.Context;
import android.graphics.Bitmap;

import com.alnenix.capture.TaskSdkUtils;
import com.alnenix.capture.BitmapDecoder;

public class LocalBitmapCallback implements BitmapDecoder.DecodeCallback {
    public final JsBridge bridge;
    public final String callbackId;

    public LocalBitmapCallback(JsBridge bridge2, String callbackId2) {
        this.bridge = bridge2;
        this.callbackId = callbackId2;
    }

    @Override
    public void onDecoded(Bitmap bitmap) {
        // When the activity is gone or finishing, nothing is saved and the page gets no callback.
        if (JsBridge.getActivity(this.bridge) == null || JsBridge.getActivity(this.bridge).isFinishing()) {
            return;
        }
        Context ctx = JsBridge.getActivity(this.bridge).getApplicationContext();
        String message = "saveImageForUrl-" + bitmap;
        TaskSdkUtils.saveImageAsync(ctx, bitmap, new LocalSaveResultCallback(this, ctx));
    }
}
