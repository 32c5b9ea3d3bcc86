/*
 * Close-button handler for a popup: it finishes the guide activity and then reports a close click
 * for that popup through AdHelper's novel stats.
 */
package app.novel.guide.listeners;

import android.view.View;

import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;

import app.novel.util.AdHelper;

public class CloseStatClickListener implements View.OnClickListener {

    public final NovelFloatGuideActivity activity;

    public CloseStatClickListener(NovelFloatGuideActivity owner) {
        activity = owner;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
        AdHelper.reportNovelStat("835", "click", "1days_adopted_popup", "close");
    }
}
