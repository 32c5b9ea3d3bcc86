/*
 * Runs once a purchase succeeds: it closes the preview view, resets reader progress for some pay
 * statuses and makes the pay button clickable. It then either shows a success toast or runs a task
 * chain that passes the book record to ChapterBuyAction and BuySuccessHandler. Finally it saves
 * and reads back the book's auto-buy state, tells the reader which position to use and refreshes
 * it. All state is read through static accessors on the shared PayPreviewManager.
 */
package novel.pay.preview;

import android.text.TextUtils;
import android.view.View;

import app.reader.bridge.ReaderManager;
import app.novel.reader.util.NovelUtils;
import ad.feed.model.OnlineBookInfo;
import app.novel.reader2.NovelLog;
import app.searchbox.download.SearchBoxDownloadDao;
import app.novel.toast.ToastUtil;
import com.baidu.searchbox.discovery.novel.view.pay.PayPreviewManager;
import com.example.novelaarmerge.R;
import lib.runtime.core.task.chain.BoxTask;

/**
 * Handles a successful purchase: resets the reader progress, shows a toast or runs the
 * add-to-shelf action, notifies the reader of the auto-buy state and refreshes it.
 */
public class BuySuccessTask implements Runnable {
    public final PayPreviewManager previewManager;

    public BuySuccessTask(PayPreviewManager previewManager) {
        this.previewManager = previewManager;
    }

    @Override
    public void run() {
        NovelLog.logDebugTagged("PayPreviewManager", "buySuccessed()");

        // A missing preview view is skipped. Otherwise its content is hidden first and its
        // dismissal is only scheduled.
        if (PayPreviewManager.getPayPreviewView(previewManager) != null) {
            PayPreviewManager.getPayPreviewView(previewManager).hideContent();
            PayPreviewManager.getPayPreviewView(previewManager).scheduleDismiss();
        }

        // Only pay status 1 or 0 resets progress; any other status leaves the reader untouched
        // here.
        if (PayPreviewManager.getPayStatus(previewManager) == 1 || PayPreviewManager.getPayStatus(previewManager) == 0) {
            // reset the progress and mark the reader for refresh
            ReaderManager.getInstance(PayPreviewManager.getContext(previewManager)).setProgress(-1);
            ReaderManager.getInstance(PayPreviewManager.getContext(previewManager)).putPreference("buy_success_to_refresh_reader", "");
        }

        // The button is made clickable whatever the pay status was.
        PayPreviewManager.getPayButton(previewManager).setClickable(true);

        boolean isHideRecommand = false;
        OnlineBookInfo info = new OnlineBookInfo();
        info.gid = PayPreviewManager.getBookId(previewManager);
        // For a book id of zero or below, info stays a new record holding only that id. Otherwise
        // it is replaced by the stored record, which may be null.
        if (PayPreviewManager.getBookId(previewManager) > 0) {
            info = SearchBoxDownloadDao.getInstance().loadRecord(PayPreviewManager.getBookId(previewManager));
            if (info != null && info.siteId == 1) {
                isHideRecommand = true;
            }
        }
        // A stored record whose siteId is 1 gets only the toast, and the shelf chain does not run.
        if (isHideRecommand) {
            ToastUtil.makeText(PayPreviewManager.getContext(previewManager), PayPreviewManager.getContext(previewManager).getResources().getString(R.string.novel_pay_preview_buy_successed))
                    .show();// 隐藏掉推荐后，弹出toast提示
        } else {
            // The chain runs ChapterBuyAction and then BuySuccessHandler. Each gets this task, and
            // the action also gets the record chosen above.
            new BoxTask("add_book_to_shelf")
                    .addTask(true, new ChapterBuyAction(this, info))
                    .addTask(true, new BuySuccessHandler(this))
                    .run();
        }

        PayPreviewManager.getLoadingView(previewManager).setVisibility(View.GONE);
        PayPreviewManager.clearLastCid(previewManager);
        // The auto-buy state is saved here, before the stored auto-buy info is read back below.
        PayPreviewManager.saveAutoBuyState(previewManager);
        String autoBuyStatus = SearchBoxDownloadDao.getInstance().getAutoBuyInfo(PayPreviewManager.getBookId(previewManager));
        // Only the string "1", in any case, takes the on branch. A null, empty or other value
        // falls through to the off branch.
        if (!TextUtils.isEmpty(autoBuyStatus) && autoBuyStatus.equalsIgnoreCase("1")) { // 开启
            NovelLog.logDebugTagged("PayPreviewManager", "buySuccessed():AUTOBUY_STATUS_ON: notify payPreview success!");
            // Both branches pass the pay info's payType. Only the first argument differs: 1 here
            // and 3 below.
            ReaderManager.getInstance(PayPreviewManager.getContext(previewManager)).setPosition(1, PayPreviewManager.getPayInfo(previewManager).payType);
        } else {
            NovelLog.logDebugTagged("PayPreviewManager", "buySuccessed():AUTOBUY_STATUS_OFF: notify payPreview hide!");
            ReaderManager.getInstance(PayPreviewManager.getContext(previewManager)).setPosition(3, PayPreviewManager.getPayInfo(previewManager).payType);
        }
        // The refresh comes after setPosition, so it sees the position just set.
        ReaderManager.getInstance(PayPreviewManager.getContext(previewManager)).refreshReader();

        // The book id is passed as its decimal string, so id 123 becomes "123".
        NovelUtils.recordAutoBuy(PayPreviewManager.getContext(previewManager), String.valueOf(PayPreviewManager.getBookId(previewManager)));
    }
}
