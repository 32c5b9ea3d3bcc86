/*
 * Opens the discount flow when the buy button in the multi-chapter pay view is tapped. The
 * discount book info is taken from whichever pay data the view currently holds. It is wrapped in a
 * fresh BuyInfo and forwarded with the echo flag set, and the click is reported.
 */
package app.novel.reader.tts.pay.listeners;

import android.view.View;

import com.baidu.searchbox.novel.reader.tts.widget.pay.PayMultiView;

import ad.feed.model.BookInfo;
import ad.feed.model.ChapterInfo;
import app.reader.tts.TtsReaderTracker;

public class PayMultiViewBuyClickListener implements View.OnClickListener {
    public final PayMultiView multiView;

    public PayMultiViewBuyClickListener(PayMultiView view) {
        this.multiView = view;
    }

	@Override
	public void onClick(View v) {
        // The current pay info wins over the purchase info. If both are null, or the chosen source
        // holds no book info, the click does nothing.
        BookInfo bookInfo = null;
        if (PayMultiView.getCurrentPayInfo(multiView) != null) {
            bookInfo = PayMultiView.getCurrentPayInfo(multiView).bookInfo;
        } else if (PayMultiView.getCurrentPurchaseInfo(multiView) != null) {
            bookInfo = PayMultiView.getCurrentPurchaseInfo(multiView).discount;
        }
        if (bookInfo != null) {
            ChapterInfo.BuyInfo buyInfo = new ChapterInfo.BuyInfo();
            buyInfo.discount = bookInfo;
            // The echo flag is set before the forward, so the view already has it set when it
            // shows the discount.
            PayMultiView.echoFlag(multiView, true);
            PayMultiView.forwardShowDiscount(multiView, buyInfo);
            TtsReaderTracker.getInstance().reportDiscountClick();
        }
    }
}
