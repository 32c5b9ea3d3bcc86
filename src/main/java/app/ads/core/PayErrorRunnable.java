/*
 * Posted runnable that delivers a result code other than -1 to the callback wrapped by
 * PayResultCallback2, and skips it when that callback is null.
 */
package app.ads.core;

public class PayErrorRunnable implements Runnable {

    public final PayResultCallback2 adapter;

    public final int resultCode;

    public PayErrorRunnable(PayResultCallback2 a, int r) {
        adapter = a;
        resultCode = r;
    }

    @Override
    public void run() {
        PayCallback cb = adapter.callback;
        if (cb != null) {
            cb.onResult(resultCode);
        }
    }
}
