/*
 * Loads a pirated novel's catalog either from ReaderDataHolder.repository's catalogCache or, on a
 * miss, by queuing a background task through NovelShelfUtils.executeDefault, and routes JSON
 * bridge messages to ChapterCache or PiratedNovelBridge. Both loaders look up the cache by the
 * numeric book id boxed as Long, and treat an entry with no items as a miss. The static preload
 * only reports that the catalog is available, while loadPiratedCatalogFromBook delivers a
 * converted PageGroup.
 */
package app.reader.cache;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import app.reader.bridge.BookInfo;
import app.reader.bridge.PageGroup;
import app.reader.callback.ResultCallback;
import app.novel.reader2.NovelLog;
import app.novel.reader.util.NovelUtils;
import ad.feed.model.CatalogInfo;
import app.novel.piratedbridge.PiratedNovelBridge;
import app.novel.shelf.NovelShelfUtils;

/**
 * 处理盗版小说目录加载和管理的类。
 */
public class PiratedCatalogLoader {

    /**
     * 预加载盗版小说目录。
     *
     * @param bookId   要加载的书籍ID
     * @param callback 目录加载后的回调函数
     */
    public static void loadPiratedCatalog(long bookId, ResultCallback<PageGroup> callback) {
        // Zero is accepted; only negative ids are rejected, with error code 2.
        if (bookId < 0) {
            NovelLog.logDebugTagged("ReaderDataService", "loadPiratedCatalog: bookid is invalid");
            if (callback != null) {
                callback.onError(2, "bookid is invalid");
            }
            return;
        }
        ReaderDataRepository repository = ReaderDataHolder.repository;
        CatalogInfo catalogInfo = (repository.catalogCache == null || repository.catalogCache.size() <= 0) ? null : repository.catalogCache.get(Long.valueOf(bookId));
        if (catalogInfo == null || catalogInfo.getItems().size() <= 0) {
            NovelShelfUtils.executeDefault(new LoadChapterTask(bookId, callback), "preloadPiratedCatalog", 1);
        } else if (callback != null) {
            // A cache hit reports success with null instead of a PageGroup, so callers of this
            // preload cannot read the catalog from the callback.
            callback.onSuccess(null);
        }
    }

    /**
     * 从消息字符串中处理盗版相关的操作。
     *
     * @param message 包含要处理的操作的消息字符串
     */
    public void handleMessage(String message) {
        // Any exception, from malformed JSON or from a missing data object in the two url
        // branches, is printed and swallowed; unknown types do nothing.
        try {
            JSONObject jsonObject = new JSONObject(message);
            String type = jsonObject.optString("type");
            JSONObject data = jsonObject.optJSONObject("data");
            if ("pirated_just_request".equals(type)) {
                String bookId = ChapterCache.getInstance().bookId;
                String chapterId = ChapterCache.getInstance().chapterId;
                // Uses whatever book and chapter ChapterCache currently holds; with no book id the
                // request is dropped.
                if (!TextUtils.isEmpty(bookId)) {
                    JSONObject params = new JSONObject();
                    try {
                        params.put("justRequest", true);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    PiratedNovelBridge.getInstance().handleAction(bookId, chapterId, params.toString());
                }
            } else if ("pirated_preload_chapter".equals(type)) {
                String url = data.optString("url");
                ChapterCache.getInstance().replaceMemoryChapter(url);
            } else if ("pirated_reader_map_url_to_menu".equals(type)) {
                String url = data.optString("url");
                if (!TextUtils.isEmpty(url)) {
                    // Here the action name goes first and the url second, unlike the just-request
                    // call above, which passes book id, chapter id and params.
                    PiratedNovelBridge.getInstance().handleAction("mapUrlToMenu", url, null);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据给定的书籍信息加载盗版目录。
     *
     * @param book     书籍信息对象
     * @param isToast  传递给加载任务的标志
     * @param callback 目录加载后的回调函数
     */
    public void loadPiratedCatalogFromBook(BookInfo book, boolean isToast, ResultCallback<PageGroup> callback) {
        if (book == null || TextUtils.isEmpty(book.bookId)) {
            NovelLog.logDebugTagged("ReaderDataService", "loadPiratedCatalog: bookid is empty");
            // Unlike the static preload, callback is not null-checked on these paths.
            callback.onError(2, "bookid is empty");
            return;
        }
        long bookId = NovelUtils.toBookId(book.bookId);
        if (bookId < 0) {
            NovelLog.logDebugTagged("ReaderDataService", "loadPiratedCatalog: bookid is invalid");
            callback.onError(2, " bookid is invalid");
            return;
        }
        // Local-only books skip the cache and the repository's bookInfo, converting
        // repository.getCatalog directly.
        if (book.localOnly) {
            PageGroup pageGroup = NovelUtils.transferCatalog(ReaderDataHolder.repository.getCatalog(bookId));
            callback.onSuccess(pageGroup);
            return;
        }
        ReaderDataRepository repository = ReaderDataHolder.repository;
        repository.bookInfo = book;
        CatalogInfo catalogInfo = (repository.catalogCache == null || repository.catalogCache.size() <= 0) ? null : repository.catalogCache.get(Long.valueOf(bookId));
        // Falls through to the task when conversion returns null or callback is null, so a cached
        // catalog can still be reloaded.
        if (catalogInfo != null && catalogInfo.getItems().size() > 0) {
            PageGroup pageGroup = NovelUtils.transferCatalog(catalogInfo);
            if (pageGroup != null && callback != null) {
                callback.onSuccess(pageGroup);
                return;
            }
        }
        NovelShelfUtils.executeDefault(new CatalogLoadTask(this, isToast, book, callback, bookId), "loadPiratedCatalog", 1);
    }
}
