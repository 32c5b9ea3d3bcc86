/*
 * Wraps one NovelDownloadListActivity reference in a final field set once by the constructor.
 */
package app.novel.ui.listeners;

import com.baidu.searchbox.novel.view.activity.NovelDownloadListActivity;

public class ActivityHolder {

    public final NovelDownloadListActivity activity;
    public ActivityHolder(NovelDownloadListActivity activity) {
        this.activity = activity;
    }
}
