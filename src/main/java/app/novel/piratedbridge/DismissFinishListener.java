/*
 * Ties a dialog's dismissal to its host activity: whenever the dialog is dismissed, for any
 * reason, the activity is finished as well.
 */
package app.novel.piratedbridge;

import android.content.DialogInterface;

import com.baidu.searchbox.story.piratedwebsite.NovelPiratedDialogActivity;

public class DismissFinishListener implements DialogInterface.OnDismissListener {
    public final NovelPiratedDialogActivity activity;

    public DismissFinishListener(NovelPiratedDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        this.activity.finish();
    }
}
