/*
 * Alert dialog that inflates its layout once, at construction, and installs it as content only
 * after the parent show; the runnable argument is never stored.
 */
package app.task.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import com.obrevel.sdk.R;

public class WaitingDialog extends AlertDialog {
    public View contentView;

    public WaitingDialog(Context context, ShowDialogRunnable showDialogRunnable) {
        super(context);


        contentView = View.inflate(context, R.layout.obrevel_common_waiting_dialog, null);
    }

    @Override
    public void show() {
        super.show();
        // Set after super.show() so it replaces the content the alert installs while showing.
        this.setContentView(contentView);
    }
}
