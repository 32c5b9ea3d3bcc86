/*
 * Receiver contract for the events AppDownloadListener forwards, one method per task state, with
 * byte counts for the pending, progress and paused states.
 */
package com.hz.wzsdk.core.download;

import com.liulishuo.filedownloader.BaseDownloadTask;

public interface DownloadCallback {

    void onPaused(BaseDownloadTask task, int soFarBytes, int totalBytes);

    void onComplete(BaseDownloadTask task);

    void onError(DownloadError error);

    void onWarn(BaseDownloadTask task);

    void onPending(BaseDownloadTask task, int soFarBytes, int totalBytes);

    void onProgress(BaseDownloadTask task, int soFarBytes, int totalBytes);
}
