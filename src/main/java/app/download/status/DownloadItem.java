/*
 * Abstract download entry whose subclasses supply their payload through getData.
 */
package app.download.status;

import AppConfig.InjectJsRunnable.AdSourceConfig.ButtonClickCallback;

public abstract class DownloadItem implements ButtonClickCallback {
    public abstract Object getData();
}
