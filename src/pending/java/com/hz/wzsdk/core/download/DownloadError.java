package com.hz.wzsdk.core.download;

import com.liulishuo.filedownloader.ERbZOsu101ERbZOsu7a1u101;

/**
 * Carries a message plus, when known, the task and cause; the one-argument constructor leaves both
 * null.
 */
public class DownloadError {
    protected String message;

    protected ERbZOsu101ERbZOsu7a1u101 task;

    protected Throwable throwable;

    public DownloadError(String message) {
        this.message = message;
    }

    /**
     * DownloadManager's onError reads getTask().getTag(), so errors reaching it need a task.
     */
    public DownloadError(String message, ERbZOsu101ERbZOsu7a1u101 task, Throwable throwable) {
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

    public ERbZOsu101ERbZOsu7a1u101 getTask() {
        return task;
    }
}
