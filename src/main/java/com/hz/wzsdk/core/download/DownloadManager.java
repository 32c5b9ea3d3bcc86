/*
 * Single enum instance that starts, tracks, pauses and reports APK downloads. download saves or
 * reuses a database record, builds a DownloadTask that starts the transfer, and keeps it in
 * runningTasks keyed by package name. The task's callbacks remove that entry on pause, completion
 * or error, post DownloadEvents over EventBus and, when no appType 0 task remains, post the
 * hint-float event. getDownloadStatus combines runningTasks, the database record, the APK file on
 * disk and the installed version into one status.
 */
package com.hz.wzsdk.core.download;

import android.text.TextUtils;
import android.util.Log;

import com.hz.lib.xutil.XUtil;
import com.hz.lib.xutil.file.FileUtils;
import com.hz.sdk.core.utils.AppInfo;
import com.hz.sdk.core.utils.HzLog;
import com.hz.sdk.core.utils.StorageUtils;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.core.bll.putStat.PutStatHelper;
import com.hz.wzsdk.core.db.AppDatabase;
import com.hz.wzsdk.core.db.download.DownloadApp;
import com.liulishuo.filedownloader.BaseDownloadTask;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public enum DownloadManager {
    instance;
    private static final String APP_TASK_DOWN_PATH = "wz/down/app/";
    private static final String APP_IMAGE_DOWN_PATH = "wz/down/image/";


    /**
     * In-flight tasks by package name; an entry counts as downloading only while its app has a
     * non-zero fileId.
     */
    private Map<String, DownloadTask> runningTasks = new HashMap<>();
    /**
     * Cached result of getRunningTaskOne, only ever an appType 0 task; cleared when that app
     * pauses, completes or fails.
     */
    private DownloadTask mNowDownloadApp;
    private static final String TAG = "DownloadManager";

    /**
     * A task whose app has fileId 0 fails this check, so getDownloadStatus falls through to the
     * file and database checks.
     */
    private boolean taskIsVaild(DownloadTask task) {
        return task != null
                && task.getApp() != null
                && task.getApp().getFileId() != 0;
    }

    /**
     * A record needs both a download URL and a local path to count; download reuses only such
     * records, and getProgress and pause ignore others.
     */
    private boolean appIsVaild(DownloadApp app) {
        return app != null
                && !TextUtils.isEmpty(app.getAppDownUrl())
                && !TextUtils.isEmpty(app.getAppPath());
    }

    /**
     * 每个条目进度更新
     */
    private void postEvent(DownloadApp entity, int progress, int speed) {
        Log.d("AppDownload", "postEvent----appName: " + entity.getAppName() + ", progress: " + progress + ", speed: " + speed);
        DownloadEvent event = new DownloadEvent();
        event.setApp(entity);
        event.setProgress(progress);
        // Status is recomputed at post time, so it reads DOWNLOADING only while the task is still
        // in runningTasks with a fileId.
        DownloadStatus status = getDownloadStatus(entity.getPackageName(), entity.getAppName(), entity.getVersionCode());
        event.setStatus(status);
        event.setSpeed(speed);
        EventBus.getDefault().post(event);
    }

    /**
     * 开始/重新 下载
     * 1.数据库查询并更新
     * 2.增加下载列表
     */
    public void download(DownloadApp app) {

        // An earlier valid record for the same package is reused, and its URL, version, type and
        // path are replaced by the new ones.
        final DownloadApp record = AppDatabase.getDownloadDao().queryByPackageName(app.getPackageName());
        DownloadApp downApp;
        if (appIsVaild(record)) {//如果存在已下载的数据
            downApp = record;
            record.setAppDownUrl(app.getAppDownUrl());
            record.setVersionCode(app.getVersionCode());
            record.setAppType(app.getAppType());
            record.setAppPath(getDownPathByName(app.getAppName() + app.getPackageName()));
        } else {
            // Path is built from appName + packageName, the same name onComplete later passes to
            // installApp.
            app.setAppPath(getDownPathByName(app.getAppName() + app.getPackageName()));
            app.setCurrentTime(System.currentTimeMillis());
            // New records are stored before the task starts so getProgress and pause can find them
            // by package name.
            AppDatabase.getDownloadDao().put(app);
            downApp = app;
        }

        // The DownloadTask constructor starts the transfer through AppDownloader before the task
        // is put into runningTasks.
        final DownloadTask task = new DownloadTask(downApp, new DownloadCallback() {

            // Shared by the callbacks: onError posts the last value set by onPending, onProgress
            // or onPaused.
            int progress = 0;

            @Override
            public void onPending(BaseDownloadTask task, int soFarBytes, int total) {
                HzLog.debug(TAG, "pending---" + task.getPath());
                if (soFarBytes > 0) {
                    // Only a positive byte count replaces progress, so a fresh start keeps the
                    // previous value, 0 at first. Example: 512 of 2048 bytes gives 0.25 × 100 =
                    // 25.
                    progress = Math.round((soFarBytes * 1.0f) / total * 100);
                }
                postEvent((DownloadApp) task.getTag(), progress, task.getSpeed());
            }

            @Override
            public void onProgress(BaseDownloadTask task, int soFarBytes, int total) {
                progress = Math.round((soFarBytes * 1.0f) / total * 100);
                postEvent((DownloadApp) task.getTag(), progress, task.getSpeed());
            }

            @Override
            public void onPaused(BaseDownloadTask task, int soFarBytes, int total) {
                DownloadApp app = (DownloadApp) task.getTag();
                // Removing before postEvent makes the posted status fall back to the database and
                // file checks instead of DOWNLOADING.
                runningTasks.remove(app.getPackageName());
                progress = Math.round((soFarBytes * 1.0f) / total * 100);
                postEvent(app, progress, task.getSpeed());
                // Clears the cached front task if it is this app, so getRunningTaskOne rescans the
                // remaining tasks.
                if (mNowDownloadApp != null
                        && mNowDownloadApp.getApp() != null
                        && app.getAppid() == mNowDownloadApp.getApp().getAppid()) {
                    if (mNowDownloadApp.getApp().getAppid() == app.getAppid()) {
                        mNowDownloadApp = null;
                    }

                    if (runningTasks.size() == 0) {
                        mNowDownloadApp = null;
                    }
                }
                // The float hint is posted only when no appType 0 task is left running.
                if (getRunningTaskOne() == null) {

                    EventBus.getDefault().post(ContentConfig.mBaseFinalBean.getEventBusTag().getHint_download_float());
                }
            }

            @Override
            public void onComplete(BaseDownloadTask task) {

                DownloadApp app = (DownloadApp) task.getTag();
                runningTasks.remove(app.getPackageName());
                // Completion reports 100 regardless of the byte counts.
                progress = 100;
                postEvent(app, progress, 0);
                PutStatHelper.getInstance().reportDownloadSuccess(app.getAppid());
                // installApp rebuilds the same path that download assigned from appName +
                // packageName.
                installApp(app.getAppName() + app.getPackageName());

                if (mNowDownloadApp != null
                        && mNowDownloadApp.getApp() != null
                        && app.getAppid() == mNowDownloadApp.getApp().getAppid()) {
                    if (mNowDownloadApp.getApp().getAppid() == app.getAppid()) {
                        mNowDownloadApp = null;
                    }
                    if (runningTasks.size() == 0) {
                        mNowDownloadApp = null;
                    }
                }
                if (getRunningTaskOne() == null) {

                    EventBus.getDefault().post(ContentConfig.mBaseFinalBean.getEventBusTag().getHint_download_float());
                }
            }

            @Override
            public void onError(DownloadError error) {
                HzLog.debug(TAG, "error---" + error.getMessage());
                DownloadApp app = (DownloadApp) error.getTask().getTag();
                runningTasks.remove(app.getPackageName());
                // The failure is reported before the event, and the task is already out of
                // runningTasks, so the posted status is not DOWNLOADING.
                PutStatHelper.getInstance().reportDownloadFail(app.getAppid(), error.getMessage());
                postEvent(app, progress, error.getTask().getSpeed());
                if (mNowDownloadApp != null
                        && mNowDownloadApp.getApp() != null
                        && app.getAppid() == mNowDownloadApp.getApp().getAppid()) {
                    mNowDownloadApp = null;
                }
                if (getRunningTaskOne() == null) {

                    EventBus.getDefault().post(ContentConfig.mBaseFinalBean.getEventBusTag().getHint_download_float());
                }
            }

            @Override
            public void onWarn(BaseDownloadTask task) {

            }
        });
        // Keyed by the caller's package name, which matches the record looked up above.
        runningTasks.put(app.getPackageName(), task);

        // The show-float event is posted after each call to download.
        EventBus.getDefault().post(ContentConfig.mBaseFinalBean.getEventBusTag().getShow_download_float());
    }

    /**
     * 校验文件是否下载完成
     *
     * @param packageName 包名
     * @param appName     应用名
     * @param versionCode 版本数字 -1表示不判断版本
     * @return 状态
     */
    public DownloadStatus getDownloadStatus(String packageName, String appName, int versionCode) {
        //正在下载
        DownloadTask task = runningTasks.get(packageName);
        // A running task with a fileId wins over every other check.
        if (taskIsVaild(task)) {
            return DownloadStatus.DOWNLOADING;
        }
        //其他状态
        final DownloadApp record = AppDatabase.getDownloadDao().queryByPackageName(packageName);
        // A record whose soFarBytes equals totalBytes is dropped, so the path comes from
        // getDownPathByName, just as when no record exists.
        final DownloadApp app = record != null && record.getSoFarBytes() == record.getTotalBytes() ? null : record;
        String key = app != null && app.getAppPath() != null ? app.getAppPath() : getDownPathByName(appName + packageName);
        // isDownloaded may delete the APK on this path, so a status query can remove a stale file.
        boolean isDownload = isDownloaded(key, versionCode);
        if (AppInfo.isInstalled(packageName, XUtil.getContext())) {
            int oldVersionCode = AppInfo.getVersionCode(XUtil.getContext(), packageName);
            // Example: installed version 5, requested 7: a downloaded APK gives DOWNLOADED, no APK
            // gives UPDATE; installed version 7 gives INSTALLED either way.
            if (versionCode != -1 && isDownload) {
                if (oldVersionCode >= versionCode) {
                    return DownloadStatus.INSTALLED;
                } else {
                    return DownloadStatus.DOWNLOADED;
                }
            }
            if (oldVersionCode < versionCode) {
                return DownloadStatus.UPDATE;
            } else {
                return DownloadStatus.INSTALLED;
            }
        } else {
            if (isDownload) {
                return DownloadStatus.DOWNLOADED;

            } else {
                // Not installed and no usable APK: NOT_TASK without a valid record, otherwise
                // PAUSE.
                if (!appIsVaild(app)) {
                    return DownloadStatus.NOT_TASK;
                }
            }
        }
        return DownloadStatus.PAUSE;
    }

    /**
     * 获取进度
     *
     * @param packageName 包名
     * @return 进度
     */
    public int getProgress(String packageName) {
        DownloadApp app = AppDatabase.getDownloadDao().queryByPackageName(packageName);
        if (!appIsVaild(app)) {
            return 0;
        }
        long downSize = app.getSoFarBytes();
        long totalSize = app.getTotalBytes();

        //避免除以0
        if (totalSize == 0) {
            return 0;
        }
        // Example: 3,000,000 of 12,000,000 bytes gives 0.25 × 100 = 25.
        return Math.round((downSize * 1.0f) / totalSize * 100);
    }

    //获取执行的第一个任务
    public DownloadTask getRunningTaskOne() {
        // The cached task is returned only while its appType is 0; otherwise runningTasks is
        // scanned.
        if (mNowDownloadApp != null) {
            if (mNowDownloadApp.getApp().getAppType() == 0) {
                return mNowDownloadApp;
            }
        }
        Iterator<String> iter = runningTasks.keySet().iterator();
        // HashMap order is unspecified, so with several appType 0 tasks any one of them may be
        // chosen and cached.
        while (iter.hasNext()) {
            String next = iter.next();
            DownloadTask task = runningTasks.get(next);
            if (task.getApp().getAppType() == 0) {
                mNowDownloadApp = task;
                break;
            }

        }
        // When no appType 0 task is found, whatever the cache already held is returned.
        return mNowDownloadApp;

    }

    /**
     * 判断是否有任务在运行
     */
    public boolean hasRunningTask() {
        // Tasks of other appTypes are not counted.
        return getRunningTaskOne() == null ? false : true;


    }


    //根据名称生成下载地址
    private String getDownPathByName(String name) {
        String path = "";
        String root = StorageUtils.getExternalStoragePath();
        // Without an external storage root the result stays the empty initial string.
        if (!TextUtils.isEmpty(root)) {
            // Example: name Appcom.a.b gives <root>/wz/down/app/Appcom.a.b.apk.
            path = new File(root, APP_TASK_DOWN_PATH).getAbsolutePath() + "/" + name + ".apk";
        }
        return path;
    }

    //安装
    public void installApp(String name) {
        String path = getDownPathByName(name);
        AppInfo.reportInstall(path, XUtil.getContext());
    }

    /**
     * 判断文件是否下载
     *
     * @param filePath    文件路径
     * @param versionCode 版本code
     * @return 是否下载
     */
    public boolean isDownloaded(String filePath, int versionCode) {
        boolean result = false;
        // A missing file returns false without touching storage.
        if (FileUtils.isFile(filePath)) {
            android.content.pm.PackageInfo app = AppInfo.getApkInfo(XUtil.getContext(), filePath);
            if (app != null) {
                int vCode = app.versionCode;
                File file = new File(filePath);
                // A versionCode of -1 passes any readable APK with a non-negative versionCode.
                if (vCode >= versionCode) {
                    result = true;
                } else {
                    //版本过低则删除文件
                    file.delete();
                    result = false;
                }
            } else {
                // A file that does not parse as an APK is deleted too.
                new File(filePath).delete();
                result = false;
            }
        }
        return result;

    }

    /**
     * 暂停下载
     *
     * @param packageName 包名
     */
    public void pause(String packageName) {
        DownloadApp app = AppDatabase.getDownloadDao().queryByPackageName(packageName);
        if (!appIsVaild(app)) {
            return;
        }
        // Pauses by the record's fileId; runningTasks loses the entry only when onPaused fires.
        AppDownloader.getInstance().pauseTask(app.getFileId());
        if (mNowDownloadApp != null
                && mNowDownloadApp.getApp() != null
                && mNowDownloadApp.getApp().getAppid() == app.getAppid()) {
            mNowDownloadApp = null;
        }
        if (getRunningTaskOne() == null) {

            EventBus.getDefault().post(ContentConfig.mBaseFinalBean.getEventBusTag().getHint_download_float());
        }

    }


    public void pauseAll() {
        // Delegates to AppDownloader without touching runningTasks or the cache here.
        AppDownloader.getInstance().pauseAll();
    }


}
