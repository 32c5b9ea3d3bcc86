/*
 * Task status values, each given a code from 0 to 5; the constructor discards that code.
 */
package app.download.status;

import AppConfig.InjectJsRunnable.AdSourceConfig.ButtonClickCallback;

public enum TaskStatus implements ButtonClickCallback {
    STATUS_NONE(0),
    STATUS_DOWNLOADING(1),
    STATUS_PAUSED(2),
    STATUS_SUCCESS(3),
    STATUS_INSTALL_SUCCESS(4),
    STATUS_FAILED_RETRY(5);

    TaskStatus(int i){

    }


}
