/*
 * Dialog button handler that finishes the guide activity without calling dismiss on the dialog
 * first and without reporting any stats.
 */
package app.novel.guide.listeners;

import android.content.DialogInterface;

import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;

public class FinishDialogListener implements DialogInterface.OnClickListener {
    public final NovelFloatGuideActivity activity;

    public FinishDialogListener(NovelFloatGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
