package app.download.status;

import lib.core.view.ButtonClickCallback;

public enum DownloadState implements ButtonClickCallback {
    /**
     * Download progress states: not started, running, paused, finished or failed.
     */
    NOT_START,DOWNLOADING,DOWNLOAD_PAUSED,DOWNLOADED,DOWNLOAD_FAILED
}
