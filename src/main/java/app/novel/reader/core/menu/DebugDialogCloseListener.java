package app.novel.reader.core.menu;

import android.content.DialogInterface;

/**
 * The "关闭" button of the reader's debug message dialog: closes the dialog.
 */
public class DebugDialogCloseListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
