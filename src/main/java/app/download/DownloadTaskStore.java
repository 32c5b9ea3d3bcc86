package app.download;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.google.gson.Gson;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.imagezoom.config.AppContext;
import app.imagezoom.config.SdkConfigImpl;

/**
 * Keeps the download tasks across restarts: each task is stored as JSON in the default
 * preferences under "obrevel_download_tasks", keyed by package name.
 */
public class DownloadTaskStore {

    private static final String KEY_TASKS = "obrevel_download_tasks";
    private static DownloadTaskStore instance;
    private final Gson gson = new Gson();

    public static synchronized DownloadTaskStore getInstance() {
        if (instance == null) {
            instance = new DownloadTaskStore();
        }
        return instance;
    }

    private SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(((SdkConfigImpl) AppContext.instance).application);
    }

    private JSONObject readAll() {
        try {
            return new JSONObject(prefs().getString(KEY_TASKS, "{}"));
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    private void writeAll(JSONObject all) {
        prefs().edit().putString(KEY_TASKS, all.toString()).apply();
    }

    public synchronized List<DownloadTask> loadTasks() {
        List<DownloadTask> tasks = new ArrayList<>();
        JSONObject all = readAll();
        Iterator<String> keys = all.keys();
        while (keys.hasNext()) {
            try {
                DownloadTask task = gson.fromJson(all.getString(keys.next()), DownloadTask.class);
                if (task != null && !TextUtils.isEmpty(task.packageName) && task.status != null) {
                    tasks.add(task);
                }
            } catch (Exception e) {
                AppContext.logError(e);
            }
        }
        return tasks;
    }

    public synchronized void saveTask(DownloadTask task) {
        if (task == null || TextUtils.isEmpty(task.packageName)) {
            return;
        }
        JSONObject all = readAll();
        try {
            all.put(task.packageName, gson.toJson(task));
        } catch (Exception e) {
            AppContext.logError(e);
        }
        writeAll(all);
    }

    public void saveRetryTask(DownloadTask task) {
        saveTask(task);
    }

    /** The task's app was removed: its stored record is dropped. */
    public synchronized void onAppInstalled(String taskId) {
        JSONObject all = readAll();
        Iterator<String> keys = all.keys();
        List<String> remove = new ArrayList<>();
        while (keys.hasNext()) {
            String key = keys.next();
            try {
                DownloadTask task = gson.fromJson(all.getString(key), DownloadTask.class);
                if (task != null && TextUtils.equals(task.taskId, taskId)) {
                    remove.add(key);
                }
            } catch (Exception e) {
                AppContext.logError(e);
            }
        }
        for (String key : remove) {
            all.remove(key);
        }
        writeAll(all);
    }
}
