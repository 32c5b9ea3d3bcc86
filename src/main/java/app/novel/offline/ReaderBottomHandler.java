/*
 * Runnable posted by enqueueItem that puts one activity item on the shared NovelBottomBar. It
 * requests a load of the item's text when that text is not empty, sets animation data built from
 * its icon and its day and night colors, records taskId as pageId, and asks the bar for state 2.
 */
package app.novel.offline;

import android.text.TextUtils;

import app.novel.reader2.NovelLog;
import ad.feed.model.ReaderBottomAnimData;

public class ReaderBottomHandler implements Runnable {
    public final CommonActItem item;

    public ReaderBottomHandler( CommonActManager commonActManager, CommonActItem item) {
        this.item = item;
    }

    @Override
    public void run() {
        if (item == null) {
            return;
        }
        String bottomStr = item.text;
        NovelLog.logDebugTagged("NovelCommonActUtils", "handleReaderBottom, bottomStr =  " + bottomStr);
        NovelBottomBar instance = NovelBottomBar.getInstance();
        if (!TextUtils.isEmpty(bottomStr)) {
            instance.requestLoad(bottomStr);
        }
        ReaderBottomAnimData animData = new ReaderBottomAnimData(item.icon, item.icon, item.color, item.colorNight, null);
        NovelBottomBar.getInstance().setAnimData(animData);

        instance.pageId = item.taskId;
        instance.requestBottomState(2, true, "");

    }
}
