/*
 * Finishes the NovelDownloadListActivity on any click, whichever view was clicked.
 */
package app.novel.ui.listeners;

import android.view.View;

import com.baidu.searchbox.novel.view.activity.NovelDownloadListActivity;

public class FinishOnClickListener implements View.OnClickListener {
    public final NovelDownloadListActivity activity;
    public FinishOnClickListener(NovelDownloadListActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
