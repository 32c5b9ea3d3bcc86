/*
 * Downloads an APK over HTTP into the app's external files "Download" folder, reports its
 * progress, and installs it once the file verifies. A single lazily created instance holds the
 * shared state: the URLs in flight, open connections keyed by package id, the package id now
 * downloading, and the last percent reported. download runs its duplicate and existing-file checks
 * on the caller's thread, then streams the body on a TaskExecutor2 worker, sending messages to an
 * optional UI handler and posting listener callbacks to the main thread. cancelAll disconnects the
 * stored connections and clears the in-flight bookkeeping.
 */
package com.drabevia.sdk.mduisdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.drabevia.sdk.mduisdk.ConfigKeys;
import com.drabevia.sdk.mduisdk.DownloadCallback;
import com.drabevia.sdk.mduisdk.DownloadSubmitTask;
import com.drabevia.sdk.mduisdk.SdkConfig;
import com.drabevia.sdk.mduisdk.TaskExecutor2;
import com.drabevia.sdk.mduisdk.TaskInfo2;
import com.drabevia.sdk.mduisdk.TaskManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.io.Closeable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DownloadApkManager {
    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private volatile static DownloadApkManager instance;
    protected Context context;
    private String currentTaskKey;
    private Handler uiHandler;
    /**
     * Last percent reported; a message or callback is only sent when the newly computed percent is
     * higher than this.
     */
    private int progress;
    /**
     * Package id of the download in flight, empty when none; set before the worker starts and
     * reset to empty on each exit path of the worker.
     */
    private String currentPackageName = "";
    /**
     * Synchronized wrappers because worker threads add and remove entries while the caller's
     * thread checks them.
     */
    private List<String> downloadingUrls = Collections.synchronizedList(new ArrayList<>());
    private Map<String, HttpURLConnection> connections = Collections.synchronizedMap(new HashMap<>());
    /**
     * Read again at the start of each download, so a callback set later in SdkConfig is picked up.
     */
    private DownloadCallback progressListener;
    /**
     * Listener callbacks are posted through this so they run on the main thread, not on the
     * download worker.
     */
    private Handler mainHandler;
    public String packageId;

    private DownloadApkManager(Context context) {
        this.context = context;
        progressListener = SdkConfig.getInstance(context).getDownloadCallback();
        mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Only the context passed on the first call is kept; contexts passed on later calls are
     * ignored.
     */
    public static DownloadApkManager getInstance(Context context) {
        if (instance == null) {
            synchronized (DownloadApkManager.class) {
                if (instance == null) {
                    instance = new DownloadApkManager(context);
                }
            }
        }
        return instance;
    }

    // 按 Location 头打开新连接；打开失败时返回原连接
    private HttpURLConnection followRedirect(HttpURLConnection connection) {
        HttpURLConnection result = connection;
        try {
            result.disconnect();
            String location = result.getHeaderField("Location");
            SdkLogger.info("DownLoadApkManager", "location2:" + location);
            // A null or malformed Location throws before result is reassigned, so the catch
            // returns the original connection.
            result = (HttpURLConnection) new URL(location).openConnection();
            result.setRequestProperty("User-agent", DeviceInfo2.getUserAgent(context));
            result.setRequestMethod("GET");
            result.setConnectTimeout(15 * 1000);//连接超时
            result.setReadTimeout(15 * 1000);
            // getResponseCode sends the request, so the returned connection has already been
            // answered.
            SdkLogger.info("DownLoadApkManager", "connection.getResponseCode()3:" + result.getResponseCode());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Optional; when null no messages are sent. Each message uses arg1 = 4, with what holding a
     * percent, an HTTP status, or -1 for failure.
     */
    public void setUiHandler(Handler handler) {
        uiHandler = handler;
    }

    private static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Checks run in order: same package already downloading, same URL already downloading, valid
     * file already on disk; only then is a worker started.
     */
    public void download(String url, String fileName, String packageId) {
        SdkLogger.error("DownLoadApkManager", "apkUrl:" + url);
        progressListener = SdkConfig.getInstance(context).getDownloadCallback();
        //判断Download文件夹是否存在，否则创建文件夹
        String absolutePath = ContextCompat.getExternalFilesDirs(context, null)[0].getAbsolutePath() + File.separator + "Download";
        File downloadtempalte = new File(absolutePath);
        if (!downloadtempalte.exists() || !downloadtempalte.isDirectory()) {
            downloadtempalte.mkdirs();
        }
        // For fileName "game" this resolves to <external files dir>/Download/game.apk.
        final String apkFilePath = ContextCompat.getExternalFilesDirs(context, null)[0].getAbsolutePath() + File.separator + "Download" + File.separator + fileName + ".apk";
        // A repeat request for the in-flight package installs the file if it is complete and
        // valid, otherwise it only shows a toast; no second download starts.
        if (!TextUtils.isEmpty(currentPackageName) && currentPackageName.equals(packageId)) {
            SdkLogger.info("DownLoadApkManager", "包名一致，不下载");
            if (new File(apkFilePath).exists() && ApkUtils.verifyApk(apkFilePath, context)) {
                ApkUtils.installApk(context, apkFilePath);
            } else {
                ToastUtil.showToast(context, "正在下载中，请稍后");
            }
            return;
        }

        // Catches the same URL requested under a different package id.
        if (downloadingUrls.contains(url)) {
            SdkLogger.info("DownLoadApkManager", "正在下载中");
            ToastUtil.showToast(context, "正在下载中，请稍后");
            return;
        }

        // A leftover file that fails verification is deleted so the new download writes a fresh
        // file.
        if (new File(apkFilePath).exists()) {
            if (ApkUtils.verifyApk(apkFilePath, context)) {
                ApkUtils.installApk(context, apkFilePath);
                return;
            } else {
                new File(apkFilePath).delete();
            }
        }
        // Marked before the worker starts, so a repeated call during the download hits the guards
        // above.
        downloadingUrls.add(url);
        currentPackageName = packageId;
        final long id = System.currentTimeMillis();
        ToastUtil.showToast(context, "开始下载" + fileName + "，请稍候");

        TaskExecutor2.execute(new Runnable() {
            @Override
            public void run() {
                InputStream in = null;
                OutputStream out = null;
                try {
                    URL downloadUrl = new URL(url);
                    HttpURLConnection connection = (HttpURLConnection) downloadUrl.openConnection();
                    connection.setConnectTimeout(15 * 1000);//连接超时
                    connection.setReadTimeout(15 * 1000);
                    connection.setRequestProperty("User-agent", DeviceInfo2.getUserAgent(context));
                    connection.setRequestMethod("GET");
                    // Registered before the request is sent, so cancelAll can disconnect it even
                    // while it waits for the response.
                    connections.put(packageId, connection);
                    // Redirects are followed by hand through followRedirect, at most twice: 302,
                    // 301 and 307 are handled.
                    connection.setInstanceFollowRedirects(false);
                    SdkLogger.info("DownLoadApkManager", "connection.getResponseCode():" + connection.getResponseCode() + "   url:" + url);
                    if (connection.getResponseCode() == HttpURLConnection.HTTP_MOVED_TEMP || connection.getResponseCode() == HttpURLConnection.HTTP_MOVED_PERM || connection.getResponseCode() == 307) {//重定向
                        connection = followRedirect(connection);
                        //最多再跟随一次重定向
                        if (connection.getResponseCode() == HttpURLConnection.HTTP_MOVED_TEMP || connection.getResponseCode() == HttpURLConnection.HTTP_MOVED_PERM || connection.getResponseCode() == 307) {//重定向
                            connection = followRedirect(connection);
                        }
                    }
                    // A non-200 status after redirects is sent as message.what and the bookkeeping
                    // is cleared so the same URL can be tried again.
                    if (uiHandler != null && connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                        Message message = uiHandler.obtainMessage();
                        message.what = connection.getResponseCode();
                        message.arg1 = 4;
                        uiHandler.sendMessage(message);
                        currentTaskKey = "";
                        downloadingUrls.remove(url);
                        currentPackageName = "";
                        connections.remove(packageId);
                        return;
                    }
                    int apkLength = 0;
                    int current = 0;
                    // getContentLength gives -1 when the server sends no length.
                    apkLength = connection.getContentLength();
                    SdkLogger.info("DownLoadApkManager", "apkFilePath:" + apkFilePath);
                    in = connection.getInputStream();
                    out = new FileOutputStream(apkFilePath);
                    byte[] buffer = new byte[1024];
                    int len = 0;
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                        current += len;
                        // With a length of 2,000,000 bytes and 500,000 read, p = 25; with an
                        // unknown length p stays 0 for the whole download.
                        int p = apkLength > 0 ? (int) (current * 100.0 / apkLength) : 0;
                        if (uiHandler != null && progress < p) {
                            Message message = uiHandler.obtainMessage();
                            message.what = p;
                            message.obj = packageId;
                            message.arg1 = 4;
                            uiHandler.sendMessage(message);
                        }
                        TaskInfo2 curTask = TaskManager.getCurrentTask();
                        // H5 tasks and calls with no current task get no listener progress.
                        if (progressListener != null && progress < p && curTask != null && !"H5".equals(curTask.getType())) {
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    TaskInfo2 t = TaskManager.getCurrentTask();
                                    // Checked again on the main thread because the current task
                                    // may change between posting and running.
                                    if (t != null && packageId.equals(t.getPackageName())) {
                                        progressListener.onProgress(t.getPackageName(), p);
                                    }
                                }
                            });

                        }
                        progress = p;
                        // Installation is attempted when the percent reaches 100 and the file
                        // passes verification.
                        if (progress == 100 && ApkUtils.verifyApk(apkFilePath, context)) {
                            ApkUtils.installApk(context, apkFilePath);
                        }
                    }
                    // With an unknown length no percent was ever reported, so 100 is sent once
                    // here and installation is attempted after the loop.
                    if (apkLength <= 0) {
                        out.flush();
                        if (uiHandler != null) {
                            Message message = uiHandler.obtainMessage();
                            message.what = 100;
                            message.obj = packageId;
                            message.arg1 = 4;
                            uiHandler.sendMessage(message);
                        }
                        if (ApkUtils.verifyApk(apkFilePath, context)) {
                            ApkUtils.installApk(context, apkFilePath);
                        }
                    }
                    // Success is submitted and onFinish posted only when the current task still
                    // belongs to this package.
                    TaskInfo2 currentTask = TaskManager.getCurrentTask();
                    if (currentTask!=null&& currentTask.getPackageName().equals(packageId)){
                        TaskExecutor2.execute(new DownloadSubmitTask(context, "" + TaskManager.getCurrentTask().getId(), ConfigKeys.submitKey, TaskManager.getCurrentTask().getAdId(),TaskManager.getCurrentTask().getPackageName()));
                        SdkLogger.info("DownLoadApkManager", "submit code 下载成功" + ConfigKeys.submitKey);
                        if (!"H5".equals(TaskManager.getCurrentTask().getType()) && progressListener != null&&packageId.equals(TaskManager.getCurrentTask().getPackageName())) {
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // The current task is read again when this runs on the main
                                    // thread, not when it was posted.
                                    progressListener.onFinish(TaskManager.getCurrentTask().getId());
                                }
                            });
                        }
                    }
                    // Clearing the bookkeeping lets the same URL or package be downloaded again.
                    currentTaskKey = "";
                    downloadingUrls.remove(url);
                    currentPackageName = "";
                    connections.remove(packageId);
                    out.flush();
                    in.close();
                    out.close();
                } catch (Exception e) {
                    e.printStackTrace();
                    // A failure from any step, including a connection cut by cancelAll, is
                    // reported with what = -1.
                    if (uiHandler != null) {
                        Message message = uiHandler.obtainMessage();
                        message.what = -1;
                        message.obj = packageId;
                        message.arg1 = 4;
                        uiHandler.sendMessage(message);
                    }
                    currentTaskKey = "";
                    downloadingUrls.remove(url);
                    currentPackageName = "";
                    connections.remove(packageId);
                    Log.e("hyw", "HttpURLConnection.Exception:" + e.getMessage());
                } finally {
                    // Runs on every path; on success the streams were already closed above, and
                    // the second close has its exceptions swallowed.
                    closeQuietly(in);
                    closeQuietly(out);
                }
            }
        });
    }

    public void cancelAll() {
        SdkLogger.info("DownLoadApkManager", "清空下载队列");
        try {
            // Iterating a synchronizedMap view requires holding the map's lock, or a worker's put
            // or remove could break the loop.
            synchronized (connections) {
                for (HttpURLConnection connection : connections.values()) {
                    // Entries are not removed here; each worker removes its own connection when it
                    // exits.
                    connection.disconnect();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Clearing at once lets new downloads start even while cancelled workers are still
        // finishing.
        downloadingUrls.clear();
        currentPackageName = "";
    }
}
