package com.hz.wzsdk.core.download;

import com.hz.wzsdk.core.db.download.DownloadApp;

/**
 * Posted on EventBus by DownloadManager on each progress change of an app download.
 */
public class DownloadEvent {

    private DownloadApp app;
    /**
     * Percent, 0 to 100.
     */
    private int progress;
    private DownloadStatus status;
    /**
     * Download speed as reported by the task, in KB/s.
     */
    private int speed;

    public DownloadApp getApp() {
        return app;
    }

    public void setApp(DownloadApp app) {
        this.app = app;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public DownloadStatus getStatus() {
        return status;
    }

    public void setStatus(DownloadStatus status) {
        this.status = status;
    }

    public int getSpeed() {
        return speed;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }
}
