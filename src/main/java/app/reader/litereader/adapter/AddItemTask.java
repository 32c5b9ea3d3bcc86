/*
 * Inserts one reader page into the adapter's list and notifies the adapter of each change. An ad
 * page of the last chapter is pulled forward so it sits directly after that chapter's ready page.
 * When checkRecommend is set and the page is not from the last chapter, recommendation pages next
 * to the requested position are then dropped.
 */
package app.reader.litereader.adapter;

import app.reader.litereader.util.BookDataUtils;
import app.reader.state.PageState;
import app.reader.state.ReaderPage;
import app.reader.tail.Logger2;

public class AddItemTask implements Runnable {
    public final LiteReaderRcvAdapter adapter;
    public final ReaderPage item;
    public final int position;
    public final boolean checkRecommend;

    @Override
    public void run() {
        Logger2.d("LiteReaderRcvAdapter", "addItemData" + item.chapterIndex + "-" + item.pageIndex + "-" + position);
        // position may equal the list size, which appends; a null list or an out-of-range position
        // makes the task do nothing at all.
        if (adapter.items != null && position >= 0 && position <= adapter.items.size()) {
            int index = position;
            if (BookDataUtils.isLastChapter(item.chapterIndex)
                    && item.state == PageState.AD) {
                ReaderPage readyItem = adapter.getReadyItemAt(item.chapterIndex);
                int indexOfPage = adapter.indexOfItem(readyItem);
                // The index only ever moves earlier: with the ready page at 4 and position 7 the
                // ad goes in at 5, while a position of 5 or less is kept as is.
                if (position > indexOfPage + 1) {
                    index = indexOfPage + 1;
                }
            }
            adapter.items.add(index, item);
            adapter.notifyItemInserted(index);
            Logger2.d("LiteReaderRcvAdapter", "notifyItemInserted" + index);
            if (checkRecommend && !BookDataUtils.isLastChapter(item.chapterIndex)) {
                // Drop recommendation pages right around the inserted position
                if (adapter.items != null && adapter.items.size() > 0) {
                    int size = adapter.items.size();
                    // Neighbours are found from the requested position, not the adjusted index.
                    // The later neighbour is removed first so the earlier one's index stays valid;
                    // for example, position 3 checks index 4, then index 2.
                    if (position > 0 && position < size) {
                        int next = position + 1;
                        if (next < size) {
                            ReaderPage nextItem = adapter.items.get(next);
                            if (nextItem != null && nextItem.state == PageState.BOOKS_RECOMMEND) {
                                adapter.items.remove(next);
                                adapter.notifyItemRemoved(next);
                            }
                        }
                        int previous = position - 1;
                        // Index 0 is never removed here, since previous must be above zero.
                        if (previous > 0) {
                            ReaderPage previousItem = adapter.items.get(previous);
                            if (previousItem != null && previousItem.state == PageState.BOOKS_RECOMMEND) {
                                adapter.items.remove(previous);
                                adapter.notifyItemRemoved(previous);
                            }
                        }
                    }
                }
            }
        }
    }

    public AddItemTask(LiteReaderRcvAdapter adapter, ReaderPage item, int position, boolean checkRecommend) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
        this.checkRecommend = checkRecommend;
    }
}
