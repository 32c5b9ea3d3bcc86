/*
 * Answers for the reader page popup: both buttons report an ad event and finish the host activity.
 */
package app.novel.guide.listeners;

import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;

import app.novel.core.MainHandler;
import app.novel.reader.NovelAdHelper;

public class ReaderPopupActions {
    public final NovelFloatGuideActivity hostActivity;

    public void onReadByClick() {
        NovelAdHelper.reportAdEvent("click", "readpage", "by");
        this.hostActivity.finish();
        // MainHandler is notified only after finish is requested, so the read-by step follows the
        // popup closing.
        MainHandler.notifyReadBy();
    }

    public ReaderPopupActions(NovelFloatGuideActivity activity) {
        this.hostActivity = activity;
    }

    public void onCloseClick() {
        NovelAdHelper.reportAdEvent("click", "readpage", "closeby");
        this.hostActivity.finish();
    }
}
