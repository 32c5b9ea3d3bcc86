/*
 * On a download-finish event, logs under the activity's tag, passes 8 to the activity's cover
 * visibility setter, then refreshes the top tip from the current status.
 */
package app.novel.ui.listeners;

import com.baidu.searchbox.novel.view.activity.NovelDownloadListActivity;

import app.novel.reader2.NovelLog;
import reader.lib.base.common.event.NovelDownloadFinishEvent;
import app.core.ui.widget.Callback;

public class DownloadFinishHandler implements Callback<Object> {
    public final NovelDownloadListActivity activity;

    @Override
    public void onEvent(Object data) {
        // The cast requires the event to be a NovelDownloadFinishEvent; any other type throws
        // ClassCastException before anything is logged.
        NovelDownloadFinishEvent event = (NovelDownloadFinishEvent) data;
        NovelLog.logDebugTagged(NovelDownloadListActivity.TAG,
            "NovelDownloadFinishEvent");
        this.activity.setCoverVisibility(8);
        NovelDownloadListActivity.updateTopTipFromStatus(this.activity);
    }

    public DownloadFinishHandler(NovelDownloadListActivity activity) {
        this.activity = activity;
    }
}
