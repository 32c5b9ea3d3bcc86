/*
 * Forwards a click to the host dialog's neutralListener, passing the dialog and the clicked view;
 * that listener must be set first.
 */
package app.novel.authdialog;

import android.view.View;

public class SecondaryClickListener implements View.OnClickListener {
    public final NovelAlertDialog host;

    public SecondaryClickListener(NovelAlertDialog novelAlertDialog) {
        host = novelAlertDialog;
    }

    @Override
    public void onClick(View v) {
        host.neutralListener.invoke(host, v);
    }
}
