/*
 * Five download states: not started, in progress, paused, finished and failed.
 */
package app.download.status;

import AppConfig.InjectJsRunnable.AdSourceConfig.ButtonClickCallback;

public enum DownloadState implements ButtonClickCallback {
    NOT_START,DOWNLOADING,DOWNLOAD_PAUSED,DOWNLOADED,DOWNLOAD_FAILED
}
