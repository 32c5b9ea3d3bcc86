/*
 * Runs on the main looper and turns download progress messages into JavaScript callbacks. A
 * message with what 1 carries a ProgressInfo. The handler drops updates that arrive before
 * progressInterval has passed. Otherwise it copies current and total into the bridge's progress
 * state and sends a status "1" JSON payload. Any other message code goes to the base Handler.
 */
package com.alnenix.capture;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.telsaria.jtrw.mzqjtrw.image.JsBridge;
import com.telsaria.jtrw.mzqjtrw.image.JsBridge.ProgressCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class ProgressHandler extends Handler {
    public final Marker callback;

    public ProgressHandler(Marker callback) {
        // Binding to the main looper makes handleMessage run on the UI thread, whichever thread
        // sends the message.
        super(Looper.getMainLooper());
        this.callback = callback;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            if (callback != null) {
                ProgressInfo info = (ProgressInfo) msg.obj;
                // The callback must be a LoadTaskCallback, or this cast throws.
                DownloadRequest.LoadTaskCallback loadTaskCallback = (DownloadRequest.LoadTaskCallback) callback;
                long currentTimeMillis = System.currentTimeMillis();
                DownloadRequest downloadRequest = loadTaskCallback.downloadRequest;
                // Throttle progress updates to at most one per interval
                if (currentTimeMillis - downloadRequest.lastProgressTime >= downloadRequest.progressInterval) {
                    // The timestamp is updated before the later checks, so an update skipped below
                    // still starts a new interval.
                    downloadRequest.lastProgressTime = currentTimeMillis;
                    if (downloadRequest.tickCount != null && info != null) {
                        long current = info.current;
                        long total = info.total;
                        ProgressCallback progressCallback = (JsBridge.ProgressCallback) downloadRequest.tickCount;
                        // A total of zero is skipped, as is a missing or finishing activity, so no
                        // callback reaches a page that is going away.
                        if (total != 0L
                                && JsBridge.getActivity(progressCallback.jsBridge) != null
                                && !JsBridge.getActivity(progressCallback.jsBridge).isFinishing()) {
                            if (JsBridge.getProgressState(progressCallback.jsBridge) != null) {
                                JsBridge.getProgressState(progressCallback.jsBridge).setCurrentProgress(current);
                                JsBridge.getProgressState(progressCallback.jsBridge).setTotalProgress(total);
                                JsBridge.getProgressState(progressCallback.jsBridge).setStatus("1");
                            }
                            JSONObject resultJson = new JSONObject();
                            try {
                                resultJson.put("currentProgress", current);
                                resultJson.put("totalProgress", total);
                                resultJson.put("status", "1");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // The callback name stored on the bridge selects which JavaScript
                            // function receives the JSON.
                            progressCallback.jsBridge.invokeJsCallback(JsBridge.getCallbackName(progressCallback.jsBridge), resultJson.toString());
                        }
                    }
                }
            }
        } else {
            super.handleMessage(msg);
        }
    }
}
