package app.download.status;

import lib.core.view.ButtonClickCallback;

public abstract class DownloadItem implements ButtonClickCallback {
    /**
     * Returns this entry's payload; each subclass decides its type.
     */
    public abstract Object getData();
}
