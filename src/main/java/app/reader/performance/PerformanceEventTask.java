/*
 * Runnable that forwards one performance event to the action callback registered in
 * CallbackRegistry. It adds the current novel and chapter ids, which PerformanceTracker reads when
 * the task runs rather than when it was built.
 */
package app.reader.performance;

import app.novel.sdk.reader.callback.ActionCallback;
import app.novel.sdk.reader.callback.CallbackRegistry;
import app.novel.sdk.reader.callback.ReaderEvent;

public final class PerformanceEventTask implements Runnable {

    public final ReaderEvent event;
    public final String data;
    public final String extra1;
    public final String extra2;

    public PerformanceEventTask(ReaderEvent event, String data, String extra1, String extra2) {
        this.event  = event;
        this.data   = data;
        this.extra1 = extra1;
        this.extra2 = extra2;
    }

    @Override
    public void run() {
        CallbackRegistry reg = CallbackRegistry.sInstance;
        ActionCallback cb = reg.callback;
        // With no callback registered the event is dropped without error.
        if (cb != null) {
            cb.onAction(
                    event,
                    data,
                    PerformanceTracker.getNovelId(),
                    PerformanceTracker.getChapterId(),
                    extra1,
                    extra2
            );
        }
    }
}
