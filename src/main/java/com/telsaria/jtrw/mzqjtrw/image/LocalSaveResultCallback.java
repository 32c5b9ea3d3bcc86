package com.telsaria.jtrw.mzqjtrw.image;

import android.content.Context;

import com.telsaria.jtrw.impl.OnSaveImageListener;

public class LocalSaveResultCallback implements OnSaveImageListener {
    public final Context context;
    public final LocalBitmapCallback owner;

    public LocalSaveResultCallback(LocalBitmapCallback owner2, Context ctx) {
        this.owner = owner2;
        this.context = ctx;
    }

    @Override
    public void onSaveSuccess(String path) {
        String message = "saveImageForUrl-" + path;
        if (JsBridge.getActivity(this.owner.bridge) == null || JsBridge.getActivity(this.owner.bridge).isFinishing()) {
            return;
        }
        // runOnUiThread posts the toast when called off the main thread; the page gets "1" without
        // waiting for it.
        JsBridge.getActivity(this.owner.bridge).runOnUiThread(new ShowSavedToastTask(this));
        this.owner.bridge.invokeJsCallback(this.owner.callbackId, "1");
    }

    @Override
    public void onSaveFailure(String errorMsg) {
        // A failure is always reported; the error text is sent to the page and shown as a toast
        // while the activity is still there.
        if (JsBridge.getActivity(this.owner.bridge) != null) {
            JsBridge.getActivity(this.owner.bridge).runOnUiThread(new ShowMessageTask(this, errorMsg));
        }
        this.owner.bridge.invokeJsCallback(this.owner.callbackId, errorMsg + "");
    }
}
