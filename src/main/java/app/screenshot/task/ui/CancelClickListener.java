/*
 * Click handler that closes the given MessageDialog and then finishes the
 * ScreenshotTaskDetailsActivity, so the cancel button leaves the task details screen entirely
 * rather than only the dialog.
 */
package app.screenshot.task.ui;

import sdk.base.core.widget.MessageDialog;

import android.view.View;

import com.obrevel.sdk.screenshot_task.ScreenshotTaskDetailsActivity;

public class CancelClickListener implements View.OnClickListener {

    public final MessageDialog dialog;
    public final ScreenshotTaskDetailsActivity activity;

    public CancelClickListener(ScreenshotTaskDetailsActivity activity, MessageDialog dialog1) {
        this.activity = activity;
        this.dialog = dialog1;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        activity.finish();
    }
}
