/*
 * Wraps a DialogInterface.OnDismissListener in another listener of the same type, forwarding each
 * dismiss with the same dialog instance.
 */
package app.ui.dialog.listener;

import android.content.DialogInterface;

/**
 * 适配器类：将 DialogInterface.OnDismissListener 适配为 DialogInterface.OnDismissListener
 */
public final class DismissListenerAdapter implements DialogInterface.OnDismissListener {

    public final DialogInterface.OnDismissListener dismissListener;

    public DismissListenerAdapter(DialogInterface.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The wrapped listener may be null, and dismissals are then ignored without throwing.
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
    }
}
