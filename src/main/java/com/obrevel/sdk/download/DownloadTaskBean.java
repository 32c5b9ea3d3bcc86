package com.obrevel.sdk.download;

import androidx.annotation.Keep;

/**
 * The app a task asks to install: what DownloadManager2.obtainTask needs to build a DownloadTask.
 */
@Keep
public class DownloadTaskBean {

    public String task_id;
    public String app_name;
    public String package_name;
    public String app_url;
    public String app_logo;
    /** Seconds the app has to run before the task counts. */
    public int need_run_time;
    public boolean showInstallHintDialog;

    public DownloadTaskBean() {
    }

    public DownloadTaskBean(String task_id, String app_name, String package_name, String app_url) {
        this.task_id = task_id;
        this.app_name = app_name;
        this.package_name = package_name;
        this.app_url = app_url;
    }

    public void setShowInstallHintDialog(boolean show) {
        this.showInstallHintDialog = show;
    }
}
