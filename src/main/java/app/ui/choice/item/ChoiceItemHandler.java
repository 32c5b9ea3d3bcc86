/*
 * Abstract base for choice items tied to a download entry; subclasses decide from a TaskStatus
 * whether selection is allowed, and perform it.
 */
package app.ui.choice.item;

import AppConfig.InjectJsRunnable.AdSourceConfig.ButtonClickCallback;
import app.download.status.DownloadItem;
import app.download.status.TaskStatus;

public abstract class ChoiceItemHandler implements ButtonClickCallback {
    public DownloadItem delegate;

    public abstract boolean canSelect(TaskStatus status);

    public abstract void select();
}
