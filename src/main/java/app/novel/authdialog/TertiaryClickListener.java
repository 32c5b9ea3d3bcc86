/*
 * Forwards a click to the host dialog's positiveListener, passing the dialog and the clicked view;
 * that listener must be set first.
 */
package app.novel.authdialog;

import android.view.View;

public class TertiaryClickListener implements View.OnClickListener {
    public final NovelAlertDialog host;

    public TertiaryClickListener(NovelAlertDialog novelAlertDialog) {
        host = novelAlertDialog;
    }

    @Override
    public void onClick(View v) {
        host.positiveListener.invoke(host, v);
    }
}
