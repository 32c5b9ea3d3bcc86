/*
 * Creates a WaitingDialog, stores it in AppContext.waitingDialog so DialogDismissRunnable can
 * close it later, and shows it, ignoring any failure.
 */
package app.task.ui;

import android.app.AlertDialog;
import android.content.Context;

import app.imagezoom.config.AppContext;

public class ShowDialogRunnable implements Runnable {
    public final Context context;

    public ShowDialogRunnable(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        // Assigned before show, so the reference is set even if show throws.
        AlertDialog dialog = AppContext.waitingDialog = new WaitingDialog(context, null);
        try {
            dialog.show();
        } catch (Exception e) {
        }

    }
}
