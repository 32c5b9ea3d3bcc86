/*
 * Handles a guide dialog's cancel button: reports a "cancel_button" click stat, dismisses the
 * dialog and then finishes the hosting guide activity.
 */
package app.novel.guide.listeners;

import android.content.DialogInterface;

import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;

import app.novel.reader2.StatsReporter;

public class CancelDialogListener implements DialogInterface.OnClickListener {
    public final NovelFloatGuideActivity activity;

    public CancelDialogListener(NovelFloatGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        StatsReporter.reportClick("click", "cancel_button");
        dialog.dismiss();
        activity.finish();
    }
}
