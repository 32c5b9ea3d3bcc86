/*
 * Applies one MultiDownloadBuyInfo to the download list activity. It updates the chapter info,
 * sets the submit state from the owner's items and this item, and copies the chapter detail's
 * discount info onto the VIP price info.
 */
package app.novel.ui.listeners;

import com.baidu.searchbox.novel.view.activity.NovelDownloadListActivity;

import ad.feed.model.MultiDownloadBuyInfo;

public class ItemAddRunnable implements Runnable {
    public final DownloadItemCallback owner;
    public final MultiDownloadBuyInfo item;

    public ItemAddRunnable(DownloadItemCallback owner, MultiDownloadBuyInfo item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void run() {
        MultiDownloadBuyInfo item = this.item;
        // A null item stops run before any of the updates.
        if (item == null) {
            return;
        }
        NovelDownloadListActivity.updateChapterInfo(owner.activity, item);
        DownloadItemCallback downloadItemCallback = owner;
        downloadItemCallback.activity.setSubmitState(downloadItemCallback.items, this.item);
        // Without chapter detail, the VIP price discount keeps its previous value.
        if (this.item.mChapterDetail != null) {
            NovelDownloadListActivity.getVipPriceInfo(owner.activity).discount = this.item.mChapterDetail.mDiscountInfo;
        }
    }
}
