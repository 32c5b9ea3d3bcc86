/*
 * Pager callback for the single-pay view, in which only onStart and onStop do any work. onStart
 * requests buy details for the book when display info exists, passing a chapter id, a VIP flag of
 * 1 or 0, and a PaySingleViewCallback bound to this listener. onStop builds a BuyDialogs request
 * for a batch size and executes it with a ChapterBuyCallback that holds the same size.
 */
package app.novel.reader.tts.pay.listeners;

import android.text.TextUtils;

import com.baidu.searchbox.novel.reader.tts.widget.pay.PaySingleView;

import app.novel.reader.util.NovelUtils;
import app.novel.reader.BuyDialogs;
import novel.pay.preview.PagerCallback;
import novel.pay.preview.ProgressSyncManager;

public class PaySingleViewListener implements PagerCallback {

    public final PaySingleView view;

    @Override
    public void onStart() {
        // Without display info, no buy-detail request is made at all.
        if (PaySingleView.getDisplayInfo(view) != null) {
            // The chapter id is taken from "cid" in extInfo first. If that is empty,
            // bookInfo.name is used, and the id can stay empty when both are missing.
            String cid = NovelUtils.getJsonString(PaySingleView.getPayInfo(view).extInfo, "cid");
            if (TextUtils.isEmpty(cid) && PaySingleView.getPayInfo(view).bookInfo != null) {
                cid = PaySingleView.getPayInfo(view).bookInfo.name;
            }
            ProgressSyncManager.getInstance().requestBuyDetail(view.getContext(), PaySingleView.getBookId(view), cid, PaySingleView.isVipBook(view) ? 1 : 0, new PaySingleViewCallback(this));
        }
    }

    @Override
    public void onStop() {
        final int count = PaySingleView.getPayConfig(view).needPayBeans;
        // A running batch purchase overrides the configured batch size.
        final int batchOffset = PaySingleView.getPresenter(view) != null && PaySingleView.getPresenter(view).halfBuy && PaySingleView.getPresenter(view).getSelectedIndex() != 0 ? PaySingleView.getPresenter(view).getSelectedIndex() : count;
        app.net.callback.ApiRequest req = new BuyDialogs(batchOffset);
        req.callback = new ChapterBuyCallback(this, batchOffset);
        req.execute();
    }

    /**
     * Page selection and previous or next navigation are ignored by this listener.
     */
    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPrevious(int items) {

    }

    @Override
    public void onNext(int items) {

    }

    public PaySingleViewListener(PaySingleView view) {
        this.view = view;
    }
}
