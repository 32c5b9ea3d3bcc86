package com.baidu.searchbox.story;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import ad.feed.model.CatalogInfo;
import ad.feed.model.ChapterInfo;
import app.net.callback.ApiRequest;
import app.net.callback.ResultCallback;
import app.novel.core.bridge.BookSource;
import app.novel.jsbridge.NovelSkinUtils;
import app.novel.reader.ChapterCacheCallback;
import app.novel.reader.ChapterContentCallback;
import app.novel.reader.util.NovelUtils;
import app.novel.reader2.NovelLog;
import app.reader.bridge.BookInfo;
import app.reader.bridge.BookInfo2;
import app.reader.bridge.PageGroup;
import app.reader.bridge.ReadRecord;
import app.reader.bridge.ReaderManager;
import app.reader.cache.ReaderDataRepository;
import novel.shelf.sync.ChapterContentRequest;

/**
 * 阅读器的数据服务回调：章节内容、预加载和目录都交给小说请求框架（app.net.callback）与
 * ReaderDataRepository，结果由 ChapterContentCallback / ChapterCacheCallback / CatalogCallback 回到阅读器。
 */
public class DataServiceCallbackImpl implements app.reader.bridge.ReaderListener {
    public static final boolean DEBUG = ApiRequest.DEBUG;
    private static final String TAG = "DataServiceCallbackImpl";

    /** 正在加载章节内容时为 true。 */
    public static boolean loadingFlag = false;
    /** 当前阅读的书（目录转换后的当前章节信息）。 */
    public static BookInfo currentChapter;
    /** 预加载的章节（按章节 id），只留元数据，不留正文。 */
    public static HashMap<String, ChapterInfo> chapterCache = new HashMap<>();

    private static DataServiceCallbackImpl sInstance;

    public final Context context;
    /** 付费检查等待中。 */
    public boolean payCheckPending;
    /** 本次阅读已读过的章节。 */
    public final Set<Long> readChapters = new HashSet<>();

    public DataServiceCallbackImpl(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }

    public static synchronized DataServiceCallbackImpl getInstance() {
        if (sInstance == null) {
            sInstance = new DataServiceCallbackImpl(NovelSkinUtils.getAppContext());
        }
        return sInstance;
    }

    /** 目录加载结果。 */
    public interface CatalogCallback {
        void onCatalogLoaded(PageGroup pageGroup);

        void onCatalogFailed();
    }

    public static Context getContext(DataServiceCallbackImpl service) {
        return service.context;
    }

    public static void setPayCheckPending(DataServiceCallbackImpl service, boolean pending) {
        service.payCheckPending = pending;
    }

    public static void markChapterRead(DataServiceCallbackImpl service, long chapterId) {
        service.readChapters.add(chapterId);
    }

    /**
     * 把服务端返回的章节变成阅读器的一条章节记录；记录附加的 json 是应答里付费面板读的那几项
     * （gid、cid、status_code、buy_info、show_autobuy_setting、bonus_info）。
     */
    public static ReadRecord buildRecord(String bookId, ChapterInfo chapterInfo, long chapterId, String chapterTitle) {
        String title = TextUtils.isEmpty(chapterTitle) ? chapterInfo.getTitle() : chapterTitle;
        org.json.JSONObject extra = new org.json.JSONObject();
        try {
            extra.put("gid", bookId).put("cid", String.valueOf(chapterId)).put("status_code", chapterInfo.getStatus())
                    .put("buy_info", chapterInfo.getSummary()).put("show_autobuy_setting", chapterInfo.getReward())
                    .put("bonus_info", chapterInfo.getHint());
        } catch (org.json.JSONException e) {
            NovelLog.logException(e);
        }
        ReadRecord record = new ReadRecord(bookId, title, chapterInfo.getContent(), extra.toString());
        record.chapterId = String.valueOf(chapterId);
        record.chapterTitle = title;
        record.title = chapterInfo.getTitle();
        return record;
    }

    /**
     * A readable chapter came back for the reader's task eventId: its record (id = the chapter's
     * cid, with its text) goes to the task with 0. A chapter without text is not handed on (false).
     */
    public static boolean fetchChapter(DataServiceCallbackImpl service, BookInfo bookInfo, ChapterInfo chapterInfo,
                                       ReadRecord readerState, long chapterId, boolean forceReload, long eventId) {
        if (TextUtils.isEmpty(chapterInfo.getContent())) {
            return false;
        }
        ReadRecord record = buildRecord(bookInfo.id, chapterInfo, chapterId,
                readerState == null ? null : readerState.chapterTitle);
        record.recordId = String.valueOf(chapterId);
        ReaderManager.getInstance(service.context).sendEvent(eventId, 0, record);
        return true;
    }

    /** 换源后的书源沿用当前章节的 cid。 */
    public static String cidOf(DataServiceCallbackImpl service, BookSource source) {
        return currentChapter == null || currentChapter.cid == null ? "" : currentChapter.cid;
    }

    public static String chapterIdOf(DataServiceCallbackImpl service, BookSource source) {
        return currentChapter == null || currentChapter.chapterId == null ? "" : currentChapter.chapterId;
    }

    /** 进入阅读器时预加载第 chapterIndex 章，内容只进 chapterCache。 */
    public static void startPreload(long bookId, int chapterIndex, String from, long lastUpdateTime,
                                    ResultCallback<ChapterInfo> callback) {
        CatalogInfo catalog = NovelUtils.loadCatalogSafely(String.valueOf(bookId));
        List<BookInfo2> items = catalog == null ? null : catalog.items;
        if (items == null || chapterIndex < 0 || chapterIndex >= items.size() || items.get(chapterIndex) == null) {
            NovelLog.logDebugTagged(TAG, "startPreload no catalog item " + chapterIndex + " lastUpdate " + lastUpdateTime);
            if (callback != null) {
                callback.onFailure();
            }
            return;
        }
        String cid = items.get(chapterIndex).cid;
        requestChapter(bookId, cid, from, new ChapterCacheCallback(cid, String.valueOf(bookId), 0), callback);
    }

    /** 阅读器报错的章节重新加载，结果进 chapterCache 并重绘。 */
    public static void loadChapterContent(long catalogVersion, String bookId, String chapterId, int type) {
        NovelLog.logDebugTagged(TAG, "loadChapterContent version " + catalogVersion + " cid " + chapterId);
        long gid = parseId(bookId, -1);
        if (gid < 0 || TextUtils.isEmpty(chapterId)) {
            return;
        }
        requestChapter(gid, chapterId, "reload", new ChapterCacheCallback(chapterId, bookId, type), null);
    }

    private static void requestChapter(long gid, String cid, String from, final ChapterCacheCallback cacheCallback,
                                       final ResultCallback<ChapterInfo> callback) {
        ChapterContentRequest request = new ChapterContentRequest(gid, "", cid, false);
        request.fromAction = from;
        loadingFlag = true;
        request.callback = new ResultCallback<ChapterInfo>() {
            @Override
            public void onSuccess(ChapterInfo result) {
                loadingFlag = false;
                if (result != null) {
                    cacheCallback.onResult(result);
                }
                cacheCallback.onFinish();
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }

            @Override
            public void onFailure() {
                loadingFlag = false;
                cacheCallback.onFinish();
                if (callback != null) {
                    callback.onFailure();
                }
            }
        };
        if (!request.execute()) {
            request.callback.onFailure();
        }
    }

    /** 从服务端重新拉目录（gid 为 -1 时取当前书）。 */
    public static void loadCatalogFromServer2(long gid, long catalogVersion, String cid, int methodType, String from,
                                              final CatalogCallback callback, boolean isActive) {
        if (gid < 0 && currentChapter != null) {
            gid = parseId(currentChapter.gid, parseId(currentChapter.id, -1));
        }
        NovelLog.logDebugTagged(TAG, "loadCatalogFromServer2 " + from + " gid " + gid + " version " + catalogVersion
                + " method " + methodType + " active " + isActive);
        if (gid < 0) {
            if (callback != null) {
                callback.onCatalogFailed();
            }
            return;
        }
        new ReaderDataRepository(null).loadCatalogFromServer(gid, new app.reader.callback.ResultCallback<PageGroup>() {
            @Override
            public void onSuccess(PageGroup result) {
                if (callback == null) {
                    return;
                }
                if (result != null) {
                    callback.onCatalogLoaded(result);
                } else {
                    callback.onCatalogFailed();
                }
            }

            @Override
            public void onError(int code, String message) {
                if (callback != null) {
                    callback.onCatalogFailed();
                }
            }
        });
    }

    // ---- ReaderListener：阅读器的加载任务按任务 id（pageId）向数据服务要数据，答复经 answer 交回该任务 ----

    /** 把结果交给正在等 pageId 的任务（章节加载源或任务状态源，id 不符的一方不收）。 */
    private void answer(long pageId, int code, Object... results) {
        ReaderManager manager = ReaderManager.getInstance(context);
        if (manager.pageSource != null) {
            manager.pageSource.completeTask(pageId, code, results);
        }
        if (manager.taskStateSource != null) {
            manager.taskStateSource.completeTask(pageId, code, results);
        }
    }

    /** 目录从服务端来：有目录答 0 和 PageGroup，否则答 1。 */
    private void answerCatalog(final long pageId, BookInfo bookInfo) {
        final long gid = bookInfo == null ? -1 : parseId(bookInfo.gid, parseId(bookInfo.id, -1));
        // The book's catalog (the "chapter" action), kept as the book's catalog file for the preload.
        novel.shelf.sync.ChapterTask request = new novel.shelf.sync.ChapterTask(gid, "");
        request.fromAction = "reader";
        request.callback = new ResultCallback<CatalogInfo>() {
            @Override
            public void onSuccess(CatalogInfo catalog) {
                if (catalog == null) {
                    onFailure();
                    return;
                }
                catalog.setLabel(String.valueOf(gid));
                NovelUtils.saveCatalogSafely(catalog, catalog.getGid());
                answer(pageId, 0, NovelUtils.transferCatalog(catalog));
            }

            @Override
            public void onFailure() {
                answer(pageId, 1);
            }
        };
        if (gid < 0 || !request.execute()) {
            answer(pageId, 1);
        }
    }

    @Override
    public void onPageStart(long pageId, BookInfo bookInfo) {
        currentChapter = bookInfo;
    }

    @Override
    public void onPageEnd(long pageId, BookInfo bookInfo) {
        if (currentChapter == bookInfo) {
            currentChapter = null;
        }
    }

    @Override
    public void onPageReady(long pageId, BookInfo bookInfo) {
        if (bookInfo == null) {
            answer(pageId, 1);
        } else {
            currentChapter = bookInfo;
            answer(pageId, 0, bookInfo);
        }
    }

    @Override
    public void onPageOpen(long pageId, BookInfo bookInfo) {
        onPageReady(pageId, bookInfo);
    }

    /** 本地书的文件：路径指向一个存在的文件时答 0 和路径。 */
    @Override
    public void onPageUnloaded(long pageId, BookInfo bookInfo) {
        String path = bookInfo == null ? null : bookInfo.path;
        if (!TextUtils.isEmpty(path) && new java.io.File(path).isFile()) {
            answer(pageId, 0, path);
        } else {
            answer(pageId, 1);
        }
    }

    @Override
    public void onPageTick(long pageId) {
        answerCatalog(pageId, currentChapter);
    }

    @Override
    public void onPageUpdate(long pageId, BookInfo bookInfo, PageGroup pageGroup) {
        answerCatalog(pageId, bookInfo);
    }

    @Override
    public void onPageRemove(long pageId, BookInfo bookInfo, PageGroup pageGroup) {
        answerCatalog(pageId, bookInfo);
    }

    @Override
    public void onPageLoadedCached(long pageId, BookInfo bookInfo, PageGroup pageGroup, ReadRecord readRecord, boolean cached) {
        onPageLoaded(pageId, bookInfo, pageGroup, readRecord);
    }

    /**
     * 章节正文：预加载缓存里有这一章时答 0 和它的记录；否则向服务端要这一章（content），
     * ChapterContentCallback 按应答把结果交回这个任务。
     */
    @Override
    public void onPageLoaded(long pageId, BookInfo bookInfo, PageGroup pageGroup, ReadRecord readRecord) {
        String cid = readRecord == null ? null : TextUtils.isEmpty(readRecord.chapterId) ? readRecord.recordId : readRecord.chapterId;
        ChapterInfo cached = cid == null ? null : chapterCache.get(cid);
        long gid = bookInfo == null ? -1 : parseId(bookInfo.gid, parseId(bookInfo.id, -1));
        if (cached != null && bookInfo != null && !TextUtils.isEmpty(cached.getContent())) {
            answer(pageId, 0, buildRecord(bookInfo.id, cached, parseId(cid, -1), readRecord.chapterTitle));
        } else if (gid >= 0 && !TextUtils.isEmpty(cid)) {
            ChapterContentRequest request = new ChapterContentRequest(gid, "", cid, false);
            request.callback = new ChapterContentCallback(this, System.currentTimeMillis(), bookInfo,
                    readRecord.chapterTitle, parseId(cid, -1), pageId, false, readRecord, bookInfo.id, false);
            if (!request.execute()) {
                answer(pageId, 1);
            }
        } else {
            answer(pageId, 1);
        }
    }

    @Override
    public void onChapterLoaded(long pageId, BookInfo bookInfo, com.reader.sdk.bridge.CatalogInfo catalog,
                                com.reader.sdk.bridge.ChapterInfo chapter) {
        answer(pageId, chapter == null ? 1 : 0, chapter);
    }

    private static long parseId(String id, long fallback) {
        if (TextUtils.isEmpty(id)) {
            return fallback;
        }
        try {
            return Long.parseLong(id);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
