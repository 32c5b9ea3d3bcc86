/*
 * Handles the two answers of the new user bonus popup on the pay preview page; each answer tracks
 * its click and finishes the host activity.
 */
package app.novel.guide.listeners;

import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;
import com.example.novelaarmerge.R;

import ad.feed.model.BookBonusInfo;
import app.novel.jsbridge.NovelSkinUtils;
import app.novel.toast.ToastUtil;
import novel.pay.preview.EventTracking;
import novel.pay.preview.ProgressSyncManager;

public class PopupActionHandler {
    public final NovelFloatGuideActivity hostActivity;

    public void onCancelClick() {
        EventTracking.trackSecondPagePay("click", "popupcancel");
        // The whole-book cancel toast is built from the app context rather than the activity,
        // which finishes on the next line.
        ToastUtil.makeText(NovelSkinUtils.getAppContext(), R.string.novel_pay_preview_total_pay_whole_book_cancel).setVisible(false);
        this.hostActivity.finish();
    }

    public PopupActionHandler(NovelFloatGuideActivity activity) {
        this.hostActivity = activity;
    }

    public void onYesClick(BookBonusInfo newUserBonusInfo) {
        // The bonus info is handed to ProgressSyncManager before the click is tracked and the
        // activity finishes.
        ProgressSyncManager.getInstance().handleBonusInfo(newUserBonusInfo);
        EventTracking.trackSecondPagePay("click", "popupyes");
        this.hostActivity.finish();
    }
}
