/*
 * On each click that passes the fast-click check, calls the activity's toggleSelectAll with both
 * flags true.
 */
package app.novel.ui.listeners;

import android.view.View;

import com.baidu.searchbox.novel.view.activity.NovelDownloadListActivity;

import app.novel.util.AdHelper;

public class SelectAllClickListener implements View.OnClickListener {
    public final NovelDownloadListActivity activity;

    @Override
    public void onClick(View view) {
        // ignore repeated clicks within 500 ms
        if (AdHelper.isFastClick(500L)) {
            return;
        }
        activity.toggleSelectAll(true, true);
    }

    public SelectAllClickListener(NovelDownloadListActivity activity) {
        this.activity = activity;
    }
}
