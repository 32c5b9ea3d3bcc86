package app.ads.core;

/**
 * Runnable that fires the success callback found through the adapter's session config, and skips
 * it when that callback is null.
 */
public class OnSuccessTask implements Runnable {
    public final PayCallbackAdapter adapter;

    public OnSuccessTask(PayCallbackAdapter callback) {
        this.adapter = callback;
    }

    @Override
    public void run() {
        PayCallback cb = adapter.session.config.callback;
        if (cb != null) {
            cb.onSuccess();
        }
    }
}
