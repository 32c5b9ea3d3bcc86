/*
 * Toggles the checked state of the activity's current chapter block through
 * ChapterIntervalViewHolder on click. Repeated taps are dropped, and nothing happens while no
 * block is set.
 */
package app.novel.ui.listeners;

import android.view.View;

import com.baidu.searchbox.novel.view.activity.NovelDownloadListActivity;

import app.novel.feature.util.ClickUtils;
import app.novel.download.list.ui.holder.cell.ChapterIntervalViewHolder;

public class ThrottledClickListener implements View.OnClickListener {
    public final NovelDownloadListActivity activity;

    public ThrottledClickListener(NovelDownloadListActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public void onClick(View v){
        // ignore taps repeated within 500 ms
        if (!ClickUtils.isFastClick(500L)) {
            if (NovelDownloadListActivity.getCurrentChapterBlock(this.activity) == null) {
                return;
            }
            // The block and the download adapter are both fetched from the activity at click time,
            // not captured when the listener is built.
            ChapterIntervalViewHolder.toggleChecked(NovelDownloadListActivity.getCurrentChapterBlock(this.activity),
                            NovelDownloadListActivity.getDownloadAdapter(this.activity), true);
        }
    }
}
