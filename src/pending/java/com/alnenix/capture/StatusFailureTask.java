/*
 * Reports a failed download to JavaScript. It marks the bridge's progress state as status "0" and
 * sends the last current and total values with the stored error message. It does nothing when
 * holder.worker, the progress callback or the progress state is null.
 */
package com.alnenix.capture;

import com.telsaria.jtrw.mzqjtrw.image.JsBridge;
import com.telsaria.jtrw.mzqjtrw.image.JsBridge.ProgressCallback;

import org.json.JSONObject;

public class StatusFailureTask implements Runnable {

    public final AppHolder holder;

    public StatusFailureTask(AppHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        if (holder.worker != null) {
            // holder.worker must be a LoadTaskCallback, or this cast throws before any check.
            LogCallback callback = ((DownloadRequest.LoadTaskCallback) holder.worker).downloadRequest.tickCount;
            if (callback != null) {
                ProgressCallback progressCallback = (JsBridge.ProgressCallback) callback;
                if (JsBridge.getProgressState(progressCallback.jsBridge) != null) {
                    // Status "0" is set before the payload is built, so the stored state shows
                    // failure even if the JSON call fails.
                    JsBridge.getProgressState(progressCallback.jsBridge).setStatus("0");

                    // The catch also covers invokeJsCallback, so a failure while notifying
                    // JavaScript is printed and not rethrown.
                    try {
                        JSONObject resultJson = new JSONObject();
                        resultJson.put("currentProgress", JsBridge.getProgressState(progressCallback.jsBridge).getCurrentProgress());
                        resultJson.put("totalProgress", JsBridge.getProgressState(progressCallback.jsBridge).getTotalProgress());
                        resultJson.put("status", "0");
                        resultJson.put("errorMsg", JsBridge.getProgressState(progressCallback.jsBridge).getErrorMsg());
                        progressCallback.jsBridge.invokeJsCallback(JsBridge.getCallbackName(progressCallback.jsBridge), resultJson.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
