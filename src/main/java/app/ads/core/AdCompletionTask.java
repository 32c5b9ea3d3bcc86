/*
 * Runnable that reports true to an optional boolean callback; when the callback is null, run does
 * nothing.
 */
package app.ads.core;

public class AdCompletionTask implements Runnable {
    public final BooleanCallback callback;

    public AdCompletionTask(NovelPayManager payManager, BooleanCallback cb) {
        this.callback = cb;
    }

    @Override
    public void run() {
        BooleanCallback callback = this.callback;
        if (callback != null) {
            callback.onChecked(true);
        }
    }
}
