/*
 * Receives completion messages from the load and save tasks on the looper it is given, which
 * BookmarkStore sets to the main looper. Codes 1 to 4 set the store back to PROCESSED, and any
 * other code is ignored.
 */
package app.bookmark;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class BookmarkHandler extends Handler {
    public final BookmarkStore store;

    public BookmarkHandler(BookmarkStore store, Looper looper) {
        super(looper);
        this.store = store;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 1:
            case 2:
            case 3:
            case 4:
                // A load or save finished: release the store and start the next queued task.
                this.store.status = SaveStatus.PROCESSED;
                // At most one queued task starts per message. That task's own completion message
                // then starts the next one.
                if (this.store.pendingTasks != null && this.store.pendingTasks.size() > 0) {
                    Runnable task = this.store.pendingTasks.removeFirst();
                    if (task != null) {
                        new Thread(task, "bookmark_task").start();
                    }
                }
        }
    }
}
