package com.baidu.searchbox.discovery.novel.tab;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import com.baidu.searchbox.novel.shelf.widget.NovelShelfListHeadView;
import com.baidu.searchbox.novel.shelf.widget.base.NovelBaseShelfItemView;

import app.novel.util.AdHelper;
import ad.feed.model.BuyChapterDetailBase;
import app.novel.shelf.ui.handler.ShelfHandler;
import app.shelf.list.RecyclerPullRefresh;
import app.novel.shelf.ad.api.AdShelfAnimator;
import app.novel.shelf.NovelShelfUtils;
import app.reader.bridge.BookInfo;
import app.download.provider.PathCodec;
import app.novel.ad.AdState;
import novel.sdk.core.feature.ad.AdStatus;
import novel.sdk.core.feature.ad.filter.PiratedFilter;
import app.novel.lib.feature.tts.global.dialog.GlobalTtsHelper;
import app.shelf.adapter.ShelfAdapterWrapper;
import app.shelf.adapter.base.ShelfItemAdapter;
import app.novel.reader.NovelPrefs;
import app.novel.reader.NovelTxtOpener;
import app.novel.reader.NovelUtils;
import app.novel.reader.ReaderManager;
import novel.sdk.core.reader.model.BookRecord;
import ad.feed.model.OnlineBookInfo;
import ad.feed.model.ReaderItemConfig;
import app.novel.piratedbridge.NovelPiratedUtility;
import app.novel.reader2.NovelBookShelfItemInfo;
import app.novel.reader2.NovelLog;
import app.novel.reader2.StatsReporter;
import app.searchbox.download.SearchBoxDownloadDao;
import app.novel.shelf.group.ShelfBookEntry;
import novel.sdk.core.shelf.common.entry.ShelfGroupEntry;
import app.novel.shelf3.BookFreeListener;
import novel.sdk.core.shelf.common.offline.OfflineBookManager;
import novel.pay.preview.EventTracking;
import app.novel.shelf2.ShelfToggleHandler;
import app.novel.offline.HttpResponseHelper;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Bookshelf tab that receives shelf item clicks, head view events and pull-to-refresh scroll
 * events through the interfaces it implements.
 */
public class NovelBookShelfTab extends NovelTab implements BookFreeListener, NovelBaseShelfItemView.ShelfItemListener, View.OnClickListener, RecyclerPullRefresh.ScrollListener, ShelfHandler, NovelShelfListHeadView.HeadViewListener {

    public ShelfAdapterWrapper shelfAdapter;
    public TextView emptyText;
    public TextView boyLoveText;
    public Context context2;

    private static class ShelfTimestamps {
        public long startTime;
        public long endTime;
    }

    // Type 0 is a single book, type 1 is a group of books.
    @Override
    public void onItemClick(NovelBaseShelfItemView itemView, ShelfBookEntry mode) {
        // Null entries are ignored, and a click is dropped while
        // HttpResponseHelper.isWithinInterval(1000L) reports true, so repeated taps don't open a
        // book twice.
        if (mode != null && !HttpResponseHelper.isWithinInterval(1000L)) {
            // Any type other than 0 or 1 does nothing.
            switch (mode.getType()) {
                case 0: {
                    AdState instance = AdState.INSTANCE;
                    AdStatus adStatus = instance.state;
                    // Opening a single book puts a removed or frozen ad state back to AD_SHOW. A
                    // group click does the opposite and freezes it.
                    if (adStatus == AdStatus.AD_REMOVE || adStatus == AdStatus.AD_FREEZE) {
                        instance.state = AdStatus.AD_SHOW;
                    }
                    if (mode instanceof NovelBookShelfItemInfo) {
                        NovelBookShelfItemInfo shelfSingleBook = (NovelBookShelfItemInfo) mode;
                        AdShelfAnimator animateView = null;
                        if (itemView instanceof AdShelfAnimator) {
                            animateView = (AdShelfAnimator) itemView;
                        }
                        BuyChapterDetailBase buyChapterDetailBase;
                        // This must run before the read type check below: any non-empty extraInfo
                        // forces read type 4, whatever mReadType was stored.
                        if (!TextUtils.isEmpty(shelfSingleBook.extraInfo)) {
                            shelfSingleBook.mReadType = 4;
                        }
                        // Read types 4 and 5 open from the txt record found by extraInfo. If no
                        // record is found, nothing opens, but the stats and float handling below
                        // still run.
                        if (shelfSingleBook.mReadType == 4 || shelfSingleBook.mReadType == 5) {
                            // Local txt books are opened straight from their source.
                            OnlineBookInfo bookInfo4 = (OnlineBookInfo) SearchBoxDownloadDao.getInstance().findByTxtId(shelfSingleBook.extraInfo);
                            if (bookInfo4 != null) {
                                NovelTxtOpener.openTxtFile(bookInfo4.novelSrc, shelfSingleBook.mReadType);
                            }
                        } else if (TextUtils.isEmpty(NovelPrefs.getBookType(shelfSingleBook.mGid + ""))) {
                            if (2 == shelfSingleBook.contentType) {
                                requestBook(shelfSingleBook.mGid);
                            } else {
                                buyChapterDetailBase = SearchBoxDownloadDao.getInstance().findById(shelfSingleBook.mGid + "");
                                if (!(buyChapterDetailBase instanceof ReaderItemConfig)) {
                                    openOnlineBook((OnlineBookInfo) buyChapterDetailBase);
                                } else {
                                    // bookPath has to be set to the offline title before the local
                                    // reader gets the record.
                                    buyChapterDetailBase.bookPath = OfflineBookManager.getInstance().getOfflineTitle(buyChapterDetailBase.gid);
                                    openLocalBook((ReaderItemConfig) buyChapterDetailBase);
                                }
                            }
                        } else {
                            String bookType = NovelPrefs.getBookType(shelfSingleBook.mGid + "");
                            // The pirated filter is checked before the stored type, so it takes
                            // this path even when the stored type is "legal".
                            if (PiratedFilter.Holder.INSTANCE.isPirated(shelfSingleBook)) {
                                GlobalTtsHelper.runAfterNetworkCheck(new ShelfToggleHandler(this, shelfSingleBook), true);
                            } else if (TextUtils.equals("legal", bookType) && 1 == shelfSingleBook.contentType) {
                                buyChapterDetailBase = SearchBoxDownloadDao.getInstance().findById(shelfSingleBook.mGid + "");
                                if (!(buyChapterDetailBase instanceof ReaderItemConfig)) {
                                    openOnlineBook((OnlineBookInfo) buyChapterDetailBase);
                                } else {
                                    buyChapterDetailBase.bookPath = OfflineBookManager.getInstance().getOfflineTitle(buyChapterDetailBase.gid);
                                    openLocalBook((ReaderItemConfig) buyChapterDetailBase);
                                }
                            } else if (TextUtils.equals("legal", bookType) && 2 == shelfSingleBook.contentType) {
                                requestBook(shelfSingleBook.mGid);
                            } else if (TextUtils.equals("pirated", bookType)) {
                                // Pirated books with contentType 3 go through the hijack path.
                                // Other pirated books are added to the reader only when the saved
                                // record is an OnlineBookInfo; otherwise nothing opens.
                                if (shelfSingleBook.contentType != 3) {
                                    long mGid = shelfSingleBook.mGid;
                                    BookRecord bookRecord = SearchBoxDownloadDao.getInstance().findById(String.valueOf(mGid));
                                    if (bookRecord instanceof OnlineBookInfo) {
                                        OnlineBookInfo onlineBookInfo = (OnlineBookInfo) bookRecord;
                                        String novelName = PathCodec.encodeName(onlineBookInfo.novelName);
                                        JSONObject extJsonObj = new JSONObject();
                                        try {
                                            extJsonObj.put("author", onlineBookInfo.author);
                                            extJsonObj.put("image", onlineBookInfo.coverUrl);
                                            extJsonObj.put("cpsrc", onlineBookInfo.novelSrc);
                                            extJsonObj.put("from", EventTracking.getFromSource());
                                            JSONObject slogJson = new JSONObject();
                                            slogJson.put("page", EventTracking.getFromSource());
                                            extJsonObj.put("slog", slogJson);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }

                                        EventTracking.setChannel("shelf");
                                        BookInfo bookInfo2 = new BookInfo(String.valueOf(onlineBookInfo.gid), novelName, 1, onlineBookInfo.getBookId(), -1, "", onlineBookInfo.rating.floatValue(), onlineBookInfo.remark, extJsonObj.toString());
                                        bookInfo2.remark = onlineBookInfo.remark;
                                        bookInfo2.source = onlineBookInfo.source;
                                        String rpsStr = onlineBookInfo.extraTag;
                                        int rank = -1;
                                        // extraTag must look like "rps:<rank>_<x>" with exactly
                                        // two parts. For example, "rps:3_7" gives rank 3. A
                                        // non-numeric rank is logged and leaves rank at -1, and
                                        // then bookInfo2.rank is not assigned.
                                        if (!TextUtils.isEmpty(rpsStr) && rpsStr.startsWith("rps:")) {
                                            String[] rpsInfos = rpsStr.substring(4).split("_");
                                            if (rpsInfos != null && rpsInfos.length == 2) {
                                                try {
                                                    rank = Integer.valueOf(rpsInfos[0]).intValue();
                                                } catch (NumberFormatException e2) {
                                                    NovelLog.logException(e2);
                                                }
                                            }
                                        }
                                        if (rank >= 0) {
                                            bookInfo2.rank = rank;
                                        }
                                        bookInfo2.catalogSuffix = NovelUtils.getCatalogSuffix(mGid);
                                        ReaderManager.getInstance().addShelfBook(getHostContext(), bookInfo2, false);
                                    }
                                } else {
                                    NovelPiratedUtility.startHijackBookFromShelf(shelfSingleBook.mGid, shelfSingleBook.hijackCode, shelfSingleBook.extraParam, shelfSingleBook.hiJackParam, shelfSingleBook.mUrl);
                                }
                            } else if (TextUtils.equals("hijack", bookType)) {
                                // Only this one hijackCode reports the extra event. The hijack
                                // book opens for every code.
                                if ("******".equals(shelfSingleBook.hijackCode)) {
                                    NovelShelfUtils.reportEvent("novel_hijack", "click", "shelf", "shelf_yellow", null, shelfSingleBook.mGid + "", null);
                                }
                                NovelPiratedUtility.startHijackBookFromShelf(shelfSingleBook.mGid,
                                        shelfSingleBook.hijackCode,
                                        shelfSingleBook.extraParam,
                                        shelfSingleBook.hiJackParam,
                                        shelfSingleBook.mUrl);
                            }
                        }
                        // This is checked before animateView.start() below, so it reflects an
                        // animation already running when the click arrived.
                        if (animateView != null && animateView.isAnimating()) {
                            StatsReporter.reportShelfClick("click", "shelf_recommend_book", shelfSingleBook.mGid + "");
                        }
                        // The index is the first item whose gid matches. If shelfAdapter is null,
                        // getItems throws, the exception is caught, and index stays -1.
                        List<NovelBookShelfItemInfo> oldBooks = null;
                        if (this.shelfAdapter != null) {
                            oldBooks = this.shelfAdapter.getItems();
                        }

                        int index;
                        long itemModeGid = (shelfSingleBook).mGid;
                        try {
                            List<NovelBookShelfItemInfo> tempBooks = this.shelfAdapter.getItems();
                            index = -1;
                            int i = 0;
                            while (true) {
                                if (i < tempBooks.size()) {
                                    if (tempBooks.get(i).mGid == itemModeGid) {
                                        index = i;
                                        break;
                                    }
                                    i++;
                                } else {
                                    break;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            index = -1;
                        }
                        ShelfBookEntry oldShelfSingleBook = null;
                        // The bounds check covers an index that falls outside oldBooks.
                        if (oldBooks != null && index >= 0 && index < oldBooks.size()) {
                            oldShelfSingleBook = oldBooks.get(index);
                        }

                        // needFloat is cleared on the first click only. The adapter is refreshed
                        // so the cleared flag takes effect on screen.
                        if (oldShelfSingleBook != null && Boolean.valueOf(oldShelfSingleBook.needFloat)) {
                            oldShelfSingleBook.needFloat = false;
                            if (this.shelfAdapter != null) {
                                ShelfItemAdapter adapter = this.shelfAdapter.delegate;
                                if (adapter != null) {
                                    adapter.notifyRefresh(true, true);
                                }
                                this.shelfAdapter.mObservable.notifyChanged();
                            }

                            // An OnlineBookInfo with only chapterCount 0, gid and contentType is
                            // saved asynchronously. The book's offline entry is then removed.
                            OnlineBookInfo info = new OnlineBookInfo();
                            info.chapterCount = 0;
                            info.gid = ((NovelBookShelfItemInfo) mode).mGid;
                            info.contentType = ((NovelBookShelfItemInfo) mode).contentType;
                            SearchBoxDownloadDao.getInstance().addBookAsync(info);

                            OfflineBookManager.getInstance().removeOfflineBook(getHostContext(), ((NovelBookShelfItemInfo) mode).mGid);
                        }
                        // The recommend flag is cleared before the animation starts, so a later
                        // click won't start it again.
                        if (OfflineBookManager.getInstance().isRecommended(((NovelBookShelfItemInfo) mode).mGid)) {
                            OfflineBookManager.getInstance().setRecommendState(((NovelBookShelfItemInfo) mode).mGid, false);
                            if (animateView != null) {
                                animateView.start();
                            }
                        }
                        // Every single-book click reports book_cell, whichever open path was
                        // taken, including when nothing opened.
                        NovelShelfUtils.reportEvent(getPageSource(), "click", "shelf", "book_cell", null, null, null);
                    }
                    break;
                }
                case 1: {
                    // Ads are frozen for a group click even when the entry is not a
                    // ShelfGroupEntry.
                    AdState.INSTANCE.freeze();
                    if (mode instanceof ShelfGroupEntry) {
                        ShelfGroupEntry van = (ShelfGroupEntry) mode;
                        AdHelper.logGroupClick(context2, van.groupTitle, van.groupId, false, 0, 0);
                        NovelShelfUtils.reportEvent(getPageSource(), "click", "shelf", "group_cell", null, null, null);
                    }
                    break;
                }
            }

        }
    }
}
