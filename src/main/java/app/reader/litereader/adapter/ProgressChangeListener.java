/*
 * Menu progress listener: a selected progress value logs a progress click event, then sends the
 * reading view to that chapter. The target position is formatted by PageModelList from (0, 0, 0),
 * and the activity's jump listener for code 1 is used.
 */
package app.reader.litereader.adapter;

import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity;
import com.baidu.searchbox.reader.litereader.view.litemenu.NADefaultMenuView;

import bookkit.base.novel.reader.ui.ReaderUtils;
import app.cache2.PageModelList;

public class ProgressChangeListener implements NADefaultMenuView.OnProgressChangeListener {
    public final LiteReaderActivity activity;
    public ProgressChangeListener(LiteReaderActivity activity) {
        this.activity = activity;
    }
    public void onProgressSelected(int respInt) {
        //event=progress
        ReaderUtils.logEvent("novel", "click", "reader", "progress", "");
        // respInt goes straight in as the chapter argument, with no range check here.
        LiteReaderActivity.getReadingView(activity).gotoChapter(respInt, PageModelList.formatPosition(0, 0, 0),
                activity.getChapterJumpListener(1), 0, null, 0);
    }
}
