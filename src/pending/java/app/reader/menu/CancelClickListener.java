package app.reader.menu;

import android.view.View;

public class CancelClickListener implements View.OnClickListener {
    public final CancelablePanel holder;

    public CancelClickListener(CancelablePanel holder) {
        this.holder = holder;
    }

    public void onClick(View arg2) {
        if (this.holder.cancelListener != null) {

            // Pending message 1 is removed first so it cannot arrive after the cancel.
            this.holder.handler.removeMessages(1);

            this.holder.cancelListener.onCancel();

        }

    }
}
