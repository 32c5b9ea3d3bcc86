/*
 * Binds a product into the activity's pay preview view. It stores the product on the popup, then
 * binds the preview at the owning IndexedDownloadCallback's index. A null product or a missing
 * preview view makes run do nothing.
 */
package app.novel.ui.listeners;

import com.baidu.searchbox.novel.view.activity.NovelDownloadListActivity;

import novel.pay.preview.NovelPayPreviewView;
import ad.feed.model.BeanProduct;

public class DownloadTaskRunnable implements Runnable {
    public final IndexedDownloadCallback owner;
    public final BeanProduct task;

    public DownloadTaskRunnable(IndexedDownloadCallback owner, BeanProduct task) {
        this.owner = owner;
        this.task = task;
    }

    @Override
    public void run() {
        if (task == null) {
            return;
        }

        if (NovelDownloadListActivity.getPayPreviewView(owner.activity) != null) {
            NovelPayPreviewView popup = NovelDownloadListActivity.getPayPreviewView(owner.activity);
            BeanProduct product = task;
            int index = owner.index;
            // The product is assigned before bindPreview runs, so it is already in place when the
            // preview is bound.
            popup.product = product;
            popup.bindPreview(index);
        }
    }
}
