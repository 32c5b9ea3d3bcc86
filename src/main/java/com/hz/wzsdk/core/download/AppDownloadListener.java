/*
 * Keeps a DownloadApp database record in step with a FileDownloader task and forwards each task
 * event to an optional DownloadCallback. Every handler that touches the record reads it back from
 * the task tag that AppDownloader.download sets. pending inserts the record, progress and
 * completed update it, and error, paused and warn only forward the event. All database writes use
 * empty observers, so their results are ignored.
 */
package com.hz.wzsdk.core.download;

import androidx.annotation.NonNull;

import com.hz.wzsdk.core.db.AppDatabase;
import com.hz.wzsdk.core.db.download.DownloadApp;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class AppDownloadListener extends FileDownloadListener {

    /**
     * Set through setCallback; each handler null-checks it, so with no callback set only the
     * database writes take place.
     */
    DownloadCallback callback;

    public void setCallback(DownloadCallback callback) {
        this.callback = callback;
    }

    @Override
    protected void completed(BaseDownloadTask task) {
        DownloadApp app = (DownloadApp)task.getTag();
        // Marks the record as finished by copying the total into so-far; for example, totalBytes
        // 2048 leaves soFarBytes 2048 before the update is saved.
        app.setSoFarBytes(app.getTotalBytes());
        // Every observer method is empty, so the outcome of the write, including any error, is not
        // acted on here.
        AppDatabase.getInstance().update(app, new Observer<DownloadApp>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(@NonNull DownloadApp downloadApp) {

            }

            @Override
            public void onError(@NonNull Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
        if (callback != null) {
            callback.onComplete(task);
        }
    }

    @Override
    protected void error(BaseDownloadTask task, Throwable e) {
        if (callback != null) {
            // Wraps the cause's message, the task and the throwable, so the receiver gets both the
            // failing task and the reason.
            callback.onError(new DownloadError(e.getMessage(), task, e));
        }
    }

    @Override
    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        if (callback != null) {
            callback.onPaused(task, soFarBytes, totalBytes);
        }
    }

    @Override
    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        DownloadApp app = (DownloadApp)task.getTag();
        // Pending inserts with put rather than update and stores the library's task id as fileId.
        // A null tag skips the write, but the event is still forwarded.
        if (app != null) {
            app.setTotalBytes(totalBytes);
            app.setSoFarBytes(soFarBytes);
            app.setFileId(task.getId());
            AppDatabase.getInstance().put(app, new Observer<DownloadApp>() {
                @Override
                public void onSubscribe(@NonNull Disposable d) {

                }

                @Override
                public void onNext(@NonNull DownloadApp downloadApp) {

                }

                @Override
                public void onError(@NonNull Throwable e) {

                }

                @Override
                public void onComplete() {

                }
            });
        }
        if (callback != null) {
            callback.onPending(task, soFarBytes, totalBytes);
        }
    }

    @Override
    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        DownloadApp app = (DownloadApp)task.getTag();
        // These values arrive no more often than the 500 ms minimum interval that AppDownloader
        // sets, and each one overwrites the stored counts.
        app.setSoFarBytes(soFarBytes);
        app.setTotalBytes(totalBytes);
        AppDatabase.getInstance().update(app, new Observer<DownloadApp>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(@NonNull DownloadApp downloadApp) {

            }

            @Override
            public void onError(@NonNull Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
        if (callback != null) {
            callback.onProgress(task, soFarBytes, totalBytes);
        }

    }

    @Override
    protected void warn(BaseDownloadTask task) {
        if (callback != null) {
            callback.onWarn(task);
        }
    }
}
