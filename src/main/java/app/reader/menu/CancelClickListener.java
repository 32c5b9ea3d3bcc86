/*
 * On a click it does something only when the overlay has a cancel callback: it first removes
 * pending messages with what 1 from the overlay's timeout handler and then calls the callback.
 */
package app.reader.menu;

import android.view.View;

public class CancelClickListener implements View.OnClickListener {
    public final LoadingOverlay holder;

    public CancelClickListener(LoadingOverlay holder) {
        this.holder = holder;
    }

    public void onClick(View v) {
        if (this.holder.cancelCallback != null) {

            this.holder.timeoutHandler.removeMessages(1);

            this.holder.cancelCallback.onCancel();

        }

    }
}
