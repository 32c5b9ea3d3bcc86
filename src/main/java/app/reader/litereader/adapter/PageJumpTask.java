/*
 * Jumps the reader view to chapter index when run. It reaches the view through the pending
 * chapter's context and its owner.
 */
package app.reader.litereader.adapter;

import com.baidu.searchbox.reader.litereader.view.LiteReaderView;

public class PageJumpTask implements Runnable {

    public final PendingChapter holder;
    public final int index;

    public PageJumpTask(PendingChapter holder, int index) {
        this.holder = holder;
        this.index = index;
    }

    @Override
    public void run() {
        LiteReaderView.jumpToChapter(holder.context.owner.readerView, index);
    }
}
