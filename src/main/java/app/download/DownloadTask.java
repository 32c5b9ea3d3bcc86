package app.download;

import android.app.Dialog;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.imagezoom.config.AppContext;
import app.imagezoom.config.SdkConfigImpl;
import app.task.ui.AppUtils2;

/**
 * One app download of a task. Its status is one of the texts DownloadManager2 sorts by ("等待",
 * "连接中", "下载中", "重试", "暂停", "安装赚钱" = downloaded, waiting for the install, "已安装").
 * A DownloadWorker splits the file into pages and fetches each page with a DownloadThread;
 * progress is kept per page so a paused or failed download resumes where it stopped.
 */
public class DownloadTask {

    public static final String STATUS_WAITING = "等待";
    public static final String STATUS_CONNECTING = "连接中";
    public static final String STATUS_DOWNLOADING = "下载中";
    public static final String STATUS_RETRY = "重试";
    public static final String STATUS_PAUSED = "暂停";
    public static final String STATUS_DOWNLOADED = "安装赚钱";
    public static final String STATUS_INSTALLED = "已安装";

    private static final int PAGE_COUNT = 3;

    public String taskId;
    public String packageName;
    public String appName;
    public String appLogo;
    public String appUrl;
    public String source;
    public int needRunTime;
    /** "" until the download is started. */
    public String status = "";
    public String statusText = "";
    /** Percent 0..100. */
    public int progress;
    public String filePath = "";
    public String fileName = "";
    public long totalBytes;
    public long downloadedBytes;
    public int pageCount;
    public int pageSize;
    /** Bytes written per page (1-based page index). */
    public Map<Integer, Integer> pageProgress = new HashMap<>();
    /** Text of the button before the download starts. */
    public String startText = "立即下载";
    public String installHint = "";
    public boolean showInstallHintDialog;

    public transient DownloadTaskBinding callback;
    public transient DownloadWorker worker;
    /** Install guide dialog shown while this download runs; closed once the app is installed. */
    public transient Dialog dialog;
    private transient List<DownloadThread> threads;
    private transient int finishedThreads;

    public DownloadTask() {
    }

    public DownloadTask(String taskId, String packageName, String appName, String appLogo, String appUrl, String source, int needRunTime) {
        this.taskId = taskId;
        this.packageName = packageName;
        this.appName = appName;
        this.appLogo = appLogo;
        this.appUrl = appUrl;
        this.source = source;
        this.needRunTime = needRunTime;
        this.statusText = startText;
    }

    public void setShowInstallHintDialog(boolean show) {
        this.showInstallHintDialog = show;
    }

    public boolean isDownloading() {
        return STATUS_DOWNLOADING.equals(status) || STATUS_CONNECTING.equals(status);
    }

    public boolean isRunning() {
        return isDownloading() || STATUS_WAITING.equals(status);
    }

    public boolean isPaused() {
        return STATUS_PAUSED.equals(status) || STATUS_RETRY.equals(status);
    }

    /** The download failed and waits for a retry. */
    public boolean isFailed() {
        return STATUS_RETRY.equals(status);
    }

    public boolean isFinished() {
        return STATUS_DOWNLOADED.equals(status) && !TextUtils.isEmpty(filePath) && new File(filePath).exists();
    }

    /** The button text for the current state when no progress is shown. */
    public String getDefaultText() {
        if (AppUtils2.isInstallApp(packageName)) {
            return "打开";
        }
        if (isFinished()) {
            return "安装赚钱";
        }
        if (isPaused()) {
            return "继续下载";
        }
        return startText;
    }

    public void markInstalled() {
        status = STATUS_INSTALLED;
        statusText = "打开";
        progress = 100;
        if (dialog != null) {
            try {
                dialog.dismiss();
            } catch (Exception e) {
                AppContext.logError(e);
            }
            dialog = null;
        }
        DownloadTaskStore.getInstance().saveTask(this);
    }

    /** Pauses a running download; resume continues from the saved page progress. */
    public void pause() {
        if (worker != null) {
            worker.cancel();
            worker = null;
        }
        status = STATUS_PAUSED;
        statusText = "继续下载";
        DownloadManager2 manager = DownloadManager2.getInstance();
        manager.downloadingTasks.remove(packageName);
        manager.pausedTasks.put(packageName, this);
        manager.updateTask(this, false);
    }

    /** Continues a paused download, or pauses one that is running. */
    public void resume() {
        DownloadManager2 manager = DownloadManager2.getInstance();
        if (isDownloading()) {
            pause();
            return;
        }
        manager.pausedTasks.remove(packageName);
        manager.retryTasks.remove(packageName);
        manager.downloadingTasks.remove(packageName);
        manager.scheduleTask(this);
    }

    private File targetFile() {
        File dir = ((SdkConfigImpl) AppContext.instance).application.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = ((SdkConfigImpl) AppContext.instance).application.getFilesDir();
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        fileName = packageName + ".apk";
        return new File(dir, fileName);
    }

    // ---------------------------------------------------------------- page callbacks

    public synchronized void onProgress(int bytes) {
        downloadedBytes += bytes;
        int percent = totalBytes > 0 ? (int) (downloadedBytes * 100 / totalBytes) : 0;
        if (percent != progress) {
            progress = Math.min(percent, 100);
            statusText = progress + "%";
            DownloadManager2.getInstance().notifyListeners(this);
        }
    }

    public synchronized void savePageProgress(int pageIndex, int bytes) {
        pageProgress.put(pageIndex, bytes);
        DownloadTaskStore.getInstance().saveTask(this);
    }

    public synchronized void onThreadFinished(DownloadThread thread) {
        finishedThreads++;
        if (threads != null && finishedThreads >= threads.size()) {
            onDownloaded();
        }
    }

    public synchronized void onFailed() {
        statusText = "下载失败，点击重试";
        if (worker != null) {
            worker.cancel();
        }
    }

    private void onDownloaded() {
        status = STATUS_DOWNLOADED;
        statusText = "安装赚钱";
        progress = 100;
        pageProgress.clear();
        worker = null;
        DownloadManager2 manager = DownloadManager2.getInstance();
        manager.downloadingTasks.remove(packageName);
        manager.installRewardTasks.put(packageName, this);
        manager.updateTask(this, false);
        manager.scheduleTask(null);
        AppUtils2.installApk(filePath);
    }

    /**
     * Reads the file size, splits the file into pages and starts one DownloadThread per page,
     * skipping the bytes already written.
     */
    public class DownloadWorker implements Runnable {

        private volatile boolean cancelled;

        public void cancel() {
            cancelled = true;
            if (threads != null) {
                for (DownloadThread thread : threads) {
                    thread.cancelled = true;
                }
            }
        }

        @Override
        public void run() {
            try {
                status = STATUS_CONNECTING;
                DownloadManager2.getInstance().notifyListeners(DownloadTask.this);
                File file = targetFile();
                filePath = file.getAbsolutePath();
                HttpURLConnection conn = (HttpURLConnection) new URL(appUrl).openConnection();
                conn.setConnectTimeout(20000);
                conn.setReadTimeout(20000);
                long length = conn.getContentLength();
                conn.disconnect();
                if (cancelled) {
                    return;
                }
                if (length <= 0) {
                    DownloadManager2.getInstance().retryTask(DownloadTask.this, "下载失败，请重试", false);
                    return;
                }
                if (totalBytes != length || pageCount == 0) {
                    totalBytes = length;
                    pageCount = PAGE_COUNT;
                    pageSize = (int) ((length + PAGE_COUNT - 1) / PAGE_COUNT);
                    pageProgress.clear();
                }
                downloadedBytes = 0;
                for (Integer done : pageProgress.values()) {
                    downloadedBytes += done;
                }
                status = STATUS_DOWNLOADING;
                DownloadManager2.getInstance().notifyListeners(DownloadTask.this);
                finishedThreads = 0;
                threads = new ArrayList<>();
                for (int page = 1; page <= pageCount; page++) {
                    Integer done = pageProgress.get(page);
                    long pageLength = page < pageCount ? pageSize : totalBytes - (long) pageSize * (pageCount - 1);
                    if (done != null && done >= pageLength) {
                        // This page was completed before the pause.
                        continue;
                    }
                    threads.add(new DownloadThread(DownloadTask.this, appUrl, file, pageSize, done == null ? 0 : done, page));
                }
                if (threads.isEmpty()) {
                    onDownloaded();
                    return;
                }
                for (DownloadThread thread : threads) {
                    thread.start();
                }
            } catch (Exception e) {
                AppContext.logError(e);
                if (!cancelled) {
                    DownloadManager2.getInstance().retryTask(DownloadTask.this, "下载失败，请重试", false);
                }
            }
        }
    }
}
