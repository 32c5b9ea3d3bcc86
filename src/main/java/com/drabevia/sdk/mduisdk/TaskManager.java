package com.drabevia.sdk.mduisdk;

import android.content.Context;

/** The CPA task being tried (opened, downloaded, monitored); never null. */
public class TaskManager {

    private static TaskInfo2 currentTask = new TaskInfo2();

    public static synchronized TaskInfo2 getCurrentTask() {
        return currentTask;
    }

    public static synchronized void setCurrentTask(TaskInfo2 task) {
        currentTask = task == null ? new TaskInfo2() : task;
    }

    /** Stops watching the current task and puts the given one (usually empty) in its place. */
    public static synchronized void cancelTask(Context context, TaskInfo2 task) {
        GlobalConfig.cpaMonitorEnabled = false;
        setCurrentTask(task);
    }
}
