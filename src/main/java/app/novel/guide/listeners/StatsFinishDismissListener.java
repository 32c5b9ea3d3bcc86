/*
 * Dismiss listener that closes the guide activity and then calls the pirated-novel bridge's
 * scheduleFinish with false and the stored stats source.
 */
package app.novel.guide.listeners;

import android.content.DialogInterface;

import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;

import app.novel.piratedbridge.PiratedNovelBridge;

public class StatsFinishDismissListener implements DialogInterface.OnDismissListener {

    public final NovelFloatGuideActivity activity;
    public final String statsSource;

    public StatsFinishDismissListener(NovelFloatGuideActivity activity, String statsSource) {
        this.activity = activity;
        this.statsSource = statsSource;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.finish();
        // finish only requests closing, so this bridge call still runs within the same dismiss
        // callback.
        PiratedNovelBridge.getInstance().scheduleFinish(false, statsSource);
    }
}
