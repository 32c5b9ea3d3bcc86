/*
 * Cancel listener for a MessageDialog, called when the dialog is cancelled (for example by the
 * back key); like CancelClickListener, it dismisses the dialog and then finishes the
 * ScreenshotTaskDetailsActivity.
 */
package app.screenshot.task.ui;

import sdk.base.core.widget.MessageDialog;

import android.content.DialogInterface;

import com.obrevel.sdk.screenshot_task.ScreenshotTaskDetailsActivity;

public class DialogCancelListener implements DialogInterface.OnCancelListener {

    public final MessageDialog dialog;
    public final ScreenshotTaskDetailsActivity activity;

    public DialogCancelListener(ScreenshotTaskDetailsActivity activity, MessageDialog dialog1) {
        this.activity = activity;
        this.dialog = dialog1;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        dialog.dismiss();
        activity.finish();
    }
}
