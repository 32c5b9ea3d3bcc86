/*
 * Answers the pager callbacks of a multi-chapter pay view by sending requests through the shared
 * ProgressSyncManager singleton or a bean purchase request. onStart, onPageSelected and onNext
 * each build a chapter key from the view's read record and send it with the book id. The key is
 * the cid from the record's extra JSON, or the book name when cid is empty. Replies come back
 * through small callback objects that hold this manager and reach the view through listContainer.
 */
package app.novel.reader.tts.pay.listeners;

import android.text.TextUtils;

import com.baidu.searchbox.novel.reader.tts.widget.pay.PayMultiView;

import app.novel.reader.util.NovelUtils;
import app.novel.reader.BuyDialogs;
import app.reader.bridge.ReadRecord;
import novel.pay.preview.PagerCallback;
import novel.pay.preview.ProgressSyncManager;

public class AdManager implements PagerCallback {
    /**
     * The view every request is made for; callback and runnable classes reach it through this
     * field to update it or to get a context for toasts.
     */
    public final PayMultiView listContainer;

    public AdManager(PayMultiView multiView) {
        this.listContainer = multiView;
    }

    @Override
    public void onStart() {
        // The chapter id is the record's "cid" extra; when that is empty, bookInfo.name is
        // used instead.
        if (PayMultiView.getReadRecord(this.listContainer) == null) {
            // Without a read record there is no chapter to ask about, so no request is sent.
            return;
        }
        String jsonString = NovelUtils.getJsonString(PayMultiView.getReadRecord(this.listContainer).extraJson, "cid");
        if (TextUtils.isEmpty(jsonString) && PayMultiView.getReadRecord(this.listContainer).bookInfo != null) {
            jsonString = PayMultiView.getReadRecord(this.listContainer).bookInfo.name;
        }
        // The buy-detail reply goes to ChapterPageCallback, which posts either the page binding or
        // a retry toast.
        ProgressSyncManager.getInstance().requestBuyDetail(this.listContainer.getContext(), PayMultiView.getBookId(this.listContainer), jsonString, 0, new ChapterPageCallback(this));
    }

    @Override
    public void onStop() {
        // Starts from the bean amount held by the view's pay listener.
        int i = PayMultiView.getPayListener(this.listContainer).needPayBeans;
        int selectedIndex = this.listContainer.getNeedPayBeans();
        // a selection made by the user wins over the default value
        if (selectedIndex > 0) {
            i = selectedIndex;
        }
        app.net.callback.ApiRequest chapterBuyRequest = new BuyDialogs(i);
        // The same amount is kept by StatisticsLogger, and the callback is assigned before
        // execute() so it is in place when the request runs.
        chapterBuyRequest.callback = new StatisticsLogger(this, i);
        chapterBuyRequest.execute();
    }

    @Override
    public void onPageSelected(int i) {
        if (PayMultiView.getReadRecord(this.listContainer) != null) {
            String jsonString = NovelUtils.getJsonString(PayMultiView.getReadRecord(this.listContainer).extraJson, "cid");
            if (TextUtils.isEmpty(jsonString) && PayMultiView.getReadRecord(this.listContainer).bookInfo != null) {
                jsonString = PayMultiView.getReadRecord(this.listContainer).bookInfo.name;
            }
            String str = jsonString;
            // Sends the selected page index i along with 0; the BookData reply is handled by
            // BookInfoCallback.
            ProgressSyncManager.getInstance().requestChapterList(this.listContainer.getContext(), PayMultiView.getBookId(this.listContainer), str, 0, i, new BookInfoCallback(this));
        }
    }

    @Override
    public void onPrevious(int count) {
        // The pay type is set before the record check, so it changes even when no purchase
        // follows.
        PayMultiView.setPayType(this.listContainer, "all");
        if (PayMultiView.getReadRecord(this.listContainer) != null) {
            if (TextUtils.isEmpty(NovelUtils.getJsonString(PayMultiView.getReadRecord(this.listContainer).extraJson, "cid"))
                    && PayMultiView.getReadRecord(this.listContainer).bookInfo != null) {
                String rootFlag = PayMultiView.getReadRecord(this.listContainer).bookInfo.name;
            }
            // Purchase state goes into the shared singleton instead of a request: buy mode 1, buy
            // type chapter, the current record, the book id and count as chapter index, all set
            // before startPurchase is called.
            ProgressSyncManager.getInstance().buyMode = 1;
            ProgressSyncManager manager = ProgressSyncManager.getInstance();
            ReadRecord readRecord = PayMultiView.getReadRecord(this.listContainer);
            long bookId = PayMultiView.getBookId(this.listContainer);
            manager.currentChapter = readRecord;
            manager.buyType = "chapter";
            manager.currentBookId = bookId;
            manager.chapterIndex = count;
            PayMultiView.startPurchase(this.listContainer, false, "multi_purchase");
        }
    }

    @Override
    public void onNext(int i) {
        // As in onPrevious, the pay type changes even when there is no read record.
        PayMultiView.setPayType(this.listContainer, "all");
        if (PayMultiView.getReadRecord(this.listContainer) != null) {
            String jsonString = NovelUtils.getJsonString(PayMultiView.getReadRecord(this.listContainer).extraJson, "cid");
            if (TextUtils.isEmpty(jsonString) && PayMultiView.getReadRecord(this.listContainer).bookInfo != null) {
                jsonString = PayMultiView.getReadRecord(this.listContainer).bookInfo.name;
            }
            // Buys directly through the manager with the chapter key, the record, i and 0; no
            // callback object is passed.
            ProgressSyncManager.getInstance().buyChapter(this.listContainer.getContext(), PayMultiView.getBookId(this.listContainer), jsonString, PayMultiView.getReadRecord(this.listContainer), i, 0);
        }
    }
}
