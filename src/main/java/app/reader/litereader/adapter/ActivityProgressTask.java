/*
 * A Runnable that pushes a page-progress update to the activity's progress controller when it
 * runs. It does nothing if the activity has no controller at that moment.
 */
package app.reader.litereader.adapter;

import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity;

public class ActivityProgressTask implements Runnable {
    public final LiteReaderActivity activity;
    /**
     * As the constructor shows, this holds the current page and offset holds the maximum page
     * size; both are handed on to updateProgress in that order.
     */
    public final int position;
    public final int offset;

    public ActivityProgressTask(LiteReaderActivity activityRef, int currentPage, int maxPageSize) {
        this.activity = activityRef;
        this.position = currentPage;
        this.offset = maxPageSize;
    }

    @Override
    public void run() {
        if(LiteReaderActivity.getProgressController(activity) != null){
            LiteReaderActivity.getProgressController(activity).updateProgress(position, offset);
        }
    }
}
