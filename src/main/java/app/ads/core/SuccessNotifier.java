/*
 * Runnable that, when run, reads the owner's PayCallback and calls its onSuccess, skipping the
 * call when it is null.
 */
package app.ads.core;

public class SuccessNotifier implements Runnable {
    public final PayResultCallback2 owner;

    public SuccessNotifier(PayResultCallback2 holder) {
        this.owner = holder;
    }

    @Override
    public void run() {
        PayCallback payCallback = owner.callback;
        if (payCallback != null) {
            payCallback.onSuccess();
        }
    }
}
