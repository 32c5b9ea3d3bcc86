/*
 * Dialog button handler that dismisses the dialog before finishing the guide activity, and reports
 * no stats, unlike CancelDialogListener.
 */
package app.novel.guide.listeners;

import android.content.DialogInterface;

import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;

public class DismissFinishDialogListener implements DialogInterface.OnClickListener {
    public final NovelFloatGuideActivity activity;

    public DismissFinishDialogListener(NovelFloatGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        activity.finish();
    }
}
