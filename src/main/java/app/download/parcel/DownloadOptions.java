/*
 * Holds per-download settings; its one field caps retries, two by default.
 */
package app.download.parcel;

import AppConfig.InjectJsRunnable.AdSourceConfig.ButtonClickCallback;

/**
 * 下载时的配置参数
 */
public class DownloadOptions implements ButtonClickCallback {

    public int maxRetries = 2;  //下载允许的最大重试次数

}
