/*
 * Posted runnable that hands a result code to the callback stored in the session's config, and
 * does nothing when that callback is null.
 */
package app.ads.core;

public class PreviewResultRunnable implements Runnable {

    public final PayCallbackAdapter adapter;
    public final int resultCode;

    public PreviewResultRunnable(PayCallbackAdapter a, int r) {
        adapter = a;
        resultCode = r;
    }

    @Override
    public void run() {
        PayCallback cb = adapter.session.config.callback;
        if (cb != null) {
            cb.onResult(resultCode);
        }
    }
}
