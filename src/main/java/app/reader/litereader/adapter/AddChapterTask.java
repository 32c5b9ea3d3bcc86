/*
 * Inserts a batch of loaded chapter pages into the adapter's item list at a sorted position,
 * notifies the RecyclerView, and, if a pending chapter was given, posts a jump to it. The first
 * page of the list supplies the chapter index and the sort key for the whole batch, so the list
 * must not be empty. No-content rows for that chapter are removed first. The insert is skipped
 * when the adapter reports the chapter as already loading last.
 */
package app.reader.litereader.adapter;

import com.baidu.searchbox.reader.litereader.view.LiteReaderView;
import app.reader.tail.Logger2;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.reader.state.ReaderPage;

import app.common.text.util.StringConcat;

public class AddChapterTask implements Runnable {
    public final LiteReaderRcvAdapter adapter;
    /**
     * Raw list of ReaderPage items; every entry is inserted as one contiguous range.
     */
    public final List chapters;
    /**
     * May be null, in which case no jump follows the insert.
     */
    public final PendingChapter request;

    public AddChapterTask(LiteReaderRcvAdapter adapter, List chapters, PendingChapter cont) {
        this.adapter = adapter;
        this.chapters = chapters;
        this.request = cont;
    }

    @Override
    public void run() {
        int chapterIndex = ((ReaderPage) this.chapters.get(0)).chapterIndex;
        // Runs before the existence check, so the no-content rows are cleared even when the insert
        // is then skipped.
        LiteReaderRcvAdapter.removeChapterNoContent(this.adapter, chapterIndex);
        if (this.adapter.isLastChapterLoading(chapterIndex)) {
            Logger2.debugWithTag("LiteReaderRcvAdapter", "addListData return because chapter index:" + chapterIndex + " is exist");
            return;
        }
        // Computed from the first page only; if it yields 3, a batch of three pages lands at
        // positions 3, 4 and 5.
        int insertPos = this.adapter.findSortedInsertPosition((ReaderPage) this.chapters.get(0));
        StringBuilder append = StringConcat.begin("addListData", insertPos, "-").append(((ReaderPage) this.chapters.get(0)).chapterIndex).append("-").append(((ReaderPage) this.chapters.get(0)).sourceId);
        Logger2.debugWithTag("LiteReaderRcvAdapter", append.append("-").append(this.chapters.size()).toString());
        CopyOnWriteArrayList<ReaderPage> items = this.adapter.items;
        // A position equal to the size appends at the end; a negative or out-of-range position
        // skips both the insert and the jump.
        if (items != null && insertPos >= 0 && insertPos <= items.size()) {
            this.adapter.items.addAll(insertPos, this.chapters);
            this.adapter.notifyItemRangeInserted(insertPos, this.chapters.size());
            // The read-experience subscription, banner and recommendations are refreshed only when
            // this insert is not part of a load-more.
            if (!this.adapter.isLoadingMore) {
                this.adapter.subscribeReadExp();
                this.adapter.insertOperateBanner();
                this.adapter.refreshRecommendations();
            }
            if (this.request != null && this.request.chapter != null) {
                // The target's position is looked up after the insert, because the insert shifts
                // later indices.
                int index = LiteReaderView.getReaderAdapter(this.request.context.owner.readerView).indexOfItem(this.request.chapter);
                if (index >= 0 && index < LiteReaderView.getReaderAdapter(this.request.context.owner.readerView).getItemCount()) {
                    LiteReaderView.getRecyclerView(this.request.context.owner.readerView).post(new PageJumpTask(this.request, index));
                }
            }
        }
    }
}
