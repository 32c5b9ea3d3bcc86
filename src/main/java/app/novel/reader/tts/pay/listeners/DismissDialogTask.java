/*
 * Runs the closing step for a pay popup: when its popup window exists, the soft keyboard is hidden
 * on the anchor view first, and then the window is dismissed.
 */
package app.novel.reader.tts.pay.listeners;

import app.novel.offline.HttpResponseHelper;

public class DismissDialogTask implements Runnable
{
    public final PayPopup dialog;

    public DismissDialogTask(PayPopup dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void run()
    {
        if (this.dialog.popupWindow != null)
        {
            HttpResponseHelper.hideInputMethod(this.dialog.anchorView);
            this.dialog.popupWindow.dismiss();
        }
    }
}
