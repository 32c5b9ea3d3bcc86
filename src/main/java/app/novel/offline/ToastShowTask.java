/*
 * Runnable that shows the given toast when run, or does nothing if the toast is null.
 */
package app.novel.offline;

import android.widget.Toast;

public class ToastShowTask implements Runnable {
    public final Toast toast;

    public ToastShowTask(AutoHideToast autoHideToast, Toast toast) {
        this.toast = toast;
    }

    @Override
    public void run() {
        if (toast != null) {
            toast.show();
        }
    }
}
