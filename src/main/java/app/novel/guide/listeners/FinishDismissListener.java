/*
 * Dismiss listener that closes its guide activity whenever the dialog it is attached to is
 * dismissed, however the dismiss was triggered.
 */
package app.novel.guide.listeners;

import android.content.DialogInterface;

import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;

public class FinishDismissListener implements DialogInterface.OnDismissListener {

    public final NovelFloatGuideActivity activity;

    public FinishDismissListener(NovelFloatGuideActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.finish();
    }
}
