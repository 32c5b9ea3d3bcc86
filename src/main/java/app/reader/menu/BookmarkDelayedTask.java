package app.reader.menu;

import android.view.View;

import app.novel.sdk.reader.callback.ActionCallback;
import app.novel.sdk.reader.callback.ReaderEvent;

/**
 * Runs a little after a bookmark tap of the more panel and tells the reader callback whether a
 * bookmark was added ("0") or removed ("1"). Without a callback nothing is sent.
 */
public class BookmarkDelayedTask implements Runnable {
    public final View.OnClickListener source;
    public final ActionCallback callback;
    public final String behaviorValue;

    public BookmarkDelayedTask(View.OnClickListener source, ActionCallback callback, String behaviorValue) {
        this.source = source;
        this.callback = callback;
        this.behaviorValue = behaviorValue;
    }

    @Override
    public void run() {
        if (callback != null) {
            callback.onAction(ReaderEvent.EVENT_CLICK_BOOKMARK, behaviorValue);
        }
    }
}
