package app.novel.guide.listeners;

import android.content.DialogInterface;

import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;

public class DismissFinishListener implements DialogInterface.OnDismissListener {

    public final NovelFloatGuideActivity activity;

    public DismissFinishListener(NovelFloatGuideActivity activity) {
        this.activity = activity;
    }

    /**
     * However the dialog is dismissed, the host activity finishes.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.finish();
    }
}
