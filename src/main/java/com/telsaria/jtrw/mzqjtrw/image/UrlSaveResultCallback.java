/*
 * Reports a UrlBitmapCallback save to the page: success calls the bridge's openWeChat step and
 * sends "1", failure sends the error text.
 */
package com.telsaria.jtrw.mzqjtrw.image;

import com.telsaria.jtrw.impl.OnSaveImageListener;

public class UrlSaveResultCallback implements OnSaveImageListener {
    public final UrlBitmapCallback owner;

    public UrlSaveResultCallback(UrlBitmapCallback owner2) {
        this.owner = owner2;
    }

    @Override
    public void onSaveSuccess(String path) {
        String message = "saveImageForUrl-" + path;
        // A success is dropped with no callback when the activity is gone or finishing.
        if (JsBridge.getActivity(this.owner.bridge) == null || JsBridge.getActivity(this.owner.bridge).isFinishing()) {
            return;
        }
        JsBridge.openWeChat(this.owner.bridge);
        this.owner.bridge.invokeJsCallback(this.owner.callbackId, "1");
    }

    @Override
    public void onSaveFailure(String errorMsg) {
        // Failure is always sent, with the error text as is and no toast.
        this.owner.bridge.invokeJsCallback(this.owner.callbackId, errorMsg);
    }
}
