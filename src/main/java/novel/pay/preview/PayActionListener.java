/*
 * Contract for purchase events: a changed amount, loaded bonus data and a failed purchase.
 */
package novel.pay.preview;

import ad.feed.model.BookBonusInfo;

/**
 * 购买操作回调
 */
public interface PayActionListener {

    void onAmountChanged(int amount);

    void onDataLoaded(BookBonusInfo bookBonusInfo);

    /**
     * 购买失败
     */
    void onBuyFailed();
}
