/*
 * Retries loading the book list on click. It hides the network error view, shows the loading view,
 * then asks the download adapter to load the activity's current book id.
 */
package app.novel.ui.listeners;

import android.view.View;

import com.baidu.searchbox.novel.view.activity.NovelDownloadListActivity;

public class DownloadButtonClickListener implements View.OnClickListener {
    public final NovelDownloadListActivity activity;

    public DownloadButtonClickListener(NovelDownloadListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The click is dropped when the adapter is not yet set or the activity is finishing, and
        // both views are then left unchanged.
        if (NovelDownloadListActivity.getDownloadAdapter(activity) == null) {
            return;
        }
        if (activity.isFinishing()) {
            return;
        }

        activity.setNetworkErrorVisible(false);
        activity.setLoadingVisible(true);
        NovelDownloadListActivity.getDownloadAdapter(activity).loadBook(NovelDownloadListActivity.getBookId(activity));
    }
}
