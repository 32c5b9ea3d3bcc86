/*
 * Carries a failure message for a download, with the FileDownloader task and cause when they are
 * known.
 */
package com.hz.wzsdk.core.download;

import com.liulishuo.filedownloader.BaseDownloadTask;

public class DownloadError {
    protected String message;

    protected BaseDownloadTask task;

    protected Throwable throwable;

    /**
     * Message-only form: getTask and getThrowable then return null.
     */
    public DownloadError(String message) {
        this.message = message;
    }

    public DownloadError(String message, BaseDownloadTask task, Throwable throwable) {
        this.message = message;
        this.task = task;
        this.throwable = throwable;
    }

    public String getMessage() {
        return message;
    }

    public Throwable getThrowable() {
        return throwable;
    }

    public BaseDownloadTask getTask() {
        return task;
    }
}
