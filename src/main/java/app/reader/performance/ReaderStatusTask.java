/*
 * Runnable that sends a reader-status event with a key and value to the registered action
 * callback, such as the success and content pair from PageStatusCheckTask. It attaches the novel
 * and chapter ids that PerformanceTracker reads when the task runs.
 */
package app.reader.performance;

import app.novel.sdk.reader.callback.ActionCallback;
import app.novel.sdk.reader.callback.CallbackRegistry;
import app.novel.sdk.reader.callback.ReaderEvent;

public final class ReaderStatusTask implements Runnable {
    public final String eventKey;
    public final String eventValue;

    public ReaderStatusTask(String key, String value) {
        this.eventKey = key;
        this.eventValue = value;
    }

    @Override
    public void run() {
        CallbackRegistry reg = CallbackRegistry.sInstance;
        ActionCallback cb = reg.callback;
        if (cb != null) {
            cb.onAction(
                    ReaderEvent.EVENT_READER_PERFORMANCE_READER_STATUS,
                    eventKey,
                    eventValue,
                    PerformanceTracker.getNovelId(),
                    PerformanceTracker.getChapterId()
            );
        }
    }
}
