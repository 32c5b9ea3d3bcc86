/*
 * Reacts to pay-action events for the single-chapter pay view. Loaded data triggers a chapter
 * purchase request. Failures and amount changes are passed to the view's own handlers, and the
 * event's arguments are not used.
 */
package app.novel.reader.tts.pay.listeners;

import com.baidu.searchbox.novel.reader.tts.widget.pay.PaySingleView;

import ad.feed.model.BookBonusInfo;
import novel.pay.preview.PayActionListener;
import novel.pay.preview.ProgressSyncManager;

public class PaySingleViewPurchaseCallback implements PayActionListener
{
    public final PaySingleView singleView;

    public PaySingleViewPurchaseCallback(PaySingleView view)
    {
        this.singleView = view;
    }

    @Override
    public void onDataLoaded(BookBonusInfo bookBonusInfo)
    {
        // The shared ProgressSyncManager gets its buy mode and chapter info before the purchase
        // request, so the request sees them. The loaded bonus info itself is ignored.
        ProgressSyncManager.getInstance().buyMode = 3;
        ProgressSyncManager.getInstance().setChapterInfo(PaySingleView.getDisplayInfo(this.singleView), "",
                PaySingleView.getBookId(this.singleView));

        PaySingleView.requestPurchase(this.singleView, false, "chapter_purchase");
    }

    @Override
    public void onBuyFailed()
    {
        PaySingleView.handleBuyFailed(this.singleView);
    }

    @Override
    public void onAmountChanged(int amount)
    {
        PaySingleView.handleAmountChanged(this.singleView);
    }
}
