/*
 * Dismisses the shared waiting dialog held in AppContext and then clears that reference, ignoring
 * any exception thrown while dismissing.
 */
package app.task.ui;

import app.imagezoom.config.AppContext;

public class DialogDismissRunnable implements Runnable {
    @Override
    public void run() {
        if (AppContext.waitingDialog != null) {
            try {
                AppContext.waitingDialog.dismiss();
                AppContext.waitingDialog = null;
            } catch (Exception e) {
            }
        }
    }
}
