/*
 * Saves a bitmap to the gallery through DeviceHelper and reports the outcome to an optional
 * listener.
 */
package com.alnenix.capture;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.telsaria.jtrw.impl.OnSaveImageListener;

public class SaveImageTask implements Runnable {
    public final Context context;
    public final Bitmap bitmap;
    public final OnSaveImageListener listener;

    public SaveImageTask(Context context, Bitmap bitmap, OnSaveImageListener listener) {
        this.context = context;
        this.bitmap = bitmap;
        this.listener = listener;
    }

    /**
     * The listener may be null, so each report is guarded. A null or empty path counts as failure.
     */
    @Override
    public void run() {
        try {
            String path = DeviceHelper.saveImageToGallery(context, bitmap);
            if (!TextUtils.isEmpty(path)) {
                if (listener != null) {
                    listener.onSaveSuccess(path);
                }
            } else {
                if (listener != null) {
                    listener.onSaveFailure("path=null");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Prefixing with "" turns a null exception message into the text "null" rather than
            // passing null.
            if (listener != null) {
                listener.onSaveFailure("" + e.getMessage());
            }
        }
    }
}
