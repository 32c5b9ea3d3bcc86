/*
 * Backs a RecyclerView of reader pages held in the copy-on-write items list, mapping each page's
 * PageState to a view type and a matching holder. Most list changes are not made in place:
 * insertItem, addItems, setItems and the loading and refresh methods hand task objects to
 * ThreadUtils.runOnMain, so positions a caller computes are applied only when those tasks run.
 * Recommendation pages, ad placeholders and an operate banner are placed around Ready pages, and
 * containsSameItem and indexOfItem match pages by chapter index, source id and state. A single top
 * and a single bottom loading page are reused across load events, while removeChapterNoContent
 * edits items and notifies removals directly on the caller's thread.
 */
package app.reader.litereader.adapter;

import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.searchbox.reader.litereader.view.LiteReaderView;
import com.baidu.searchbox.reader.litereader.view.AdPagesFilledListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.cache2.ChapterItem2;
import app.common.layout.LayoutManagerUtils;
import app.common.util.text.ChapterSourceStrings;
import app.reader.bridge.ReaderItem;
import app.reader.holder.AdViewHolder;
import app.reader.holder.BaseViewHolder;
import app.reader.holder.BookRecommendViewHolder;
import app.reader.holder.ChapterViewHolder;
import app.reader.holder.LoadingViewHolder;
import app.reader.holder.OperateBannerViewHolder;
import app.reader.holder.PageViewHolder;
import app.reader.litereader.util.BookDataUtils;
import app.reader.litereader.util.ThreadUtils;
import app.reader.menu.ReaderHelper;
import app.reader.state.PageState;
import app.reader.state.ReaderPage;
import app.reader.tail.Logger2;
import app.reader.engine.bridge.page.pirated.ReaderBookRepository;

/**
 * Adapter for the RecyclerView in LiteReaderView.
 */
public class LiteReaderRcvAdapter extends RecyclerView.Adapter implements ReaderItem {

    // 是否创建第一个view
    public boolean hasCreatedView;

    /**
     * For error page retry handler
     */
    public ErrorPageRetryHandler listener;

    // 广告插入时回调通知
    public LiteReaderView.ReaderAdapterListener readerListener;

    // Loading items that are currently displayed
    public ReaderPage bottomLoadingItem;
    public ReaderPage topLoadingItem;

    public boolean isLoadingMore = false;

    public int recommendGroupSize = 3;

    // 每一组推荐书籍
    public int itemCountPerBlock = 1;

    /**
     * Every lookup and binding reads this list. Being copy-on-write, each for-each loop below
     * iterates a snapshot, and a position read from it can be stale once a task handed to
     * runOnMain has changed the list.
     */
    public CopyOnWriteArrayList<ReaderPage> items = new CopyOnWriteArrayList<>();

    /**
     * Add recommended books after every page of the list, starting after the given index,
     * that can show an ad and sits at the end of the items.
     */
    public static void insertRecommendBooks(LiteReaderRcvAdapter adapter, List pages, int startIndex) {
        // Pages are looked up in the adapter's items by indexOfItem, so pages gives the order to
        // check while insert positions come from items.
        CopyOnWriteArrayList<ReaderPage> adapterItems = adapter.items;
        if (adapterItems == null || adapterItems.size() == 0) {
            return;
        }
        // With startIndex 0 the decrement makes the first pass check index 0 itself. Any other
        // start is skipped and checking begins one past it, e.g. startIndex 4 checks 5, 6 and so
        // on up to pages.size() - 1.
        if (startIndex == 0) {
            startIndex--;
        }
        while (true) {
            startIndex++;
            if (startIndex >= pages.size()) {
                return;
            }
            ReaderPage readerPage = (ReaderPage) pages.get(startIndex);
            if (readerPage != null && adapter.canShowAd(readerPage)) {
                int insertPos = adapter.indexOfItem(readerPage);
                // A page that is not the last item only qualifies when exactly one item follows it
                // and that item is an AD page; the books then go after the ad. Example: 10 items,
                // page at 8 and an AD at 9 give insertPos 10.
                if (insertPos < adapter.items.size() - 1) {
                    int nextPos = insertPos + 1;
                    if (nextPos != adapter.items.size() - 1) {
                        continue;
                    }
                    ReaderPage nextPage = adapter.items.get(nextPos);
                    if (nextPage == null || nextPage.state != PageState.AD) {
                        continue;
                    }
                    insertPos += 2;
                } else {
                    // Only reached when insertPos is the last index, so the books are appended; a
                    // page at index 9 of 10 items gives insertPos 10.
                    insertPos++;
                }
                // The loop keeps going after an insert, so several qualifying pages can each get
                // their own block of three.
                adapter.addRecommendBooks(insertPos, readerPage);
            }
        }
    }

    /**
     * Subscribe to read experience change.
     */
    public void subscribeReadExp() {
        // Passes the repository's getPiratedChapterExtra request a callback object that holds this
        // adapter.
        ReaderBookRepository.getInstance().getPiratedChapterExtra(new AdInsertCallback(this));
    }

    /**
     * Insert a item.
     */
    public void insertItem(int insertIndex, ReaderPage readerPage, boolean isLoading) {
        // Null pages are dropped. Otherwise the index and isLoading flag are handed in an
        // AddItemTask to ThreadUtils.runOnMain, so the index must still be valid for items when
        // that task runs.
        if (readerPage == null) {
            return;
        }
        ThreadUtils.runOnMain(new AddItemTask(this, readerPage, insertIndex, isLoading));
    }

    /**
     * Add pages to the list.
     */
    public synchronized void addItems(List<ReaderPage> pages) {
        // Null or empty input posts nothing. The synchronized modifier covers only the hand-off,
        // since this method never touches items itself.
        if (pages == null || pages.size() == 0) {
            return;
        }
        ThreadUtils.runOnMain(new AddItemsTask(this, pages));
    }

    /**
     * Builds itemCountPerBlock recommendation pages that copy chapterIndex and sourceId from
     * readerPage and differ only in the pageTag suffix after the shared key.
     */
    public final void addRecommendChapters(int index, ReaderPage readerPage) {
        StringBuffer stringBuffer;
        for (int i = 0; i < itemCountPerBlock; i++) {
            // A new buffer is built on every pass because append changes the buffer in place;
            // reusing one would chain each suffix onto the previous tag.
            stringBuffer = buildPageKey(readerPage);
            int chapterIndex = readerPage.chapterIndex;
            String sourceId = readerPage.sourceId;
            ReaderPage newAdPage = new ReaderPage();
            newAdPage.chapterIndex = chapterIndex;
            newAdPage.state = PageState.BOOKS_RECOMMEND;
            newAdPage.sourceId = sourceId;

            // The first branch wins for i == 0, so a one-page block is tagged TOP_CHAPTER only.
            // With 2 pages the tags are TOP_CHAPTER and BOTTOM_ITEM; MIDDLE_ITEM appears only from
            // 3 pages on, e.g. 4 gives TOP_CHAPTER, MIDDLE_ITEM, MIDDLE_ITEM, BOTTOM_ITEM.
            if (i == 0) {
                newAdPage.pageTag = stringBuffer.append("TOP_CHAPTER").toString();
            } else if (i > 0 && itemCountPerBlock > 2
                && i < itemCountPerBlock - 1) {
                newAdPage.pageTag = stringBuffer.append("MIDDLE_ITEM").toString();
            } else if (i == (itemCountPerBlock - 1)) {
                // Last page, this will be "BOTTOM_ITEM"
                newAdPage.pageTag = stringBuffer.append("BOTTOM_ITEM").toString();
            }
            // Each page is posted separately at index + i, so the block keeps its order when the
            // posts run in sequence.
            insertItem(index + i, newAdPage, false);
        }
    }


    /**
     * Always adds exactly three BOOKS_RECOMMEND pages at index, index + 1 and index + 2, tagged
     * TOP_BOOK, MIDDLE_ITEM and BOTTOM_ITEM after the key prefix. containsSameItem treats all
     * three as one item, since they share chapter, source id and state.
     */
    public final void addRecommendBooks(int index, ReaderPage readerPage) {
        StringBuffer stringBuffer;
        for (int i = 0; i < 3; i++) {
            stringBuffer = buildPageKey(readerPage);
            int chapterIndex = readerPage.chapterIndex;
            String sourceId = readerPage.sourceId;
            ReaderPage newAdPage = new ReaderPage();
            newAdPage.chapterIndex = chapterIndex;
            newAdPage.state = PageState.BOOKS_RECOMMEND;
            newAdPage.sourceId = sourceId;

            if (i == 0) {
                // First page, this will be "TOP_BOOK"
                newAdPage.pageTag = stringBuffer.append("TOP_BOOK").toString();
            } else if (i == 1){
                newAdPage.pageTag = stringBuffer.append("MIDDLE_ITEM").toString();
            } else if (i == 2) {
                // Last page, this will be "BOTTOM_ITEM"
                newAdPage.pageTag = stringBuffer.append("BOTTOM_ITEM").toString();
            }

            // readerPage must be non-null, as its fields are read on every pass before the
            // hand-off.
            insertItem(index + i, newAdPage, false);
        }
    }


    /**
     * Build the key prefix for the readerPage from its chapter and the read experience.
     *
     * @param saveReaderPage
     * @return
     */
    public final StringBuffer buildPageKey(ReaderPage saveReaderPage) {
        // The chapter is looked up by chapterIndex through ReaderHelper; a missing chapter or an
        // empty chapterId falls back to "NOGID". Example: chapterId "c7" with the read-experience
        // flag on gives "c7--trans--", with it off "c7--priated--".
        ChapterItem2 item = ReaderHelper.getChapterByIndex(saveReaderPage.chapterIndex);
        StringBuffer stringBuffer = new StringBuffer();
        String gid = "NOGID";
        if (item != null && !TextUtils.isEmpty(item.chapterId)) {
            gid = item.chapterId;
        }
        stringBuffer.append(gid);
        stringBuffer.append("--");
        // The flag is read each time a key is built, so pages tagged before and after it changes
        // carry different prefixes.
        stringBuffer.append(ReaderBookRepository.getInstance().book.getPiratedWebsiteReadExp() ? "trans" : "priated");
        stringBuffer.append("--");
        return stringBuffer;
    }

    /**
     * Return the position of a non-ad page of a chapter
     *
     * @param chapterIndex chapter index
     * @param sourceId     source id
     * @return
     */
    public int findPagePosition(int chapterIndex, String sourceId) {
        // Scans in order and returns the first non-AD page whose chapterIndex matches and whose
        // sourceId equals the argument. An item with a null sourceId never matches, and an empty
        // list or no match gives -1.
        if (items != null && items.size() > 0) {
            for (int i = 0; i < items.size(); i++) {
                ReaderPage readerPage = items.get(i);
                if (readerPage == null || readerPage.chapterIndex != chapterIndex) {
                    continue;
                }
                String itemSourceId = readerPage.sourceId;
                if (itemSourceId != null && itemSourceId.equals(sourceId)) {
                    if (readerPage.state != PageState.AD) {
                        return i;
                    }
                }
            }
        }
        return -1;
    }

    /**
     * Matches by chapterIndex, sourceId and state rather than by identity, so when several stored
     * pages share those values the lowest position is returned; null input or no match gives -1.
     */
    public int indexOfItem(ReaderPage readerPage) {
        if (readerPage == null) {
            return -1;
        }
        int chapterIndex = readerPage.chapterIndex;
        String sourceId = readerPage.sourceId;
        PageState stat = readerPage.state;
        int pos = -1;
        if (items != null && items.size() > 0) {
            for (int i = 0; i < items.size(); i++) {
                ReaderPage stepPage = items.get(i);
                if (stepPage == null || stepPage.chapterIndex != chapterIndex) {
                    continue;
                }
                String stepSourceId = stepPage.sourceId;
                // The comparison starts from the stored item's sourceId, so an item whose sourceId
                // is null is never found, even when readerPage's sourceId is null too.
                if (stepSourceId != null && stepSourceId.equals(sourceId)
                    && stepPage.state == stat) {
                    pos = i;
                    break;
                }
            }
        }
        return pos;
    }

    /**
     * Check whether the page taken from the given pages can show an ad.
     *
     * @param pages the pages that need to be added to the list
     * @return true if it can, or else false.
     */
    public final boolean isLastItemReady(List<ReaderPage> pages) {
        if (pages == null || pages.size() == 0) {
            return false;
        }
        // The candidate is whatever ChapterSourceStrings.getListItem returns for pages with
        // argument 1; a null result counts as not ready.
        ReaderPage liveItem = (ReaderPage) ChapterSourceStrings.getListItem(pages, 1);
        if (liveItem != null) {
            return canShowAd(liveItem);
        }
        return false;
    }

    /**
     * Insert recommendation pages after the page at the given index of pages.
     *
     * @param pages the pages that need to be added to the list
     */
    public final void insertAdIfNeeded(List<ReaderPage> pages, int pageIndex) {
        // pages must be non-null; an index outside it does nothing.
        if (pageIndex < 0) {
            return;
        }
        if (pageIndex >= pages.size()) {
            return;
        }
        ReaderPage readerPage = pages.get(pageIndex);
        // indexOfItem gives -1 for a page absent from items, so insertEndPos becomes 0 and the
        // first item is the one checked.
        int insertEndPos = indexOfItem(readerPage) + 1;
        if (insertEndPos >= 0 && insertEndPos < items.size()) {
            // The item right after the page must be a Ready page; a null item or any other state
            // stops the insert.
            ReaderPage item = getItemAt(insertEndPos);
            if (item == null || item.state != PageState.Ready) {
                return;
            }
            // Three recommendation books go in only when this is the last entry of pages and
            // canShowAd passes; every other case falls through to the chapter block at the end.
            if (pageIndex == pages.size() - 1 && canShowAd(readerPage)) {
                addRecommendBooks(insertEndPos, readerPage);
                return;
            }
        } else if (insertEndPos == items.size()) {
            if (canShowAd(readerPage)) {
                addRecommendBooks(insertEndPos, readerPage);
                return;
            }
        } else {
            return;
        }
        // Reached when the next item is Ready but books were not chosen, or when the page is last
        // and cannot show an ad.
        addRecommendChapters(insertEndPos, readerPage);
    }


    /**
     * True only when the pirated-site read experience is off, the page is Ready and BookDataUtils
     * reports its chapter as the last one; adReaderPage must be non-null.
     */
    public final boolean canShowAd(ReaderPage adReaderPage) {
        return !ReaderBookRepository.getInstance().book.getPiratedWebsiteReadExp()
                && adReaderPage.state == PageState.Ready && BookDataUtils.isLastChapter(adReaderPage.chapterIndex);
    }

    /**
     * Find the index of a value in the list.
     *
     * @return the index, or -1 if not found.
     */
    public final int findInsertPosition(List<Integer> insetStepList, int insertTempPos) {
        // Linear search, so with duplicates the first position wins. Example: [4, 9, 9] searched
        // for 9 gives 1.
        if (insetStepList == null || insetStepList.size() == 0) {
            return -1;
        }
        for (int i = 0; i < insetStepList.size(); i++) {
            if (insertTempPos == insetStepList.get(i).intValue()) {

                return i;
            }
        }
        return -1;
    }

    /**
     * Insert ad pages every {@code pos} pages before the first and after the last existing ad page.
     */
    public final void fillAdPage(final int pos) {
        ChapterSourceStrings.debugWithIndex("fillAdPage:", pos, "LiteReaderRcvAdapter");
        // A pos of zero or less returns before anything is scheduled.
        if (pos <= 0) {
            return;
        }

        Runnable fillRunnable = new Runnable() {

            @Override
            public void run() {
                if (items == null || items.size() == 0) {
                    return;
                }
                // First and last AD positions start at -1 when the list has no AD page; max(0,
                // ...) below turns that into 0, so the backward phase is skipped and the forward
                // phase counts from index 0.
                int firstAdsPos = -1;
                for (int index = 0; index < items.size(); index++) {
                    if (items.get(index).state == PageState.AD) {
                        firstAdsPos = index;
                        break;
                    }
                }
                ChapterSourceStrings.debugWithIndex("getFirstAdPagePos:", firstAdsPos, "LiteReaderRcvAdapter");

                int endAdPos = -1;
                for (int index = items.size() - 1; index >= 0; index--) {
                    if (items.get(index).state == PageState.AD) {
                        endAdPos = index;
                        break;
                    }
                }
                ChapterSourceStrings.debugWithIndex("getEndAdPagePos:", endAdPos, "LiteReaderRcvAdapter");

                int startAdPos = Math.max(0, firstAdsPos);
                int endAdPos2 = Math.max(0, endAdPos);
                // The first step is pos, every further step is pos + 1
                int step = pos;
                // Backward phase: runs only when more than pos items precede the first ad.
                // Example: pos 3 and the first ad at 10 give candidates 7 and 3, then 3 - 4 = -1
                // ends the loop.
                if (startAdPos > step) {
                    int backwardPos = startAdPos;
                    // Candidates are visited at decreasing positions, so an insertion never shifts
                    // a position the loop still has to visit.
                    while (true) {
                        backwardPos -= step;
                        if (backwardPos < 0) {
                            break;
                        }
                        if (backwardPos < LiteReaderRcvAdapter.this.items.size()) {
                            ReaderPage readerPage = LiteReaderRcvAdapter.this.items.get(backwardPos);
                            // No ad is placed within the first pos positions when that page is in
                            // chapter 0; any other chapter, or a position at least pos from the
                            // start, qualifies. With pos 3, position 3 qualifies, while 2 does
                            // only outside chapter 0.
                            if (readerPage.chapterIndex != 0 || backwardPos >= pos) {
                                int count = 0;
                                // Example: pos 3, backwardPos 7 and one recommendation page at 8
                                // give count 1, so the ad is inserted at 6.
                                for (int recommendIndex = 0; recommendIndex < pos; recommendIndex++) {
                                    int firstCheckIndex = backwardPos + recommendIndex;
                                    if (firstCheckIndex >= 0 && firstCheckIndex < LiteReaderRcvAdapter.this.items.size()) {
                                        ReaderPage firstStepPage = LiteReaderRcvAdapter.this.items.get(firstCheckIndex);
                                        if (firstStepPage != null && firstStepPage.state == PageState.BOOKS_RECOMMEND) {
                                            count++;
                                        }
                                    }
                                }
                                ReaderPage adPage = LiteReaderRcvAdapter.this.createAdPlaceholder(readerPage);
                                // Recommendation pages within the pos pages from backwardPos onward are not
                                // counted as reading pages, so the insert point moves back by
                                // their number.
                                int insertAdPos = backwardPos - count;
                                // When the shift lands on 0 but the page belongs to a later
                                // chapter than the first item, the ad instead goes to the first
                                // position whose chapter is not below the page's. Example:
                                // chapters [4, 4, 5, ...] with a page in chapter 5 move it to 2.
                                if (readerPage.chapterIndex > LiteReaderRcvAdapter.this.items.get(0).chapterIndex && insertAdPos == 0) {
                                    for (int index = 0; index < LiteReaderRcvAdapter.this.items.size(); index++) {
                                        if (readerPage.chapterIndex <= LiteReaderRcvAdapter.this.items.get(index).chapterIndex) {
                                            insertAdPos = index;
                                            break;
                                        }
                                    }
                                }
                                // insertAdPos is negative when count exceeds backwardPos; such an
                                // ad is dropped.
                                if (insertAdPos >= 0) {
                                    ChapterSourceStrings.debugWithIndex("add adpage firstRange:", backwardPos, "LiteReaderRcvAdapter");
                                    LiteReaderRcvAdapter.this.insertItem(insertAdPos, adPage, true);
                                }
                            }
                        }
                        step = pos + 1;
                    }
                }
                // Forward phase: runs only when more than pos items follow the last ad, or index 0
                // when there is none. Example: last ad at 4, pos 3 and 20 items give 19 - 4 = 15 >
                // 3 and candidates 7, 11, 15 and 19.
                if ((LiteReaderRcvAdapter.this.items.size() - 1) - endAdPos2 > pos) {
                    // items.size() is read again on each pass, so the bound follows the list if
                    // insertions have already landed; each step of pos + 1 covers one stretch of
                    // pos pages plus one ad slot.
                    for (int forwardPos = endAdPos2 + pos; forwardPos < LiteReaderRcvAdapter.this.items.size(); forwardPos += pos + 1) {
                        if (forwardPos >= 0) {
                            ReaderPage startPage = LiteReaderRcvAdapter.this.items.get(forwardPos);
                            int secondCount = 0;
                            // Example: pos 3, forwardPos 7 and one recommendation page at 6 give
                            // secondCount 1 and an insert at 8.
                            for (int j = 0; j < pos; j++) {
                                int secondCheckIndex = forwardPos - j;
                                if (secondCheckIndex >= 0 && secondCheckIndex < LiteReaderRcvAdapter.this.items.size()) {
                                    ReaderPage secondCheckPage = LiteReaderRcvAdapter.this.items.get(secondCheckIndex);
                                    if (secondCheckPage != null && secondCheckPage.state == PageState.BOOKS_RECOMMEND) {
                                        secondCount++;
                                    }
                                }
                            }

                            ReaderPage secondAdPage = LiteReaderRcvAdapter.this.createAdPlaceholder(startPage);
                            // Recommendation pages among the pos items ending at forwardPos push the
                            // insert point forward by their number. Inserting at items.size()
                            // appends.
                            int secondInsertPos = secondCount + forwardPos;
                            // A position more than one past the end, reachable when secondCount
                            // pushes forwardPos beyond the last item, is dropped.
                            if (secondInsertPos <= LiteReaderRcvAdapter.this.items.size()) {
                                ChapterSourceStrings.debugWithIndex("add adpage secondRange:", forwardPos, "LiteReaderRcvAdapter");
                                LiteReaderRcvAdapter.this.insertItem(secondInsertPos, secondAdPage, true);
                            }
                        }
                    }
                }

                // The completion callback is handed to runOnMain after all the insert hand-offs;
                // readerListener must be an AdPagesFilledListener, or the cast throws
                // ClassCastException.
                if (LiteReaderRcvAdapter.this.readerListener != null) {
                    ThreadUtils.runOnMain(new Runnable() {
                        @Override
                        public void run() {
                            ((AdPagesFilledListener) LiteReaderRcvAdapter.this.readerListener).onAdPagesFilled();
                        }
                    });
                }
            }
        };


        // items is not read until this runnable runs, so the ad positions reflect the list at that
        // moment, not at the call.
        ThreadUtils.runOnMain(fillRunnable);
    }



    /**
     * Makes an AD page carrying refPage's chapterIndex, sourceId and layout entries, so
     * findPagePosition skips it and indexOfItem matches it only when asked for an AD page. A null
     * refPage gives an AD page with the ReaderPage defaults.
     */
    public final ReaderPage createAdPlaceholder(ReaderPage refPage) {
        ReaderPage adPagePlaceholder = new ReaderPage();
        if (refPage != null) {
            adPagePlaceholder.chapterIndex = refPage.chapterIndex;
            adPagePlaceholder.sourceId = refPage.sourceId;
            adPagePlaceholder.layouts.addAll(refPage.layouts);
        }
        adPagePlaceholder.state = PageState.AD;
        return adPagePlaceholder;
    }

    /**
     * Add pages together with a pending chapter.
     *
     * @param pages          items that need to be added to the list
     * @param pendingChapter pending chapter.
     */
    public void addItemsWithCallback(List<ReaderPage> pages, PendingChapter pendingChapter) {
        // Null or empty pages post nothing; otherwise pages and pendingChapter go together in an
        // AddChapterTask to runOnMain.
        if (pages == null || pages.size() == 0) {
            return;
        }

        ThreadUtils.runOnMain(new AddChapterTask(this, pages, pendingChapter));
    }

    /**
     * Update the top loading view.
     *
     * @param event add, error or remove
     */
    public void updateTopLoading(LoadEvent event) {
        // With an empty list there is no first item to align with, so every event is ignored.
        if (items == null || items.size() == 0) return;

        Runnable task = null;
        // add reuses the single topLoadingItem, creating it on first use. It is inserted only when
        // absent; an item already shown in the error state is set back to LOADING_TOP and
        // refreshed, and one already loading is left alone.
        if (event == LoadEvent.add) {
            ReaderPage readyFrontItem = items.get(0);
            if (topLoadingItem == null) {
                topLoadingItem = new ReaderPage();
                topLoadingItem.state = PageState.LOADING_TOP;
            }
            //将loadingItem的数据对齐到当前顶部第一条对象
            topLoadingItem.chapterIndex = readyFrontItem.chapterIndex;
            // When the loading item is already first, items.get(0) is the item itself, so its
            // chapter stays as it was.
            if (!items.contains(topLoadingItem)) {
                topLoadingItem.state = PageState.LOADING_TOP;
                // Inserted at 0 with isLoading true, then returns early, so no refresh task is
                // posted for a fresh insert.
                insertItem(0, topLoadingItem, true);
                return;
            } else if (topLoadingItem.state == PageState.LOADING_TOP_ERROR) {
                topLoadingItem.state = PageState.LOADING_TOP;
                task = new ItemRefreshTask(this);
            }

        } else if (event == LoadEvent.error) {
            // error and remove act only on a loading item that is currently in the list; otherwise
            // they post nothing.
            if (topLoadingItem != null && items.contains(topLoadingItem)) {
                topLoadingItem.state = PageState.LOADING_TOP_ERROR;
                task = new ItemRefreshTask(this);
            }
        } else if (event == LoadEvent.remove) {
            if (topLoadingItem != null && items.contains(topLoadingItem)) {
                task = new RemoveItemRunnable(this);
            }
        }
        if (task != null) {
            ThreadUtils.runOnMain(task);
        }
    }

    /**
     * Update the bottom loading view.
     *
     * @param event add, error or remove
     */
    public void updateBottomLoading(LoadEvent event) {
        if (items == null || items.size() == 0) return;

        Runnable task = null;
        // Mirrors the top variant, but aligns with the last item and appends the loading page.
        if (event == LoadEvent.add) {
            ReaderPage readerPage = items.get(items.size() - 1);
            if (bottomLoadingItem == null) {
                bottomLoadingItem = new ReaderPage();
                bottomLoadingItem.state = PageState.LOADING_BOTTOM;
            }
            //将loadingItem的数据对齐到当前底部最后一条对象
            bottomLoadingItem.chapterIndex = readerPage.chapterIndex;
            if (!items.contains(bottomLoadingItem)) {
                bottomLoadingItem.state = PageState.LOADING_BOTTOM;
                // Appended at the current items.size() with isLoading false, unlike the top
                // loading item.
                insertItem(items.size(), bottomLoadingItem, false);
                return;
            } else if (bottomLoadingItem.state == PageState.LOADING_BOTTOM_ERROR) {
                bottomLoadingItem.state = PageState.LOADING_BOTTOM;
                task = new DeferredItemRefreshTask(this);
            }

        } else if (event == LoadEvent.error) {
            // Unlike the top variant, an error or remove for a bottom item that is not in the list
            // logs a debug line before returning.
            if (bottomLoadingItem != null && items.contains(bottomLoadingItem)) {
                bottomLoadingItem.state = PageState.LOADING_BOTTOM_ERROR;
                task = new PendingItemRefreshTask(this);
            } else {
                Logger2.debugWithTag("LiteReaderRcvAdapter", "not container bottom loading");
                return;
            }

        } else if (event == LoadEvent.remove) {
            if (bottomLoadingItem != null && items.contains(bottomLoadingItem)) {
                task = new RemoveItemTask(this);
            } else {
                Logger2.debugWithTag("LiteReaderRcvAdapter", "add loading up item, but contained already");
                return;
            }
        }
        if (task != null) {
            ThreadUtils.runOnMain(task);
        }
    }

    /**
     * Set the items of the list.
     */
    public synchronized void setItems(final List<ReaderPage> results) {
        // results are passed as given, with no null or empty check, in a ClearAndRefreshTask
        // handed to runOnMain.
        ThreadUtils.runOnMain(new ClearAndRefreshTask(this, results));
    }

    /**
     * Find where the page belongs in the ordered items.
     *
     * @return the position, or -1 if the page is null, already contained or has no place.
     */
    public final int findSortedInsertPosition(ReaderPage readerPage) {
        int insertPos = -1;
        if (readerPage == null) {
            return -1;
        }
        // A duplicate by chapter, source id and state gets -1, the same value as having no place.
        if (containsSameItem(readerPage)) {
            return -1;
        }
        int index = 0;
        if (items != null && items.size() != 0) {
            // Before the first item gives 0, after the last gives items.size(); an empty list
            // reaches the final return 0.
            if (readerPage.isBefore(items.get(0))) {
                return 0;
            }
            if (items.get(items.size() - 1).isBefore(readerPage)) {
                return items.size();
            }
            // Looks for the first adjacent pair that brackets the page strictly. Example: items A,
            // C and page B with A.isBefore(B) and B.isBefore(C) give 1; if no pair brackets it,
            // for instance on a tie, the result stays -1.
            while (index < items.size() - 1) {
                ReaderPage currentPage = items.get(index);
                index++;
                ReaderPage nextPage = items.get(index);
                if (currentPage.isBefore(readerPage) && readerPage.isBefore(nextPage)) {
                    insertPos = index;
                    break;
                }
            }
            return insertPos;
        }
        return 0;
    }

    /**
     * Get view type for different pages.
     */
    @Override
    public int getItemViewType(int position) {
        // These numbers must match the cases in onCreateViewHolder: 2 Ready, 3 AD, 5 banner, 6
        // recommendation, 7 all four loading states, and 4 for every other state, such as
        // Failed_Data, Empty or UNSHELVE.
        ReaderPage readerPage = items.get(position);
        Logger2.debugWithTag("LiteReaderRcvAdapter", ChapterSourceStrings.newBuilder("getItemViewType")
                .append(readerPage.state).append("-").append(readerPage.subType).toString());
        if (readerPage.state == PageState.Ready) {
            return 2;
        } else if (readerPage.state == PageState.AD) {
            return 3;
        } else if (readerPage.state == PageState.OPERATE_BANNER){
            return 5;
        } else if (readerPage.state == PageState.BOOKS_RECOMMEND) {
            return 6;
        } else if (readerPage.state == PageState.LOADING_TOP || readerPage.state == PageState.LOADING_BOTTOM || readerPage.state == PageState.LOADING_BOTTOM_ERROR
                || readerPage.state == PageState.LOADING_TOP_ERROR) {
            return 7;
        }
        // Hint page
        return 4;
    }

    @Override
    public int getItemCount() {
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ChapterSourceStrings.debugWithIndex("onCreateViewHolder", viewType, "LiteReaderRcvAdapter");
        BaseViewHolder<ReaderPage> viewHolder;
        // Set on every creation, whatever the view type.
        hasCreatedView = true;
        switch (viewType) {
            case 2:
                viewHolder = new PageViewHolder(parent);
                break;

            case 3:
                viewHolder = new AdViewHolder(parent);
                break;

            case 7:
                viewHolder = new LoadingViewHolder(parent);
                break;

            case 5:
                viewHolder = new OperateBannerViewHolder(parent);
                break;

            case 6:
                viewHolder = new BookRecommendViewHolder(parent);
                break;

            default:
                hasCreatedView = true;
                // Type 4 and any unmatched type get a ChapterViewHolder; the read-experience flag
                // is read when the holder is built, not when it is bound.
                viewHolder = new ChapterViewHolder(parent, ReaderBookRepository.getInstance().book.getPiratedWebsiteReadExp());
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder comes from onCreateViewHolder, which only builds BaseViewHolder subclasses,
        // so the cast holds.
        BaseViewHolder baseViewHolder = (BaseViewHolder) holder;
        ChapterSourceStrings.debugWithIndex("onBindViewHolder", position, "LiteReaderRcvAdapter");
        baseViewHolder.bindData(items.get(position), position);
        // The retry handler is set only while listener is non-null; a recycled holder bound while
        // it is null keeps whatever handler it had.
        if (baseViewHolder instanceof ChapterViewHolder && listener != null) {
            ((ChapterViewHolder) baseViewHolder).retryHandler = listener;
        }
    }

    public void insertOperateBanner() {
        // Proceeds only when items holds a Ready page of chapter 0, which is what
        // isLastChapterLoading(0) checks.
        if (!isLastChapterLoading(0)) {
            Logger2.debugWithTag("LiteReaderRcvAdapter", "adapterInsertOperateBannerPage but first chapter is not exist");
            return;
        }

        // Passes a callback object holding this adapter to getPiratedChapterExtra.
        ReaderBookRepository.getInstance().getPiratedChapterExtra(new BannerInsertCallback(this));
    }

    public final void addOperateBanner() {
        // The banner page uses chapter 0 with sourceId left at its default. Since containsSameItem
        // compares chapter, sourceId and state, no second banner is added while one is in items.
        ReaderPage newAdPage = new ReaderPage();
        newAdPage.chapterIndex = 0;
        newAdPage.state = PageState.OPERATE_BANNER;
        if (!containsSameItem(newAdPage)) {
            insertItem(0, newAdPage, false);
            // The scroll to the top is handed to runOnMain after the insert hand-off and reaches
            // the list through the listener's readerView; readerListener must be an
            // AdPagesFilledListener.
            if (readerListener != null) {
                Runnable scrollToTop = new Runnable() {
                    @Override
                    public void run() {
                        LiteReaderView.access$000(((AdPagesFilledListener) LiteReaderRcvAdapter.this.readerListener).readerView).scrollToPosition(0);
                    }
                };
                ThreadUtils.runOnMain(scrollToTop);
            }
        }
    }

    /**
     * Edits items in place on the caller's thread with one notifyItemRemoved per removal, so it
     * must run on the main thread like the RecyclerView it notifies.
     */
    public static void removeChapterNoContent(LiteReaderRcvAdapter callingAdapter, int chapterIndex) {
        // The list is null or size is 0, return;
        boolean needReset;
        CopyOnWriteArrayList<ReaderPage> items = callingAdapter.items;
        if (items == null || items.size() == 0) return;
        // Negative chapter indices are ignored.
        if (chapterIndex < 0) return;
        for (int index = 0; index < callingAdapter.items.size(); index++) {
            needReset = false;
            // Find the item and then check if need reset
            ReaderPage readerPage = callingAdapter.items.get(index);
            if (readerPage != null && readerPage.chapterIndex == chapterIndex) {
                // For the given chapter, pages in UNSHELVE, CHAPTER_TITLE_HAS_FILTER, AD,
                // OPERATE_BANNER, BOOKS_RECOMMEND or Empty state are removed; Ready pages and
                // other states stay.
                if (!(readerPage.state == PageState.UNSHELVE || readerPage.state == PageState.CHAPTER_TITLE_HAS_FILTER || readerPage.state == PageState.AD || readerPage.state == PageState.OPERATE_BANNER || readerPage.state == PageState.BOOKS_RECOMMEND || readerPage.state == PageState.Empty)) {
                } else {
                    needReset = true;
                }
                if (needReset) {
                    Logger2.debugWithTag("LiteReaderRcvAdapter", "clearChapterNoContentPage: chapterIndex:" + chapterIndex + "pageIndex:" + index);
                    callingAdapter.items.remove(index);
                    callingAdapter.notifyItemRemoved(index);
                    // Decrementing index after a removal makes the next pass look at the item that
                    // moved into the freed slot; without it that item would be skipped.
                    index--;
                    continue;
                }
            }
            // For any chapter, failed, empty and all loading pages are removed as well, so the top
            // and bottom loading items leave the list here while their fields still hold them.
            if (readerPage != null && (readerPage.state == PageState.Failed_Data || readerPage.state == PageState.Empty || readerPage.state == PageState.LOADING_TOP || readerPage.state == PageState.LOADING_BOTTOM || readerPage.state == PageState.LOADING_TOP_ERROR || readerPage.state == PageState.LOADING_BOTTOM_ERROR)) {
                callingAdapter.items.remove(index);
                callingAdapter.notifyItemRemoved(index);
                index--;
            }
        }
    }

    /**
     * A negative or out-of-range position gives null instead of throwing.
     */
    public ReaderPage getItemAt(int index) {
        if (items == null || index < 0 || index >= items.size()) {
            return null;
        }
        return items.get(index);
    }

    /**
     * 刷新广告推荐位置
     */
    public void refreshRecommendations() {
        ThreadUtils.runOnMain(new PreloadTask(this));
    }

    /**
     * Get last visible item.
     */
    public ReaderPage getLastVisibleItem(RecyclerView recyclerView) {
        if (recyclerView == null) {
            return null;
        }
        int lastPosition;
        lastPosition = LayoutManagerUtils.findLastVisiblePosition(recyclerView.getLayoutManager());
        ReaderPage readerPage = null;
        // A negative position or one past the end of items gives null.
        if (items != null && items.size() > 0 && lastPosition >= 0 && lastPosition < items.size()) {
            readerPage = items.get(lastPosition);
        }
        return readerPage;
    }

    /**
     * Get first visible item.
     */
    public ReaderPage getFirstVisibleItem(RecyclerView recyclerView) {
        if (recyclerView == null) {
            return null;
        }
        int firstPosition = LayoutManagerUtils.findFirstVisiblePosition(recyclerView.getLayoutManager());
        ReaderPage firstVisibleItem = null;
        if (items != null && items.size() > 0 && firstPosition >= 0 && firstPosition < items.size()) {
            firstVisibleItem = items.get(firstPosition);
        }
        return firstVisibleItem;
    }

    /**
     * Get the ready page of the given chapter.
     */
    public ReaderPage getReadyItemAt(int chapterIndex) {
        if (items == null || chapterIndex < 0 || items.size() == 0) {
            return null;
        }

        // Example: chapters [2 Ready, 2 Ready, 2 AD, 3 Ready] with chapterIndex 2: only position 2
        // has a next page of chapter 3, it is not Ready, and the scan back returns the page at 1.
        // A chapter followed by any chapter other than chapterIndex + 1 is never matched.
        for (int itemPosition = 0; itemPosition < items.size(); itemPosition++) {
            ReaderPage readerPage = items.get(itemPosition);
            ReaderPage nextReaderPage = null;
            if (itemPosition + 1 < items.size()) {
                nextReaderPage = items.get(itemPosition + 1);
            }

            // The last page of the chapter: the next page, if any, belongs to the following chapter.
            if (readerPage.chapterIndex == chapterIndex && (nextReaderPage == null || nextReaderPage.chapterIndex == (chapterIndex + 1))) {
                if (readerPage.state == PageState.Ready) {
                    return readerPage;
                }
                // Otherwise look back for a ready page of the same chapter.
                for (int i = itemPosition; i >= 0; i--) {
                    ReaderPage stepPage = items.get(i);
                    if (stepPage != null && stepPage.state == PageState.Ready && stepPage.chapterIndex == chapterIndex) {
                        return stepPage;
                    }
                }
            }
        }

        return null;
    }

    /**
     * Check if it is currently in the last position.
     */
    public boolean isLastPosition(int position) {
        // True only for the final index of a non-empty list.
        return items != null && items.size() != 0 && position == items.size() - 1;
    }

    /**
     * Check if it is currently in the last item.
     */
    public boolean isLastItemVisible(LinearLayoutManager layoutManager) {
        // True only when the layout manager reports the final index as its last visible position.
        return items != null && items.size() != 0 && layoutManager != null && LayoutManagerUtils.findLastVisiblePosition(layoutManager) == items.size() - 1;
    }

    /**
     * Check if this list contains specific item.
     */
    public final boolean containsSameItem(ReaderPage readerPage) {
        if (items == null || items.size() == 0 || readerPage == null) {
            return false;
        }
        for (ReaderPage item : items) {
            // pageTag and layouts are not compared, so the pages of one recommendation block count
            // as the same item; TextUtils.equals lets two null source ids match.
            if (item.chapterIndex == readerPage.chapterIndex && TextUtils.equals(item.sourceId, readerPage.sourceId) && item.state == readerPage.state) {
                return true;
            }
        }
        return false;
    }

    /**
     * Check if this list contains a ready page of the given chapter
     */
    public final boolean isLastChapterLoading(int loadingChapterIndex) {
        // True when any item is a Ready page of the given chapter, logging the match; an empty
        // list gives false.
        if (this.items == null || this.items.size() == 0) {
            return false;
        }
        for (ReaderPage item : this.items) {
            if (item.chapterIndex == loadingChapterIndex && item.state == PageState.Ready) {
                Logger2.debugWithTag("LiteReaderRcvAdapter", ChapterSourceStrings.buildWithIndex("containsChapter chapterindex:",
                        loadingChapterIndex, "chapter datastate:").append(item.state).toString());
                return true;
            }
        }
        return false;
    }
}
