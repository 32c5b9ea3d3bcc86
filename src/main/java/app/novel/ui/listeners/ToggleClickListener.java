/*
 * Flips the current chapter block between expanded and collapsed on click. It updates the block's
 * expanded flag and passes the block and its position to the adapter's collapseGroup or
 * expandGroup. A fast click, a missing block or a missing adapter ends the click with nothing
 * changed.
 */
package app.novel.ui.listeners;

import android.view.View;

import com.baidu.searchbox.novel.view.activity.NovelDownloadListActivity;

import app.novel.util.AdHelper;

public class ToggleClickListener implements View.OnClickListener {
    public final NovelDownloadListActivity activity;

    public ToggleClickListener(NovelDownloadListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // ignore repeated clicks within 500 ms
        if (AdHelper.isFastClick(500L)) {
            return;
        }

        if (NovelDownloadListActivity.getCurrentChapterBlock(activity) == null) {
            return;
        }
        // Example: a block at position 3 with expanded true ends with expanded false, and
        // collapseGroup receives 3 and the block. A block with expanded false is expanded the same
        // way.
        if (NovelDownloadListActivity.getCurrentChapterBlock(activity).expanded) {
            // The adapter check comes before the flag change, so a null adapter leaves the block's
            // flag as it was.
            if (NovelDownloadListActivity.getDownloadAdapter(activity) == null) {
                return;
            }
            // The flag is set before collapseGroup or expandGroup receives the item, so the
            // adapter sees the new state.
            NovelDownloadListActivity.getCurrentChapterBlock(activity).expanded = false;
            NovelDownloadListActivity.getDownloadAdapter(activity).collapseGroup(
                    NovelDownloadListActivity.getCurrentChapterBlock(activity).position,
                    NovelDownloadListActivity.getCurrentChapterBlock(activity));
            return;
        }
        if (NovelDownloadListActivity.getDownloadAdapter(activity) == null) {
            return;
        }
        NovelDownloadListActivity.getCurrentChapterBlock(activity).expanded = true;
        NovelDownloadListActivity.getDownloadAdapter(activity).expandGroup(
                NovelDownloadListActivity.getCurrentChapterBlock(activity).position,
                NovelDownloadListActivity.getCurrentChapterBlock(activity));
    }
}
