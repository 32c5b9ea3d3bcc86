/*
 * Scroll listener for the catalog list inside a NADefaultMenuView. On each scroll it checks the
 * visible rows for a fixed marker item, sends a catalog-show event to the reader host with the
 * book id and a chapter id for each match, and then moves the menu's scroll indicator. When
 * scrolling stops with both lists at their last row, it attaches a footer and calls
 * PiratedNovelBridge's getMenu action with the book's menu URL. If the catalog cannot load
 * further, it removes that footer instead.
 */
package app.reader.chapterlist;

import android.content.Context;
import android.text.TextUtils;
import android.widget.AbsListView;

import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity;
import com.baidu.searchbox.reader.litereader.view.litemenu.NADefaultMenuView;

import java.util.List;

import org.json.JSONObject;

import app.cache2.ChapterDirectory;
import app.cache2.ChapterItem2;
import app.novel.piratedbridge.PiratedNovelBridge;
import app.reader.bridge.BookInfo;
import app.reader.cache.ReaderDataRepository;
import app.reader.bridge.ReaderHost;
import app.reader.bridge.ReaderManager;
import app.reader.cache.ReaderDataHolder;
import app.reader.menu.ReaderHelper;

public class CatalogScrollListener implements AbsListView.OnScrollListener {
    public final NADefaultMenuView menuView;
    /**
     * Header rows counted when deriving the indicator index; a negative value switches the
     * indicator update off.
     */
    public final int headerCount;
    /**
     * Chooses which end the indicator index is measured from.
     */
    public final boolean reversed;
    public final int topOffset;

    public CatalogScrollListener(NADefaultMenuView view, int headerCount, boolean reversed, int topOffset) {
        menuView = view;
        this.headerCount = headerCount;
        this.reversed = reversed;
        this.topOffset = topOffset;
    }

    @Override
    public void onScroll(AbsListView view, int first, int visible, int total) {
        // Visits each visible row; its adapter position is first + i.
        for (int i = 0; i < visible; i++) {
            try {
                // Any exception in a row ends the loop at that row, but the indicator below is
                // still updated.
                ChapterListAdapter3 adapter = NADefaultMenuView.getAdapter(menuView);
                int position = first + i;
                List<String> items = adapter.items;
                String groupId = null;
                // A position past the end of the item list yields null, so no event is sent for
                // it.
                String item = items != null && items.size() > position
                        ? adapter.items.get(position) : null;
                // Only a row whose text equals this fixed marker triggers the event.
                if ("******".equals(item)) {
                    ReaderManager readerManager = ReaderManager.getInstance(NADefaultMenuView.getContext(menuView));
                    ReaderHost host = readerManager.launcher;
                    if (host != null) {
                        JSONObject params = new JSONObject();
                        // 获取参数失败时仍然发送事件
                        try {
                            // With no current activity the event still goes out, with empty
                            // params.
                            LiteReaderActivity activity = ReaderHelper.getCurrentActivity();
                            if (activity != null) {
                                BookInfo bookInfo = activity.getBookInfo();
                                String bookId = bookInfo != null ? bookInfo.bookId : null;
                                // When the menu is not reversed, the row position is mirrored into
                                // catalog order; with 10 items, row 2 maps to chapter 7.
                                if (!NADefaultMenuView.isReversed(menuView)) {
                                    position = (NADefaultMenuView.getItemCount(menuView) - 1) - position;
                                }
                                ChapterItem2 chapter =
                                        ReaderHelper.getChapterCatalog().getChapter(position);
                                if (chapter != null) {
                                    groupId = chapter.chapterId;
                                }
                                // Falls back to the book's default chapter id when there is no
                                // chapter at that position or its id is empty.
                                if (TextUtils.isEmpty(groupId) && bookInfo != null) {
                                    groupId = bookInfo.defaultChapterId;
                                }
                                params.put("gid", bookId);
                                params.put("cid", groupId);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Sent once per matching visible row on every scroll callback, so the
                        // event repeats while the marker stays on screen.
                        host.dispatchEvent("NOTIFY_HIJACK_READER_HUANFAN_CATALOG_SHOW", params);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                break;
            }
        }
        // Example: with total 50 and headerCount 1, the not-reversed index is 50 - 1 - 1 = 48; the
        // reversed index is 1.
        if (view != null && headerCount >= 0) {
            int currentIndex = reversed ? headerCount : total - headerCount - 1;
            NADefaultMenuView.updateScrollIndicator(menuView, view, first, visible, currentIndex, topOffset);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Acts only when scrolling has settled with the last row visible both in the callback's
        // view and in the menu's own list view.
        if (view.getLastVisiblePosition() == view.getCount() - 1
                && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                && NADefaultMenuView.getListView(menuView).getLastVisiblePosition()
                        == NADefaultMenuView.getListView(menuView).getCount() - 1) {
            ReaderManager readerManager = ReaderManager.getInstance((Context) null);
            // Without a text plugin nothing happens.
            if (readerManager.textPlugin != null) {
                ChapterDirectory chapterCatalog = ReaderHelper.getChapterCatalog();
                if (chapterCatalog != null) {
                    // A load already in progress blocks another request.
                    if (NADefaultMenuView.isLoading(menuView)) {
                        return;
                    }

                    LiteReaderActivity activity = ReaderHelper.getCurrentActivity();
                    if (activity == null) {
                        return;
                    }

                    BookInfo bookInfo = activity.getBookInfo();
                    if (bookInfo == null) {
                        return;
                    }

                    // Further loading needs a catalog that is not hidden and a loaded book;
                    // otherwise any footer is removed, cleared and disabled.
                    if (!chapterCatalog.hidden && bookInfo.loaded) {
                        // Creates and attaches the footer the first time it is needed.
                        if (NADefaultMenuView.getFooterView(menuView) == null) {
                            NADefaultMenuView.setFooterView(menuView,
                                    NADefaultMenuView.createFooterView(menuView));
                            NADefaultMenuView.getListView(menuView).addFooterView(
                                    NADefaultMenuView.getFooterView(menuView));
                        }
                        // Re-attaches an existing footer that is no longer in the list, so it is
                        // not added twice.
                        if (NADefaultMenuView.getListView(menuView).getFooterViewsCount() <= 0) {
                            NADefaultMenuView.getListView(menuView).addFooterView(
                                    NADefaultMenuView.getFooterView(menuView));
                        }
                        ReaderDataRepository dataHolder = ReaderDataHolder.repository;
                        BookInfo currentBook = dataHolder.bookInfo;
                        // The URL comes from the shared data holder's book, not from the
                        // activity's book; an empty URL skips the request.
                        String menuUrl = currentBook != null ? currentBook.menuUrl : "";
                        if (!TextUtils.isEmpty(menuUrl)) {
                            PiratedNovelBridge.getInstance().handleAction(
                                    "getMenu", menuUrl, null);
                        }
                        // The flag is set even when no request was sent, so later idle events at
                        // the bottom return early while it stays set.
                        NADefaultMenuView.setLoading(menuView, true);
                    } else if (NADefaultMenuView.getFooterView(menuView) != null) {
                        NADefaultMenuView.getListView(menuView).removeFooterView(
                                NADefaultMenuView.getFooterView(menuView));
                        NADefaultMenuView.setFooterView(menuView, null);
                        NADefaultMenuView.setFooterEnabled(menuView, false);
                    }
                }
            }
        }
    }
}
