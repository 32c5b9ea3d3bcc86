/*
 * Reacts to purchase events on behalf of the page reached through the PayOptionClickListener's
 * host field. On an amount change it starts animations on the page. It syncs progress through
 * ProgressSyncManager once the amount reaches the max. It then either refreshes the header or
 * schedules dismissal. A failed purchase shows a toast, and loaded bonus data is ignored.
 */
package novel.pay.preview;

import app.novel.jsbridge.NovelSkinUtils;
import ad.feed.model.BookBonusInfo;
import app.novel.toast.ToastUtil;
import com.example.novelaarmerge.R;

/**
 * 购买操作回调
 */
public class PayPreviewListener implements PayActionListener {

    public final PayOptionClickListener page;

    // 构造函数
    public PayPreviewListener(PayOptionClickListener page) {
        this.page = page;
    }

    @Override
    public void onAmountChanged(int amount) {
        // 加载动画效果
        if (NovelPayPreviewView.cell3Text(page.host) != null) {
            // Animation choice follows chapterFooter3: true uses cell3Container2, false uses
            // cell3SelfLeft.
            NovelPayPreviewView.cell3Text(page.host).startAnimation(NovelPayPreviewView.chapterFooter3(page.host) ?
                    NovelPayPreviewView.cell3Container2(page.host) :
                    NovelPayPreviewView.cell3SelfLeft(page.host));
        }
        if (NovelPayPreviewView.getRootView(page.host) != null) {
            NovelPayPreviewView.getRootView(page.host).startAnimation(NovelPayPreviewView.getFadeAnimation(page.host));
        }
        // Uses >=, so an amount exactly at the max also syncs, e.g. 50 of 50.
        if (NovelPayPreviewView.getAmount(page.host) >= NovelPayPreviewView.getMaxAmount(page.host)) {
            ProgressSyncManager.getInstance().syncByMode(NovelPayPreviewView.getContext(page.host));
        }
        // The page stays open only when chapterFooter3 is true and the amount is below the max.
        // Example: 20 of 50 refreshes the header, while 50 of 50, or chapterFooter3 false, calls
        // scheduleDismiss.
        if (NovelPayPreviewView.chapterFooter3(page.host) &&
                NovelPayPreviewView.getAmount(page.host) < NovelPayPreviewView.getMaxAmount(page.host)) {
            if (NovelPayPreviewView.cell2HeaderText(page.host) != null) {
                NovelPayPreviewView.cell2HeaderText(page.host).refresh();
            }
        } else {
            page.host.scheduleDismiss();
        }
    }

    @Override
    public void onDataLoaded(BookBonusInfo bookBonusInfo) {
    }

    @Override
    public void onBuyFailed() {
        // 购买失败
        ToastUtil.showToast(NovelSkinUtils.getAppContext(),
                R.string.novel_pay_preview_buy_failed).setCancelable(false);
    }
}
