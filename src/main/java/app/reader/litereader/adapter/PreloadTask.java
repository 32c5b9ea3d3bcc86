/*
 * Places recommend-book and ad slots among the adapter's chapters. It gathers the distinct
 * chapters in list order and picks a ready page for each. It then finds where the first and last
 * recommend pages sit among those chapters, and asks the adapter to fill further slots every
 * recommendGroupSize pages before the first and after the last of them.
 */
package app.reader.litereader.adapter;

import java.util.ArrayList;
import java.util.List;

import app.reader.state.PageState;
import app.reader.state.ReaderPage;

public class PreloadTask implements Runnable {
    public final LiteReaderRcvAdapter adapter;

    public PreloadTask(LiteReaderRcvAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        // Nothing happens for an empty list or a group size of zero or less, which also keeps the
        // stepping loops below always advancing.
        if (this.adapter.items != null && this.adapter.items.size() != 0) {
            if (this.adapter.recommendGroupSize > 0) {
                // Distinct chapter indices in first-seen order, with null items skipped; pages in
                // chapters 1,1,2,2,3 give [1, 2, 3].
                List<Integer> chapterIndexList = null;
                if (adapter.items != null && adapter.items.size() != 0) {
                    chapterIndexList = new ArrayList<>();
                    for (ReaderPage item : adapter.items) {
                        if (item != null && !chapterIndexList.contains(item.chapterIndex)) {
                            chapterIndexList.add(item.chapterIndex);
                        }
                    }
                }

                // One ready page per chapter where the adapter has one. This list can be shorter
                // than the chapter list, and its indices need not match.
                List<ReaderPage> readyPageList = null;
                if (adapter.items != null && chapterIndexList != null
                        && chapterIndexList.size() > 0) {
                    readyPageList = new ArrayList<>();
                    for (int i = 0; i < chapterIndexList.size(); i++) {
                        ReaderPage readyItem = adapter.getReadyItemAt(chapterIndexList.get(i));
                        if (readyItem != null) {
                            readyPageList.add(readyItem);
                        }
                    }
                }

                // Scans forward for the first recommend page and turns its chapter into a position
                // through findInsertPosition; -1 remains when none exists.
                int firstRecommendPosition = -1;
                if (adapter.items != null && adapter.items.size() != 0
                        && chapterIndexList != null && chapterIndexList.size() != 0) {
                    for (int n = 0; n < adapter.items.size(); n++) {
                        if (adapter.items.get(n).pageType == PageState.BOOKS_RECOMMEND) {
                            firstRecommendPosition = adapter.findInsertPosition(chapterIndexList,
                                    adapter.items.get(n).chapterIndex);
                            break;
                        }
                    }
                }

                int lastRecommendPosition = -1;
                if (adapter.items != null && adapter.items.size() != 0
                        && chapterIndexList != null && chapterIndexList.size() != 0) {
                    for (int i_s = adapter.items.size() - 1; i_s >= 0; i_s--) {
                        if (adapter.items.get(i_s).pageType == PageState.BOOKS_RECOMMEND) {
                            lastRecommendPosition = adapter.findInsertPosition(chapterIndexList,
                                    adapter.items.get(i_s).chapterIndex);
                            break;
                        }
                    }
                }

                // Clamping makes the absence of a recommend page look like one at position 0.
                int firstRecommendPosition2 = Math.max(0, firstRecommendPosition);
                int lastRecommendPosition2 = Math.max(0, lastRecommendPosition);
                if (chapterIndexList != null && chapterIndexList.size() > 0) {
                    if (chapterIndexList.size() >= adapter.recommendGroupSize) {
                        if (readyPageList != null && readyPageList.size() > 0) {
                            // walk backwards from the first recommend position, one group at a time
                            if (firstRecommendPosition2 >= adapter.recommendGroupSize) {
                                // With a group size of 3 and a first position of 7, this fills
                                // slots at 4 and then 1.
                                for (int pageIndex = firstRecommendPosition2 - this.adapter.recommendGroupSize;
                                        pageIndex >= 0; pageIndex -= adapter.recommendGroupSize) {
                                    adapter.insertAdIfNeeded(readyPageList, pageIndex);
                                }
                            }

                            if (readyPageList.size() >= adapter.recommendGroupSize) {
                                // Nothing more is added when the last recommend position already
                                // sits on the final ready page.
                                if (lastRecommendPosition2 == readyPageList.size() - 1) {
                                    return;
                                }

                                // a zero position is shifted to -1 so the next group starts one step earlier
                                if (lastRecommendPosition2 == 0) {
                                    lastRecommendPosition2--;
                                }

                                // Fewer than a group of pages after the last position hands the
                                // tail to insertRecommendBooks. For example, 5 ready pages with a
                                // last position of 2 leave 2 pages, which is below a group of 3.
                                if (readyPageList.size() - 1 - lastRecommendPosition2 < adapter.recommendGroupSize) {
                                    LiteReaderRcvAdapter.insertRecommendBooks(adapter, readyPageList, lastRecommendPosition2);
                                } else {
                                    // With 10 ready pages, a group of 3 and a last position of 0
                                    // shifted to -1, slots go at 2, 5 and 8.
                                    for (int pageIndex = adapter.recommendGroupSize + lastRecommendPosition2;
                                            pageIndex < readyPageList.size(); pageIndex += adapter.recommendGroupSize) {
                                        adapter.insertAdIfNeeded(readyPageList, pageIndex);
                                    }
                                }
                            }
                        }
                    } else if (adapter.isLastItemReady(readyPageList)) {
                        // With fewer distinct chapters than one group, recommend books go in only
                        // when isLastItemReady accepts the ready list.
                        LiteReaderRcvAdapter.insertRecommendBooks(adapter, readyPageList, lastRecommendPosition2);
                    }
                }
            }
        }
    }
}
