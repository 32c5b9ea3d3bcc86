/*
 * Relays message code 1 to a LoadingOverlay held only through a weak reference: pending code-1
 * messages on the overlay's timeoutHandler are removed, then its cancel callback runs if one is
 * set.
 */
package app.reader.menu;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public class DialogHandler
extends Handler {

    public WeakReference<LoadingOverlay> ownerRef;


    public DialogHandler(LoadingOverlay owner) {
        this.ownerRef = new WeakReference<>(owner);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        WeakReference<LoadingOverlay> weakReference = this.ownerRef;
        if (weakReference != null) {
            LoadingOverlay owner = weakReference.get();
            // The message is ignored once the overlay has been collected, or when it carries any
            // other code.
            if (owner != null && msg.what == 1) {
                owner.timeoutHandler.removeMessages(1);
                CancelCallback cancelCallback = owner.cancelCallback;
                if (cancelCallback != null) {
                    cancelCallback.onCancel();
                }
            }
        }
    }
}
