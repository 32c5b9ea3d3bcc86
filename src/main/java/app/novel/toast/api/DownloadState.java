package app.novel.toast.api;

/**
 * 广告应用下载按钮的状态，按钮和上报按序号（ordinal）区分：未开始、开始下载、暂停、继续、下载完成、安装中、
 * 重试、失败、已安装、打开应用、下载中（进度）。
 */
public enum DownloadState {
    STATE_NONE,
    STATE_DOWNLOADING,
    STATE_PAUSE,
    STATE_RESUME,
    STATE_COMPLETED,
    STATE_INSTALLING,
    STATE_RETRY,
    STATE_FAILED,
    STATE_INSTALLED,
    STATE_OPEN_APK,
    STATE_PROGRESS
}
