/*
 * Cancel button of an install popup: finishes the guide activity, passes false and the book id to
 * the bridge singleton's scheduleFinish, and logs a "cancel" click under the "install_popup" slot.
 */
package app.novel.guide.listeners;

import android.content.DialogInterface;

import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;

import app.novel.piratedbridge.PiratedNovelBridge;
import app.novel.util.AdHelper;
import app.novel.shelf.NovelShelfUtils;

public class InstallPopupCancelListener implements DialogInterface.OnClickListener {
    public final NovelFloatGuideActivity activity;
    public final String bookId;

    public InstallPopupCancelListener(NovelFloatGuideActivity activity, String bookId) {
        this.activity = activity;
        this.bookId = bookId;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
        PiratedNovelBridge.getInstance().scheduleFinish(false, bookId);
        // Unlike the shelf listeners, the book id is not reported here; the event source always
        // comes from buildSourceParam(false).
        String source = AdHelper.buildSourceParam(false);
        NovelShelfUtils.reportUserEvent(source, "click", "install_popup", "cancel", null, null, null);
    }
}
