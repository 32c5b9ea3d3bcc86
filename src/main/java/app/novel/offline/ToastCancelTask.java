/*
 * Runnable that cancels the toast it was given when run, and does nothing if that toast is null.
 */
package app.novel.offline;

import android.widget.Toast;

public class ToastCancelTask implements Runnable {

    public final Toast toast;

    public ToastCancelTask(AutoHideToast outer, Toast toast) {
        this.toast = toast;
    }

    @Override
    public void run() {
        if (toast != null) {
            toast.cancel();
        }
    }
}
