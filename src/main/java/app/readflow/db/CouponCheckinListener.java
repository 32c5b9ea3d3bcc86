/*
 * Handles a tap on the read-flow coupon view. It refreshes the reader when the reader is on its
 * last page, then asks the read-flow helper to upload the reading time for the current chapter
 * with upload set to false. It opens the check-in page when a URL was given, and reports the
 * click. All three fields are set once in the constructor.
 */
package app.readflow.db;

import com.baidu.searchbox.story.readflow.NovelReadActrivityView;
import com.baidu.searchbox.story.readflow.ReadFlowForCouponViewManager;

import app.novel.jsbridge.NovelSkinUtils;
import app.novel.reader.NovelAdHelper;
import app.novel.util.AdHelper;
import app.reader.bridge.ReaderManager;

public class CouponCheckinListener implements NovelReadActrivityView.ActionListener{
    public CouponCheckinListener(ReadFlowForCouponViewManager manager, ReadFlowData data, String checkinUrl) {
        this.manager = manager;
        this.data = data;
        this.checkinUrl = checkinUrl;
    }

    public final ReadFlowForCouponViewManager manager;
    public final ReadFlowData data;
    public final String checkinUrl;

    @Override
    public void onAction() {
        if (ReaderManager.getInstance(manager.context).isLastPage()) {
            ReaderManager.getInstance(manager.context).refreshReader();
        }

        ReadFlowDbHelper.getInstance().uploadReadSum(false, data.chapterId);
        // A null URL skips only the page load; the upload and both reports still run.
        if (checkinUrl != null) {
            NovelSkinUtils.getInstance().loadUrl(manager.context, checkinUrl, true);
        }
        NovelAdHelper.reportReadPageEvent("click", "checkin_operate", "");
        AdHelper.reportOperation("reader_setting", "operation");
    }
}
