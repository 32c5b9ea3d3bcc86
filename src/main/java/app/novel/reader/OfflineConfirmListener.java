package app.novel.reader;

import android.view.View;

import com.baidu.searchbox.novel.view.activity.NovelDownloadListActivity;
import com.baidu.searchbox.story.PayDownloadCoreStoryActivity;

/**
 * The offline dialog's confirm button: hands the book (gid) to the download list, which logs in
 * first when needed and starts the offline download, then closes the activity.
 */
public class OfflineConfirmListener implements View.OnClickListener {
    public final PayDownloadCoreStoryActivity activity;

    public OfflineConfirmListener(PayDownloadCoreStoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Long gid = PayDownloadCoreStoryActivity.getGid(activity);
        if (gid != null && gid > 0L) {
            NovelDownloadListActivity.loginThenOpen(activity.getApplicationContext(), String.valueOf(gid), "offline");
        }
        activity.finish();
    }
}
