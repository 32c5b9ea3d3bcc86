/*
 * Holds a novel reader's in-memory caches and issues its server requests. Chapter records are
 * keyed by chapter id, catalogs and extra reader state by numeric gid, and the hijack books and
 * their sources by book id. Requests go through NovelAdHelper.request with a JSON parameter
 * object, a response class and separate success and error handlers, so results arrive later
 * through callbacks rather than as return values. Lookups read memory first; getCatalog also falls
 * back to a local file and caches what it finds. The bookInfo field marks the current book, and
 * getChapter, getCurrentChapterExtra and loadChapterExtra read it, so it must be set before they
 * can return anything for that book.
 */
package app.reader.cache;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

import app.novel.ad.NovelAdManager;
import app.reader.bridge.BookInfo;
import novel.sdk.story.reader.model.HijackBookInfo;
import app.reader.bridge.PageGroup;
import app.reader.bridge.ReadRecord;
import app.reader.callback.ResultCallback;
import app.reader.bridge.ReaderState;
import app.novel.reader.util.NovelUtils;
import com.teltavik.app.reader.cache.model.BookResponse;
import com.teltavik.app.reader.cache.model.ChapterBundle;
import app.ads.core.ResultListener;
import app.novel.adcache.NovelAdHelper;
import app.reader.bridge.BookInfo2;
import ad.feed.model.ChapterInfo;
import ad.feed.model.CatalogInfo;
import app.net.callback.ErrorCodes;
import app.net.callback.NovelActivityUtils;
import com.teltavik.app.reader.cache.model.HijackGidResponse;
import app.novel.piratedbridge.PiratedNovelBridge;
import app.novel.reader2.NovelLog;
import app.util.Strings;

public class ReaderDataRepository {
    // 当前加载参数
    public ChapterLoadArgs currentLoad;

    // 缓存管理
    public ConcurrentHashMap<Long, CatalogInfo> catalogCache = new ConcurrentHashMap<>();
    /**
     * Extra reader state per gid; it is filled from the piratedcontentextra response in
     * loadChapterExtra.
     */
    public ConcurrentHashMap<Long, ReaderState> chapterExtraCache = new ConcurrentHashMap<>();

    /**
     * Keyed by chapterId, so a later record with the same id replaces the earlier one;
     * getChapterByIndex scans the values instead of using the key.
     */
    public ConcurrentHashMap<String, ReadRecord> chapterCache = new ConcurrentHashMap<>();

    public BookInfo bookInfo; // 书籍信息
    public boolean isPreloading = false; // 是否正在预加载

    public ReadRecord readRecord; // 当前章节记录

    public boolean preloadEnabled = false; // 预加载开关
    public int preloadCount = 1; // 预加载章节数量

    public ReaderDataRepository(CatalogLoadCallback loadCallback) {

    }

    /**
     * When the reader is running, chapter must be non-null because its chapterId is read without a
     * check. The index argument and the preload settings are not read here.
     */
    public void preloadChapter(ReadRecord chapter, int i, ResultCallback<ReadRecord> resultCallback) {
        // The load arguments are replaced on every call, including when no request is sent.
        currentLoad = new ChapterLoadArgs(this, chapter, resultCallback);

        isPreloading = false;
        if (!NovelActivityUtils.isReaderActive()) {
            // 仅记录章节 ID，不发起请求
            if (chapter != null
                    && !TextUtils.isEmpty(chapter.chapterId)) {
                // An empty or null ID leaves the previous chapterId in place.
                ChapterCache.getInstance().chapterId = chapter.chapterId;
            }

        } else {
            // With the reader active, a getContent action is sent for the chapter id, with
            // preloadChapter set to false in its parameters.
            JSONObject params = new JSONObject();
            try {
                params.put("preloadChapter", false);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            PiratedNovelBridge.getInstance().handleAction("getContent", chapter.chapterId, params.toString());
        }
    }

    /**
     * Returns null for a negative index or an empty cache.
     */
    public ReadRecord getChapterByIndex(int index) {
        if (index < 0) {
            return null;
        }
        // 遍历缓存查找
        ReadRecord chapter;
        if (index >= 0) {
            if (chapterCache.size() == 0)
                return null;
            Set<Map.Entry<String, ReadRecord>> entrySet = chapterCache.entrySet();
            chapter = null;
            // A linear scan over the values; ConcurrentHashMap iteration order is unspecified, so
            // if two records share an index, either may be returned.
            for (Map.Entry<String, ReadRecord> chapterEntry : entrySet) {
                ReadRecord ch = chapterEntry.getValue();
                if (ch != null && ch.chapterIndex == index) {
                    chapter = ch;
                    break;
                }
            }
        } else {
            chapter = null;
        }
        if (chapter != null) {
            NovelLog.logDebugTagged("ReaderDataRepository", "getChapterFromMemoryCache success by chapterIndex" + index);
        }
        return chapter;
    }

    /**
     * 请求劫持书籍的 gid
     */
    public void requestHijackGid(String bookName, String cpName, String author, String category,
                                 String coverImage, ResultCallback<ReadRecord> callback) {
        // Parameters describe the book; req_time is both sent and mixed into the signature, so
        // each request time yields its own signature.
        JSONObject params = new JSONObject();
        try {
            long requestTime = System.currentTimeMillis();
            params.put("book_name", bookName);
            params.put("cp_name", cpName);
            params.put("author", author);
            params.put("category", category);
            params.put("cover_image", coverImage);
            params.put("req_time", requestTime);
            params.put("hijackSlog", ChapterCache.getInstance().hijackSlog);
            // The signature is the md5 hex of a fixed prefix followed by the request time in
            // milliseconds, taken from the string's default-charset bytes.
            params.put("sign", NovelActivityUtils.md5Hex(new StringBuilder()
                    .append("YOUR_SIGN_SALT").append(requestTime).toString().getBytes(), false));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // On success the handler receives the book name as its title and no current record; both
        // error paths report to the same callback.
        NovelAdHelper.request(
                "hijackgid", ErrorCodes.RESULT_HIJACK_GID, params,
                HijackGidResponse.class,
                new ServerChapterCallback(this, callback, bookName, null),
                new ServerChapterErrorCallback(this, callback));
    }

    /**
     * 为阅读器里的书链接查劫持书籍的 gid：查到时 gid 经 listener 的长按回调交出，查不到或请求失败时
     * 失败信息经点击回调交出。
     */
    public void bindBookInfo(String bookName, String cpName, String author, String category,
                             String coverImage, app.reader.callback.ReaderLinkListener listener) {
        JSONObject params = new JSONObject();
        try {
            long requestTime = System.currentTimeMillis();
            params.put("book_name", bookName);
            params.put("cp_name", cpName);
            params.put("author", author);
            params.put("category", category);
            params.put("cover_image", coverImage);
            params.put("req_time", requestTime);
            params.put("hijackSlog", ChapterCache.getInstance().hijackSlog);
            params.put("sign", NovelActivityUtils.md5Hex(new StringBuilder()
                    .append("YOUR_SIGN_SALT").append(requestTime).toString().getBytes(), false));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The loader is built once, before the request, and the anonymous listener only forwards
        // the result to it.
        final HijackGidLoader loader = new HijackGidLoader(this, listener);
        NovelAdHelper.request(
                "hijackgid", ErrorCodes.RESULT_HIJACK_GID, params,
                app.novel.piratedbridge.HijackInfoHolder.class,
                new ResultListener() {
                    @Override
                    public void onResult(Object result) {
                        loader.onResult(result);
                    }
                },
                new HijackGidErrorCallback(this, listener));
    }

    /**
     * 获取目录的分页数据
     */
    public PageGroup getCatalogPages(BookInfo bookInfo) {
        // A parsed gid of 0 or less returns null without reading any cache; otherwise the catalog
        // comes from getCatalog, which can also be null.
        long gid = NovelUtils.parseGid(bookInfo.gid);
        return gid > 0L ? NovelUtils.transferCatalog(getCatalog(gid)) : null;
    }

    /**
     * 当前书的目录分页（没有当前书时为 null）
     */
    public PageGroup getChapter() {
        // A null bookInfo returns null without parsing any gid.
        return bookInfo == null ? null : getCatalogPages(bookInfo);
    }

    /**
     * Returns the same catalog pages as getChapter; it does not read chapterExtraCache.
     */
    public PageGroup getChapterExtra() {
        return getChapter();
    }

    // ================= 目录相关方法 =================
    /**
     * 构建盗版网站章节目录：当前章节前后各填充 500 个占位章节
     */
    public void buildPiratedCatalog(long l, BookInfo bookInfo, BookInfo2 bookInfo2) {
        NovelLog.logDebugTagged("ReaderDataRepository", "loadCatalogFromPiratedWebSite");

        JSONObject param = new JSONObject();
        try {
            // The parameter object is filled in but is not passed to any call below.
            param.put("gid", l);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        List<BookInfo2> catalog = new ArrayList<>();
        // Builds a list of 1001 entries: 500 placeholders with id "1", then the real chapter at
        // position 500, then 500 more placeholders.
        for (int i = 0; i < 500; i++) {
            BookInfo2 bookInfoX = new BookInfo2();
            bookInfoX.setId("1");
            catalog.add(bookInfoX);
        }
        // Whatever is passed is added as-is, null included.
        catalog.add(bookInfo2); // 当前章节
        for (int i = 0; i < 500; i++) {
            BookInfo2 bookInfoX = new BookInfo2();
            bookInfoX.setId("1");
            catalog.add(bookInfoX);
        }
        CatalogInfo catalogX = new CatalogInfo();
        catalogX.setOptimize(true);
        catalogX.setItems(catalog);
        // The label holds the gid as text; cacheCatalog still keys the catalog by its own parsed
        // getGid() value.
        catalogX.setLabel(String.valueOf(l));
        cacheCatalog(catalogX);
    }

    // ================= 扩展信息相关方法 =================
    public ReaderState getChapterExtraLocal(BookInfo bookInfo) {
        long gid = NovelUtils.parseGid(bookInfo.gid);
        // Only a negative gid is rejected here, so a gid of 0 is still looked up, unlike in
        // getCatalogPages.
        if (gid < 0) {
            return null;
        }
        // 从内存缓存中获取扩展信息
        ReaderState chapterExtra = chapterExtraCache.get(gid);
        if (chapterExtra != null) {
            NovelLog.logDebugTagged("ReaderDataRepository", "loadChapterExtraInfoFromLocal success");
        }
        return chapterExtra;
    }

    // ================= 章节内容相关方法 =================
    /**
     * 根据Record加载章节
     */
    public void loadChapterByRecord(BookInfo bookInfo,
                                    ReadRecord curChapter,
                                    ResultCallback<ReadRecord> callback) {
        // curChapter must be non-null because its book field is read without a check.
        long gid = NovelUtils.parseGid(bookInfo.gid);
        String title = null;
        BookInfo2 book = curChapter.book;
        if (book != null) {
            title = book.name;
        }
        JSONObject params = new JSONObject();
        try {
            params.put("gid", gid);
            // cid is the name of the record's book; when the record has no book this is null, and
            // Android's JSONObject.put with a null value drops the key.
            params.put("cid", title);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NovelLog.logDebugTagged("ReaderDataRepository", "NovelHttpManagerKt.request");
        // Same endpoint and response class as loadChapterContent, but the success handler also
        // gets the current record, and errors go to ChapterErrorHandler.
        NovelAdHelper.request(
                "piratedcontent", ErrorCodes.RESULT_1518, params,
                HijackGidResponse.class,
                new ServerChapterCallback(this, callback, title, curChapter),
                new ChapterErrorHandler(this, callback));
    }

    /**
     * 缓存章节数据
     */
    public void cacheChapter(ReadRecord curChapter) {
        // A null record or one with an empty id is skipped without any error.
        if (curChapter != null
                && !TextUtils.isEmpty(curChapter.chapterId)) {
            chapterCache.put(curChapter.chapterId, curChapter);
        }
    }

    /**
     * 加载章节扩展信息
     */
    public void loadChapterExtra(long gid, ResultCallback<ReaderState> callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("gid", gid);
            params.put("infos", "adbanner|popup|ttsad");
            BookInfo bookInfo = this.bookInfo;
            // For a hijacked current book, gid is overwritten with an empty string, and the book
            // is identified by author, query and the hijack log value instead.
            if (bookInfo != null && bookInfo.hijacked) {
                params.put("gid", "");
                params.put("author", bookInfo.author);
                params.put("query", bookInfo.query);
                params.put("fromaction", "hijack");
                params.put("hijackSlog", ChapterCache.getInstance().hijackSlog);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NovelAdHelper.request(
                "piratedcontentextra", ErrorCodes.RESULT_CHAPTER_EXTRA, params,
                BookResponse.class,
                new ResultListener() {
                    @Override
                    public void onResult(Object result) {
                        // A null response, or one without book info, goes to the else branch and
                        // is reported with code 2.
                        BookResponse response = (BookResponse)result;

                        if (response != null && response.getBookInfo() != null) {
                            NovelLog.logDebugTagged("ReaderDataRepository", "load server ChapterExtra success");
                            ReaderState extra = response.getBookInfo().toBookModel();
                            // Caches under the gid argument even when the request sent an empty
                            // gid for a hijacked book.
                            cacheChapterExtra(gid, extra);
                            // The ad manager's loading flag is set true on success and false on
                            // failure, before the callback runs.
                            NovelAdManager.getInstance().setLoadingAds(true);
                            callback.onSuccess(extra);
                        } else {
                            NovelAdManager.getInstance().setLoadingAds(false);
                            callback.onError(2, "server return chapterExtraApiResult is null");
                        }
                    }
                },
                new ServerChapterErrorCallback(this, callback)
        );
    }

    // ================= 服务器请求方法 =================
    /**
     * 从服务器加载章节内容
     */
    public final String loadChapterContentFromServer(ChapterInfo chapter) {
        // Logs index and title joined by a dash, for example
        // "loadChapterContentFromServer12-Title".
        NovelLog.logDebugTagged("ReaderDataRepository", Strings.builder("loadChapterContentFromServer")
                .append(chapter.getChapterIndex()).append("-").append(chapter.getTitle())
                .toString());

        // 使用NovelAdHelper加载内容
        String contentUrl = chapter.getContentUrl();
        int chapterIndex = chapter.getChapterIndex();

        // Unlike the request methods, the content is returned directly by fetchContent from the
        // image and content URLs, so the caller waits for it.
        return NovelAdHelper.fetchContent(chapter.getImageUrl(), contentUrl);
    }
    // ================= 缓存相关方法 =================
    /**
     * 获取内存缓存中的章节数据
     */
    public ReadRecord getChapterFromMemory(String chapterId) {
        // An empty or null id returns null without touching the map.
        if (TextUtils.isEmpty(chapterId)) {
            return null;
        }

        // 从内存缓存中获取章节数据
        ReadRecord chapter = chapterCache.get(chapterId);
        if (chapter != null) {
            NovelLog.logDebugTagged("ReaderDataRepository", "getChapterFromMemoryCache success: " + "by chapterId" + chapterId);
        }

        return chapter;
    }

    public void setPreloadEnabled(boolean preloadEnabled) {
        this.preloadEnabled = preloadEnabled;
    }

    /**
     * 加载章节内容
     */
    public void loadChapterContent(long gid, String title,
                                   ResultCallback<ReadRecord> callback) {

        // For an empty title or a negative gid the method returns without ever calling the
        // callback, so the caller gets neither success nor error.
        if (TextUtils.isEmpty(title) || gid < 0) {
            return;
        }

        JSONObject params = new JSONObject();
        try {
            params.put("gid", gid);
            params.put("cid", title);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // 使用NovelAdHelper执行请求
        NovelLog.logDebugTagged("ReaderDataRepository", "NovelHttpManagerKt.request");
        // The success handler is given the title; the error handler only gets the callback.
        NovelAdHelper.request(
                "piratedcontent", ErrorCodes.RESULT_1518, params,
                HijackGidResponse.class,
                new ChapterResponseHandler(this, callback, title),
                new ChapterLoadErrorCallback(this, callback)
        );
    }

    /**
     * 获取当前章节扩展信息
     */
    public ReaderState getCurrentChapterExtra() {
        // Reads the memory cache only and sends no request; a miss returns null.
        if (bookInfo == null) {
            return null;
        }
        return getChapterExtraLocal(bookInfo);
    }

    /**
     * 缓存章节扩展信息到内存
     */
    public final void cacheChapterExtra(long gid, ReaderState extra) {
        // A gid of 0 is stored, a negative gid or null state is dropped, and an existing entry for
        // the gid is replaced.
        if (gid >= 0 && extra != null) {
            chapterExtraCache.put(gid, extra);
        }
    }

    /**
     * 保存目录到本地
     */
    public final boolean saveCatalog(CatalogInfo catalog) {
        // catalog must be non-null; its own getGid() value names the saved copy.
        return NovelUtils.saveCatalogSafely(catalog, catalog.getGid());
    }

    /**
     * A static entry point that runs the same synchronous fetch through a given repository
     * instance.
     */
    public static String fetchChapterContent(ReaderDataRepository repository, ChapterInfo chapter) {
        return repository.loadChapterContentFromServer(chapter);
    }

    public void cacheCatalog(CatalogInfo loadedCatalog) {
        // Catalogs whose gid parses negative are never cached; a catalog with the same gid
        // replaces the earlier one.
        long gid = NovelUtils.parseGid(loadedCatalog.getGid());
        if (gid < 0) {
            return;
        }
        catalogCache.put(gid, loadedCatalog);
    }

    /**
     * Same result as getChapterFromMemory, which checks for an empty id again.
     */
    public ReadRecord findChapterById(String cid) {
        // 如果chapterId为空，返回null
        if (TextUtils.isEmpty(cid)) {
            return null;
        }

        // 从内存缓存中获取章节数据
        return getChapterFromMemory(cid);
    }

    /**
     * 获取或加载目录
     */
    public CatalogInfo getCatalog(long gid) {
        // Memory is read first; on a miss the local catalog file is loaded, and only a non-null
        // result is cached, so a missing file is looked up again on each call.
        CatalogInfo catalog = catalogCache.get(gid);
        if (catalog == null){
            catalog = NovelUtils.loadCatalogSafely(String.valueOf(gid));
            NovelLog.logDebugTagged("ReaderDataRepository", "getCatalogFromLocalCatalogFile");
            if (catalog != null){
                catalogCache.put(gid, catalog);
            }
        }
        return catalog;
    }

    /**
     * 从服务器加载目录
     */
    public void loadCatalogFromServer(long gid, ResultCallback<PageGroup> callback) {
        NovelLog.logDebugTagged("ReaderDataRepository", "loadCatalogFromServer");

        // 准备请求参数
        JSONObject params = new JSONObject();
        try {
            params.put("gid", gid);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // 使用NovelAdHelper执行请求
        NovelAdHelper.request(
                "piratedchapter", ErrorCodes.RESULT_CHAPTER, params,
                ChapterBundle.class,
                new CatalogLoadCallback(this, callback, gid),
                new ChapterListCallback(this, callback));
    }

    /** 阅读页菜单的类型（页面 JS 传来的 menuType，默认 1） */
    public int menuType = 1;
    /** 这本书的目录是否带筛选（页面 JS 传来的 bookhasfilter） */
    public boolean hasFilter;

    /** 前端打开的盗版书：书籍信息与其章节信息，按书 id 存放。 */
    public ConcurrentHashMap<Long, BookInfo> hijackBooks = new ConcurrentHashMap<>();
    /**
     * Uses the same gid keys as hijackBooks; putBook fills both maps.
     */
    public ConcurrentHashMap<Long, HijackBookInfo> hijackChapters = new ConcurrentHashMap<>();

    /**
     * Keeps the book and its hijack chapter info under gid; a null part leaves what was stored.
     */
    public void putBook(long gid, BookInfo bookInfo, HijackBookInfo hijackInfo) {
        // Each map is updated on its own, so storing only the chapter info keeps an earlier book
        // entry for that gid.
        if (bookInfo != null) {
            this.hijackBooks.put(gid, bookInfo);
        }
        if (hijackInfo != null) {
            this.hijackChapters.put(gid, hijackInfo);
        }
    }

    /** 前端打开的盗版书的来源（章节、站点），按书 id 存放。 */
    public ConcurrentHashMap<Long, ad.feed.model.SourceInfo> hijackSources = new ConcurrentHashMap<>();

    /** 记下前端打开的盗版书与它的来源；为空的一项保留原来存的。 */
    public void saveBookInfo(long gid, BookInfo bookInfo, ad.feed.model.SourceInfo sourceInfo) {
        // Passing null as the chapter info leaves hijackChapters unchanged; only the book entry
        // may be updated.
        putBook(gid, bookInfo, null);
        if (sourceInfo != null) {
            this.hijackSources.put(gid, sourceInfo);
        }
    }
}
