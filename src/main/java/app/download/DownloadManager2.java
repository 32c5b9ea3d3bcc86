/*
 * Keeps download tasks keyed by package name in five maps by status, restored from
 * DownloadTaskStore when getInstance first builds the singleton. startTask records the start,
 * saves the task and tells listeners, then scheduleTask adds it to the insertion-ordered waiting
 * map. scheduleTask moves the oldest waiting task to downloading while fewer than 10 are
 * downloading, and runs a new DownloadWorker on the shared cached thread pool. retryTask moves a
 * task out of downloading into the retry map and calls scheduleTask(null) to fill the freed slot.
 * Every change reaches all registered TaskListeners through notifyListeners.
 */
package app.download;

import com.obrevel.sdk.download.DownloadTaskBean;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.imagezoom.config.AppContext;
import app.imagezoom.config.SdkConfigImpl;
import app.task.ui.AppUtils2;
import app.task.ui.TaskCallback;

/**
 * 下载管理
 */
public class DownloadManager2 implements TaskCallback {
    /**
     * Singleton, created lazily by getInstance.
     */
    public static DownloadManager2 instance;
    /**
     * Static and reassigned by each constructor call; all DownloadWorkers run on it.
     */
    public static ExecutorService executorService;
    /**
     * Keyed by package name, so a second listener for the same package replaces the first.
     */
    public Map<String, TaskListener> taskListeners = new HashMap<>();
    public Map<String, StatusCallback> statusCallbacks = new HashMap<>();
    /**
     * Insertion order makes scheduleTask promote the earliest queued task first.
     */
    public LinkedHashMap<String, DownloadTask> waitingTasks;
    public HashMap<String, DownloadTask> downloadingTasks;
    public HashMap<String, DownloadTask> retryTasks;
    public HashMap<String, DownloadTask> installRewardTasks;
    public HashMap<String, DownloadTask> pausedTasks;

    public DownloadManager2() {
        executorService = Executors.newCachedThreadPool();
        if (waitingTasks == null || downloadingTasks == null || retryTasks == null) {
            List<DownloadTask> tasks = DownloadTaskStore.getInstance().loadTasks();
            waitingTasks = new LinkedHashMap<>();
            downloadingTasks = new HashMap<>();
            retryTasks = new HashMap<>();
            installRewardTasks = new HashMap<>();
            pausedTasks = new HashMap<>();
            // Tasks whose status matches none of the cases are not put in any map.
            for (DownloadTask task : tasks) { //按照状态添加记录到hashmap中去
                switch (task.status) {
                    case "等待": //等待的
                        waitingTasks.put(task.packageName, task);
                        break;
                    case "连接中": //连接中的
                    case "下载中": //下载中的
                        //不是本应用包名的进行中任务改为暂停
                        if (!((SdkConfigImpl) AppContext.instance).application.getPackageName().equals(task.packageName)) {
                            task.status = "暂停";
                            pausedTasks.put(task.packageName, task);
                        }
                        break;
                    case "重试": //重试的
                        retryTasks.put(task.packageName, task);
                        break;
                    case "安装赚钱": //安装赚钱的
                        installRewardTasks.put(task.packageName, task);
                        break;
                    case "暂停": //暂停的
                        pausedTasks.put(task.packageName, task);
                        break;
                }
            }
        }
    }

    /**
     * Synchronized so that concurrent first calls build only one instance.
     */
    public static synchronized DownloadManager2 getInstance() {
        if (null == instance) {
            instance = new DownloadManager2();
        }
        return instance;
    }

    /**
     * Reuses a task found in any status map and overwrites its fields from the bean, so that
     * object and its map entry stay the same; the install-hint flag is set only on newly built
     * tasks.
     */
    public static DownloadTask obtainTask(DownloadTaskBean taskBean, String taskSource) {
        DownloadTask search = getInstance().findTask(taskBean.package_name);
        DownloadTask task;
        if (null != search) {
            task = search;
            task.taskId = taskBean.task_id;
            task.packageName = taskBean.package_name;
            task.appName = taskBean.app_name;
            task.source = taskSource;
            task.appLogo = taskBean.app_logo;
            task.needRunTime = taskBean.need_run_time;
            task.appUrl = taskBean.app_url;
        } else {
            task = new DownloadTask(taskBean.task_id, taskBean.package_name, taskBean.app_name, taskBean.app_logo, taskBean.app_url, taskSource, taskBean.need_run_time);
            if (taskBean.showInstallHintDialog)
                task.setShowInstallHintDialog(true);
        }
        return task;
    }

    public void addTaskListener(String packageName, TaskListener callback) {
        taskListeners.put(packageName, callback);
    }

    public void removeTaskListener(String packageName) {
        taskListeners.remove(packageName);
    }

    public synchronized void startTask(final DownloadTask task, String taskSource) {
        // A blank package name stops the start before anything is recorded, saved or queued.
        if (AppUtils2.isBlank(task.packageName)) {
            AppContext.showToast("包名不能为空");
            return;
        }
        final String taskId = task.taskId;
        final String appNameTemp = task.appName;
        AppContext.recordStart(taskId, taskSource, "0");
        updateTask(task, true);
        scheduleTask(task);
    }

    /**
     * A null task queues nothing and only tries to fill a free download slot.
     */
    public void scheduleTask(DownloadTask task) {
        if (null != task) {
            // The duplicate check looks only at the waiting map, not at tasks already downloading.
            if (waitingTasks.get(task.packageName) != null) {
                AppContext.showToast("已在等待列表");
                return;
            }
            waitingTasks.put(task.packageName, task);
        }
        // At most one task is promoted per call; with 10 downloading, a new task stays waiting
        // until, for example, retryTask frees a slot.
        if (downloadingTasks.size() < 10 && waitingTasks.size() > 0) {
            Iterator<Map.Entry<String, DownloadTask>> it = waitingTasks.entrySet().iterator();
            Map.Entry<String, DownloadTask> entry = it.next();
            DownloadTask scheduleTask = entry.getValue();
            waitingTasks.remove(scheduleTask.packageName);
            downloadingTasks.put(scheduleTask.packageName, scheduleTask);
            DownloadTaskBinding binding = new DownloadTaskBinding(this, scheduleTask);
            // A task that is already downloading still moves into downloadingTasks, but no new
            // worker is started.
            if (scheduleTask.isDownloading()) {
                AppContext.showToast("已在下载中...");
            } else {
                scheduleTask.status = "下载中";
                DownloadManager2.getInstance().notifyListeners(scheduleTask);
                scheduleTask.callback = binding;
                // Cancels the previous worker before replacing it, so two workers do not run for
                // one task.
                if (null != scheduleTask.worker)
                    scheduleTask.worker.cancel();
                // Inner-class worker bound to this task instance.
                scheduleTask.worker = scheduleTask.new DownloadWorker();
                executorService.execute(scheduleTask.worker);
            }
        }
    }

    public void notifyListeners(DownloadTask task) {
        for (Map.Entry<String, TaskListener> entry : taskListeners.entrySet()) {
            entry.getValue().onTaskChanged(task);
        }
    }

    /**
     * Listeners are told first, then the task is saved.
     */
    public synchronized void updateTask(DownloadTask task, boolean insert) {
        notifyListeners(task);
        DownloadTaskStore.getInstance().saveTask(task);
    }

    public synchronized void resumeTask(String packageName) {
        // Only tasks in the downloading map can be resumed; other package names are ignored.
        DownloadTask task = downloadingTasks.get(packageName);
        if (null != task)
            task.resume();
    }

    public void retryTask(DownloadTask task, String retryReason, boolean retryTimeout) {
        // A paused task keeps its paused status and is not moved to the retry map.
        if (task.status.equals("暂停")) return;
        task.status = "重试";
        String packageName = task.packageName;
        DownloadTaskStore.getInstance().saveRetryTask(task);
        retryTasks.put(packageName, task);
        // Removing the task frees a slot, which scheduleTask(null) fills with the oldest waiting
        // task.
        downloadingTasks.remove(packageName);
        scheduleTask(null);
        notifyListeners(task);
        AppUtils2.showToast(retryReason);
    }

    /**
     * Searches downloading, waiting, install reward, paused, then retry; the first map holding the
     * package wins.
     */
    public DownloadTask findTask(String packageName) {
        if (downloadingTasks.get(packageName) != null) {
            return downloadingTasks.get(packageName);
        } else if (waitingTasks.get(packageName) != null) {
            return waitingTasks.get(packageName);
        } else if (installRewardTasks.get(packageName) != null) {
            return installRewardTasks.get(packageName);
        } else if (pausedTasks.get(packageName) != null) {
            return pausedTasks.get(packageName);
        } else if (retryTasks.get(packageName) != null) {
            return retryTasks.get(packageName);
        } else {
            return null;
        }
    }

    public interface DownloadUtil {
    }

    /**
     * Called by notifyListeners with the changed task.
     */
    public interface TaskListener {
        void onTaskChanged(DownloadTask task);
    }

    /**
     * Receives a package name with its status string.
     */
    public interface StatusCallback {
        void onStatusChanged(String packageName, String status);
    }
}
