/*
 * Forwards a click to the host dialog's negativeListener, passing the dialog and the clicked view;
 * that listener must be set first.
 */
package app.novel.authdialog;

import android.view.View;

public class PrimaryClickListener implements View.OnClickListener {
    public final NovelAlertDialog host;

    public PrimaryClickListener(NovelAlertDialog novelAlertDialog) {
        host = novelAlertDialog;
    }

    @Override
    public void onClick(View v) {
        host.negativeListener.invoke(host, v);
    }
}
