package com.hz.wzsdk.core.db.download;

import java.io.Serializable;

/**
 * One app download record, kept in the download_app table and carried as the tag of its download
 * task. The package name identifies the record.
 */
public class DownloadApp implements Serializable {

    private int appid;
    private String appName;
    private String appIcon;
    private String appDownUrl;
    private String packageName;
    private int versionCode;
    /**
     * 0 is a normal app download; other values are set by the caller.
     */
    private int appType;
    /**
     * Local apk path, set by DownloadManager when the download starts.
     */
    private String appPath;
    /**
     * Id of the download task, 0 until the task reported pending.
     */
    private int fileId;
    private long soFarBytes;
    private long totalBytes;
    /**
     * Time the record was created, in milliseconds.
     */
    private long currentTime;

    public int getAppid() {
        return appid;
    }

    public void setAppid(int appid) {
        this.appid = appid;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppIcon() {
        return appIcon;
    }

    public void setAppIcon(String appIcon) {
        this.appIcon = appIcon;
    }

    public String getAppDownUrl() {
        return appDownUrl;
    }

    public void setAppDownUrl(String appDownUrl) {
        this.appDownUrl = appDownUrl;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public int getAppType() {
        return appType;
    }

    public void setAppType(int appType) {
        this.appType = appType;
    }

    public String getAppPath() {
        return appPath;
    }

    public void setAppPath(String appPath) {
        this.appPath = appPath;
    }

    public int getFileId() {
        return fileId;
    }

    public void setFileId(int fileId) {
        this.fileId = fileId;
    }

    public long getSoFarBytes() {
        return soFarBytes;
    }

    public void setSoFarBytes(long soFarBytes) {
        this.soFarBytes = soFarBytes;
    }

    public long getTotalBytes() {
        return totalBytes;
    }

    public void setTotalBytes(long totalBytes) {
        this.totalBytes = totalBytes;
    }

    public long getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
    }
}
