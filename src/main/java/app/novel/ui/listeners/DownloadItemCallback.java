/*
 * Handles the result of a multi-download buy-info request for NovelDownloadListActivity and moves
 * both outcomes onto the main thread. Success posts an ItemAddRunnable carrying this callback and
 * the result; failure posts a DownloadErrorToastRunnable.
 */
package app.novel.ui.listeners;

import com.baidu.searchbox.novel.view.activity.NovelDownloadListActivity;

import java.util.ArrayList;

import app.net.callback.ResultCallback;
import app.novel.shelf.NovelShelfUtils;
import ad.feed.model.MultiDownloadBuyInfo;

public class DownloadItemCallback implements ResultCallback<MultiDownloadBuyInfo> {
    public final NovelDownloadListActivity activity;
    /**
     * Untyped list stored for the runnables built from this callback; nothing in this class reads
     * it.
     */
    public final ArrayList items;
    public DownloadItemCallback(NovelDownloadListActivity activity, ArrayList items){
        this.activity = activity;
        this.items = items;
    }
    @Override
    public void onSuccess(MultiDownloadBuyInfo result) {
        MultiDownloadBuyInfo data = result;
        NovelShelfUtils.postOnMainThread(new ItemAddRunnable(this, data));

    }
    @Override
    public void onFailure() {
        NovelShelfUtils.postOnMainThread(new DownloadErrorToastRunnable(this));
    }
}
