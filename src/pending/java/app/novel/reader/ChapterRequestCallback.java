/*
 * Handles a catalog response: reports how long the request took, turns each non-null item into a
 * StatEvent carrying cid and url parameters, and collects the events in a PageGroup. When the
 * group is not empty it updates the stored catalog and passes the group to ReaderManager.
 * Responses not flagged isUpdateAll, with no items, or giving an empty group stop after the timing
 * report. Last, it reloads DataServiceCallbackImpl.currentChapter from the catalog when that
 * chapter's cid equals the book id.
 */
package app.novel.reader;

import app.novel.reader.util.NovelUtils;

import android.content.Context;

import com.baidu.searchbox.story.DataServiceCallbackImpl;

import java.util.List;

import app.novel.reader2.ReaderPerfStats;
import app.reader.bridge.BookInfo;
import app.reader.bridge.PageGroup;
import app.reader.bridge.ReaderManager;
import app.reader.bridge.StatEvent;
import ad.feed.model.CatalogInfo;
import app.reader.bridge.BookInfo2;

/**
 * 目录请求回调 - 上报请求耗时，将服务端返回的章节列表转换后更新目录并通知阅读器。
 */
public final class ChapterRequestCallback implements app.net.callback.ResultCallback {
        /**
         * Start time in currentTimeMillis units; onSuccess subtracts it to get the reported
         * latency.
         */
        public final long startTime;
        public final BookInfo bookInfo;
        public final String bookId;
        public final boolean updateAll;
        public final String channel;
        public final Context context;

        public ChapterRequestCallback(long startTime, BookInfo bookInfo, String bookId,
                               boolean updateAll, String channel, Context context) {
            this.startTime = startTime;
            this.bookInfo = bookInfo;
            this.bookId = bookId;
            this.updateAll = updateAll;
            this.channel = channel;
            this.context = context;
        }

        @Override
        public void onFailure() {
        }

        @Override
        public void onSuccess(Object response) {
            // Any response that is not a CatalogInfo throws ClassCastException here.
            CatalogInfo resposne = (CatalogInfo) response;
            long current = System.currentTimeMillis();
            long duration = current - startTime;
            // Runs before the null check, so a null response still reports latency; for example,
            // start 1000 and now 1250 reports "250". bookInfo must not be null here.
            ReaderPerfStats.reportReaderVelocity(
                    "request_return", "chapter", "" + duration, bookInfo.id, "");

            if (resposne != null) {
                List<BookInfo2> chapters = resposne.getItems();
                if (!resposne.isUpdateAll() || chapters == null || chapters.size() <= 0) {
                    return;
                }
                PageGroup group = new PageGroup(bookId, resposne.isOptimize(), null);
                for (BookInfo2 chapterItem : chapters) {
                    if (chapterItem != null) {
                        String jsonParams = NovelUtils.buildJsonParams(
                                new String[]{"cid", "url"},
                                new String[]{chapterItem.getCid(), chapterItem.getUrl()});
                        StatEvent event = new StatEvent(chapterItem.getUrl(),
                                chapterItem.getTitle(), jsonParams, 1);
                        event.free = chapterItem.isFree();
                        event.channel = chapterItem.getChannel();
                        group.addEvent(event);
                    }
                }

                if (group.size() <= 0) {
                    return;
                }

                // The constructor's updateAll selects method type 2, otherwise 0; this is separate
                // from the response's isUpdateAll checked above.
                int methodType = !updateAll ? 0 : 2;
                NovelUtils.updateCatalogWithDefaults(bookInfo.id, "", channel, resposne,
                        methodType, true, resposne.isOptimize());
                ReaderManager.getInstance(context).notifyCallback(bookInfo, group);

                String currentBookId = bookInfo.id;
                // String.valueOf turns a null book id into the text "null" instead of throwing.
                if (DataServiceCallbackImpl.currentChapter != null
                        && String.valueOf(currentBookId).equals(DataServiceCallbackImpl.currentChapter.cid)) {
                    DataServiceCallbackImpl.currentChapter =
                            NovelUtils.transferCatalog(NovelUtils.loadCatalogSafely(currentBookId));
                }
            }
        }
    }
