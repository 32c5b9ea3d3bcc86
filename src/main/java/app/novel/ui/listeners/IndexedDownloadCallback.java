/*
 * Handles a product request for NovelDownloadListActivity and keeps an index for the
 * DownloadTaskRunnable it creates. Success posts that runnable with the result to the main thread.
 */
package app.novel.ui.listeners;

import com.baidu.searchbox.novel.view.activity.NovelDownloadListActivity;

import ad.feed.model.BeanProduct;
import app.net.callback.ResultCallback;
import app.novel.shelf.NovelShelfUtils;
import app.novel.toast.ToastUtil;

public class IndexedDownloadCallback implements ResultCallback<BeanProduct> {
    public final NovelDownloadListActivity activity;
    public final int index;

    public IndexedDownloadCallback(NovelDownloadListActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onFailure() {
        // Unlike success, this toast is shown directly rather than posted, so it runs on whatever
        // thread delivers the failure.
        ToastUtil.makeText(activity, "网络异常，请稍后再试").show();
    }

    @Override
    public void onSuccess(BeanProduct result) {
        NovelShelfUtils.postOnMainThread(new DownloadTaskRunnable(this, result));
    }
}
