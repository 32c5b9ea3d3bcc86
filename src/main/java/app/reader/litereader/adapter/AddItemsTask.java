/*
 * Inserts a block of pages for one chapter into the adapter at its sorted position, after clearing
 * that chapter's no-content entry. The chapter and the position both come from the first page, so
 * the list must be non-empty. Unless more pages are loading, the adapter then refreshes its
 * reading-experience subscription, operation banner and recommendations.
 */
package app.reader.litereader.adapter;

import java.util.List;

import app.reader.state.ReaderPage;
import app.reader.tail.Logger2;

public class AddItemsTask implements Runnable {
    public final LiteReaderRcvAdapter adapter;
    public final List<ReaderPage> items;

    @Override
    public void run() {
        final int chapterIndex = items.get(0).chapterIndex;
        LiteReaderRcvAdapter.removeChapterNoContent(adapter, chapterIndex);
        // When isLastChapterLoading is true for this chapter, the block is dropped without
        // insertion.
        if (adapter.isLastChapterLoading(chapterIndex)) {
            Logger2.d("LiteReaderRcvAdapter", "addListData return because chapter index:" + chapterIndex + " is exist");
            return;
        }

        int position = adapter.findSortedInsertPosition(items.get(0));
        Logger2.d("LiteReaderRcvAdapter", "addListData" + position + "-" + items.get(0).chapterIndex + "-" + items.get(0).pageIndex + "-" + items.size());

        if (adapter.items != null && position >= 0 && position <= adapter.items.size()) {
            adapter.items.addAll(position, items);
            if (position == 0) {
                adapter.notifyItemRangeInserted(0, items.size());
            } else {
                adapter.notifyItemRangeInserted(position, items.size());
            }
            if (!adapter.isLoadingMore) {
                adapter.subscribeReadExp();
                adapter.insertOperateBanner();
                adapter.refreshRecommendations();
            }
        }
    }

    public AddItemsTask(LiteReaderRcvAdapter adapter, List<ReaderPage> items) {
        this.adapter = adapter;
        this.items = items;
    }
}
