/*
 * Routes purchase events back to a PayPreviewManager. Amount changes reset the chapter pay state,
 * failures post a buy-failed task, and loaded bonus data chooses between fetching book info and
 * opening the chapter pay dialog.
 */
package novel.pay.preview;

import com.baidu.searchbox.discovery.novel.view.pay.PayPreviewManager;

import ad.feed.model.BookBonusInfo;

public class PayActionListener2 implements PayActionListener {
    public final PayPreviewManager manager;

    public PayActionListener2(PayPreviewManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAmountChanged(int amount) {
        PayPreviewManager.resetChapterPayState(manager, amount);
    }

    @Override
    public void onBuyFailed() {
        // a failed purchase re-enables the pay button and tells the reader (BuyFailedTask)
        PayPreviewManager.postBuyFailedTask(manager);
    }

    @Override
    public void onDataLoaded(BookBonusInfo data) {
        // Without pay info there is nothing to buy, so the loaded data is ignored.
        if (PayPreviewManager.getPayInfo(manager) == null) {
            return;
        }
        if (data != null && data.type == 1) {
            ProgressSyncManager.getInstance().fetchBookInfo(null, PayPreviewManager.getBookId(manager));
            return;
        }
        // Null data or any type other than 1 lands here. Buy mode 3 and the chapter info are set
        // before the dialog opens so it reads them.
        ProgressSyncManager.getInstance().buyMode = 3;
        ProgressSyncManager.getInstance().setChapterInfo(PayPreviewManager.getPayInfo(manager), "", PayPreviewManager.getBookId(manager));
        PayPreviewManager.invokeShowPayDialog(manager, false, "chapter_purchase");
    }
}
