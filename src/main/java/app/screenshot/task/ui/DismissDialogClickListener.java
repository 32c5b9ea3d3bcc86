/*
 * Click handler that only dismisses the given AlertDialog; unlike the cancel listeners it leaves
 * the activity open, and the activity argument is not stored.
 */
package app.screenshot.task.ui;

import android.app.AlertDialog;
import android.view.View;

import com.obrevel.sdk.screenshot_task.ScreenshotTaskDetailsActivity;

public class DismissDialogClickListener implements View.OnClickListener {

    public final AlertDialog dialog;

    public DismissDialogClickListener(ScreenshotTaskDetailsActivity activity, AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
