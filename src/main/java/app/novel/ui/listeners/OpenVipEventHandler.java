/*
 * On an open-VIP event, logs under the activity's tag and reloads the current book through the
 * download adapter. This is the same load the download button triggers, but it leaves the error
 * and loading views untouched.
 */
package app.novel.ui.listeners;

import com.baidu.searchbox.novel.view.activity.NovelDownloadListActivity;

import app.novel.reader2.NovelLog;
import reader.lib.base.common.event.NovelDownloadOpenVipEvent;
import app.core.ui.widget.Callback;

public class OpenVipEventHandler implements Callback<Object> {
    public final NovelDownloadListActivity activity;

    @Override
    public void onEvent(Object data) {
        NovelDownloadOpenVipEvent event = (NovelDownloadOpenVipEvent) data;
        NovelLog.logDebugTagged(NovelDownloadListActivity.TAG,
            "NovelDownloadOpenVipEvent");
        // While the adapter is null, the event is only logged and no reload happens.
        if (NovelDownloadListActivity.getDownloadAdapter(activity) != null) {
            NovelDownloadListActivity.getDownloadAdapter(activity).loadBook(
                NovelDownloadListActivity.getBookId(activity)
            );
        }
    }

    public OpenVipEventHandler(NovelDownloadListActivity activity) {
        this.activity = activity;
    }
}
