package com.hz.wzsdk.core.download;

/**
 * State of an app download as shown by the download button; getStatus is the numeric code sent
 * to H5 pages.
 */
public enum DownloadStatus {
    /**
     * 无下载任务
     */
    NOT_TASK(0),
    /**
     * 下载中
     */
    DOWNLOADING(1),
    /**
     * 已暂停
     */
    PAUSE(2),
    /**
     * 已下载未安装
     */
    DOWNLOADED(3),
    /**
     * 已安装
     */
    INSTALLED(4),
    /**
     * 已安装旧版本，可更新
     */
    UPDATE(5),
    /**
     * 已下架
     */
    OUT_SHELF(6),
    /**
     * 下载出错
     */
    ERROR(-1);

    private final int status;

    DownloadStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
