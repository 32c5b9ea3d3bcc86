/*
 * Keeps the local novel shelf database and the cloud shelf in step. syncShelf picks one path per
 * call: a logged-out user gets a local ShelfSyncTask, while a logged-in user may get a whole-shelf
 * NovelCloudSyncTask, then an upload of books parked in ShelfCacheHolder, and finally a plain
 * BookShelfGetRequest. mergeShelfItems and syncShelfChanges fold a server book list into the
 * download database, matching books by gid. The static pendingCount is shared state: every cloud
 * task that starts in this class raises it, decrementPendingCount lowers it and hasPendingRequests
 * reads it. Books whose upload does not start in addHijackChapter are parked in ShelfCacheHolder,
 * which syncShelf reads on a later call.
 */
package novel.shelf.sync;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.LongSparseArray;

import com.baidu.searchbox.discovery.novel.tab.NovelBookShelfTab;
import com.example.novelaarmerge.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import app.novel.jsbridge.NovelSkinUtils;
import app.novel.reader.shelf.cache.store.ShelfCacheHolder;
import app.reader.bridge.BookInfo;
import app.reader.bridge.ReaderManager;
import novel.sdk.lib.ui.store.prefs.shared.app.helper.NovelSpHelper;
import app.novel.toast.ToastUtil;
import app.novel.reader2.BookShelfManager;
import app.novel.reader2.NovelLog;
import app.searchbox.download.BatchIdsTask;
import app.searchbox.download.SearchBoxDownloadDao;
import app.novel.reader.NovelDiffUtility;
import app.reader.cache.ChapterCache;
import app.novel.reader.NovelPrefs;
import app.novel.reader.util.NovelUtils;
import ad.feed.model.BookChapterPage;
import ad.feed.model.BuyChapterDetailBase;
import ad.feed.model.OnlineBookInfo;

public abstract class BookShelfSync {
    // Counts cloud sync tasks that were started; lowered through decrementPendingCount()
    public static int pendingCount;

    public static void syncShelf(Context context, app.net.callback.ResultCallback<BookChapterPage> dataCallback, app.net.callback.ResultCallback<BookChapterPage> syncCallback, boolean addHeader, boolean syncCloudShelf, String addUserId) {
        // No user id means logged out. Server timestamps are dropped and the local book list goes
        // through ShelfSyncTask with dataCallback; syncCallback is not used on this path.
        if (TextUtils.isEmpty(NovelUtils.getUserId())) {
            clearShelfTimestamps();
            ShelfSyncTask shelfSyncTask = new ShelfSyncTask(BookShelfManager.getBookList(), addHeader, addUserId);
            shelfSyncTask.callback = dataCallback;
            shelfSyncTask.execute();
            return;
        }
        // Only a task whose execute() returns true counts as pending and ends the call. If it does
        // not start, control falls through to the cached-book upload below.
        if (syncCloudShelf) {
            RetryCallback retryCallback = new RetryCallback(syncCallback, addHeader, addUserId, syncCloudShelf);
            NovelCloudSyncTask syncTask = new NovelCloudSyncTask(addUserId);
            syncTask.callback = retryCallback;
            if (syncTask.execute()) {
                pendingCount++;
                return;
            }
        }
        // Books whose earlier upload could not start wait in ShelfCacheHolder. If uploading them
        // starts, the GET request is skipped for this call.
        List<BuyChapterDetailBase> cachedChapters = ShelfCacheHolder.INSTANCE.getCachedChapters();
        if (cachedChapters != null && !cachedChapters.isEmpty() && runSyncTaskForList(cachedChapters, new ShelfSyncCallback(cachedChapters, syncCallback, addHeader, addUserId, syncCloudShelf), addUserId)) {
            return;
        }
        // Reached only when no cloud task started; it fetches the shelf with the same
        // syncCallback.
        BookShelfGetRequest getRequest = new BookShelfGetRequest(addHeader, addUserId, syncCloudShelf);
        getRequest.callback = syncCallback;
        getRequest.execute();
    }

    /**
     * Removes each key of the NOVEL_SP_BOOK_SHELF prefs whose name contains
     * key_shelf_server_time_stamp. A null preferences object yields an empty map, so nothing is
     * removed.
     */
    public static void clearShelfTimestamps() {
        SharedPreferences preferences = NovelSpHelper.getPrefs("NOVEL_SP_BOOK_SHELF").preferences;
        Map<String, ?> serverTimeStampMap = preferences == null ? new HashMap<String, Object>(0) : preferences.getAll();
        for (String key : serverTimeStampMap.keySet()) {
            if (key != null && key.contains("key_shelf_server_time_stamp")) {
                // Preferences are fetched again for each key and each removal is applied on its
                // own. A null result here skips only this key.
                SharedPreferences shelfPreferences = NovelSpHelper.getPrefs("NOVEL_SP_BOOK_SHELF").preferences;
                if (shelfPreferences == null) {
                    continue;
                }
                shelfPreferences.edit().remove(key).apply();
            }
        }
    }

    /**
     * Issues the same GET request that syncShelf ends with, but without the login or cloud checks.
     */
    public static void enqueueRequest(app.net.callback.ResultCallback dataCallback, boolean showDlg, String addUserId, boolean syncShelf) {
        BookShelfGetRequest getRequest = new BookShelfGetRequest(showDlg, addUserId, syncShelf);
        getRequest.callback = dataCallback;
        getRequest.execute();
    }

    /**
     * Folds a server book list into the download database by gid. It passes null to updateBatch
     * where syncShelfChanges passes gids to delete.
     */
    public static void mergeShelfItems(final List<OnlineBookInfo> serverBooks) {
        Context context = NovelSkinUtils.getAppContext();
        boolean mShowCloudSyncSuccessTip = NovelPrefs.isCloudSyncEnabled(NovelUtils.getCurrentUserId());
        // The success toast shows at most once per user. It needs the flag unset, the shelf tab in
        // front and a user id, and the flag is set before the toast.
        if (!mShowCloudSyncSuccessTip && NovelBookShelfTab.isForeground && !TextUtils.isEmpty(NovelUtils.getUserId())) {
            NovelPrefs.setCloudSyncFlag(NovelUtils.getCurrentUserId());
            ToastUtil.makeText(context, R.string.novel_cloud_sync_success_tip).show(false);
        }
        List<OnlineBookInfo> dbShelfItemInfos = SearchBoxDownloadDao.getInstance().queryBookListByType();
        LongSparseArray<OnlineBookInfo> serverBookInfos = new LongSparseArray<>();
        // If two server books share a gid, the later one wins.
        for (OnlineBookInfo serverBook : serverBooks) {
            serverBookInfos.put(serverBook.gid, serverBook);
        }
        // Starts out holding every server gid. Each local gid is removed below, so what is left
        // are server books that have no local row.
        LongSparseArray<OnlineBookInfo> needAddToDb = serverBookInfos.clone();
        List<OnlineBookInfo> updateBookInfos = new ArrayList<>();
        for (OnlineBookInfo dbBook : dbShelfItemInfos) {
            // The lookup uses the shrinking copy, so when two local rows share a gid, only the
            // first gets the server data.
            OnlineBookInfo serverBook2 = needAddToDb.get(dbBook.gid);
            if (serverBook2 != null) {
                dbBook.latestChapter = serverBook2.latestChapter;
                dbBook.chapterId = serverBook2.chapterId;
                dbBook.gid = serverBook2.gid;
                dbBook.coverUrl = serverBook2.coverUrl;
                dbBook.operateStatus = "add";
                // A local row with siteId 2 gets a fresh operateTime before siteId is forced to 1;
                // other rows keep their time.
                if (dbBook.siteId == 2) {
                    dbBook.operateTime = System.currentTimeMillis();
                }
                dbBook.siteId = 1;
                dbBook.chapterCount = serverBook2.chapterCount;
                dbBook.category = serverBook2.category;
                updateBookInfos.add(dbBook);
            }
            // The gid is removed whether or not it matched a server book.
            needAddToDb.remove(dbBook.gid);
        }
        List<OnlineBookInfo> shouldDeleteFromDbBookInfo = new ArrayList<>();
        for (int i = 0; i < needAddToDb.size(); i++) {
            OnlineBookInfo serverDeletedBook = needAddToDb.get(needAddToDb.keyAt(i));
            // Leftover server books are marked with deleteFlag "0" and passed as the third list of
            // updateBatch.
            serverDeletedBook.deleteFlag = "0";
            shouldDeleteFromDbBookInfo.add(serverDeletedBook);
        }
        SearchBoxDownloadDao.getInstance().updateBatch(updateBookInfos, null, shouldDeleteFromDbBookInfo);
    }

    /**
     * Parses each gid string to a long and hands the array to a BatchIdsTask that runs in the
     * background. A string that fails to parse is logged and its slot stays 0, so ["12", "x"]
     * becomes [12, 0]. Null or empty input does nothing.
     */
    public static void deleteByIds(List<String> gids) {
        if (gids != null && !gids.isEmpty()) {
            int length = gids.size();
            long[] gidLongs = new long[length];
            for (int i = 0; i < gids.size(); i++) {
                String gid = gids.get(i);
                try {
                    gidLongs[i] = Long.parseLong(gid);
                } catch (Exception e) {
                    NovelLog.setExceptionLog(e);
                }
            }
            SearchBoxDownloadDao downloadDao = SearchBoxDownloadDao.getInstance();
            downloadDao.changed = true;
            if (length > 0) {
                downloadDao.executeInBackground(new BatchIdsTask(downloadDao, gidLongs), null);
            }
        }
    }

    /**
     * Starts a cloud sync for one book and returns true only if execute() started it; in that case
     * pendingCount rises by one. Null bookInfo returns false and leaves the count alone.
     */
    public static boolean runSyncTask(BuyChapterDetailBase bookInfo, app.net.callback.ResultCallback<String> callback, String userId) {
        if (bookInfo != null) {
            NovelCloudSyncTask syncTask = new NovelCloudSyncTask(bookInfo, userId);
            syncTask.callback = callback;
            if (!syncTask.execute()) {
                return false;
            }
            pendingCount++;
            return true;
        }
        return false;
    }

    /**
     * The list form of runSyncTask. The list must not be null, because isEmpty() is called on it,
     * and an empty list returns false.
     */
    public static boolean runSyncTaskForList(List<BuyChapterDetailBase> addBookList, app.net.callback.ResultCallback<String> callback, String userId) {
        if (!addBookList.isEmpty()) {
            NovelCloudSyncTask syncTask = new NovelCloudSyncTask(addBookList, userId);
            syncTask.callback = callback;
            if (!syncTask.execute()) {
                return false;
            }
            pendingCount++;
            return true;
        }
        return false;
    }

    /**
     * Works like mergeShelfItems, but it also collects local gids that the server list lacks and
     * passes them to updateBatch as gids to delete.
     */
    public static void syncShelfChanges(List<OnlineBookInfo> serverBooks) {
        Context context = NovelSkinUtils.getAppContext();
        boolean mShowCloudSyncSuccessTip = NovelPrefs.isCloudSyncEnabled(NovelUtils.getCurrentUserId());
        if (!mShowCloudSyncSuccessTip && NovelBookShelfTab.isForeground && !TextUtils.isEmpty(NovelUtils.getUserId())) {
            NovelPrefs.setCloudSyncFlag(NovelUtils.getCurrentUserId());
            ToastUtil.makeText(context, R.string.novel_cloud_sync_success_tip).show(false);
        }
        List<OnlineBookInfo> dbShelfItemInfos = SearchBoxDownloadDao.getInstance().queryBookListByType();
        LongSparseArray<OnlineBookInfo> serverBookInfos = new LongSparseArray<>();
        for (OnlineBookInfo serverBook : serverBooks) {
            serverBookInfos.put(serverBook.gid, serverBook);
        }
        LongSparseArray<OnlineBookInfo> needAddToDb = serverBookInfos.clone();
        List<Long> needToDeleteGids = new ArrayList<>();
        List<OnlineBookInfo> updateBookInfos = new ArrayList<>();
        for (OnlineBookInfo dbBook : dbShelfItemInfos) {
            OnlineBookInfo serverBook2 = needAddToDb.get(dbBook.gid);
            if (serverBook2 != null) {
                dbBook.latestChapter = serverBook2.latestChapter;
                dbBook.chapterId = serverBook2.chapterId;
                dbBook.gid = serverBook2.gid;
                dbBook.coverUrl = serverBook2.coverUrl;
                dbBook.operateStatus = "add";
                if (dbBook.siteId == 2) {
                    dbBook.operateTime = System.currentTimeMillis();
                }
                dbBook.siteId = 1;
                dbBook.chapterCount = serverBook2.chapterCount;
                dbBook.category = serverBook2.category;
                updateBookInfos.add(dbBook);
            } else if (serverBookInfos.get(dbBook.gid) == null && !TextUtils.equals(dbBook.uid, "anonymous") && dbBook.gid > 0) {
                needToDeleteGids.add(Long.valueOf(dbBook.gid));
            }
            needAddToDb.remove(dbBook.gid);
        }
        List<OnlineBookInfo> shouldDeleteFromDbBookInfo = new ArrayList<>();
        for (int i = 0; i < needAddToDb.size(); i++) {
            OnlineBookInfo serverDeletedBook = needAddToDb.get(needAddToDb.keyAt(i));
            serverDeletedBook.deleteFlag = "0";
            shouldDeleteFromDbBookInfo.add(serverDeletedBook);
        }
        SearchBoxDownloadDao.getInstance().updateBatch(updateBookInfos, needToDeleteGids, shouldDeleteFromDbBookInfo);
    }

    /**
     * Uploads one book's reading state, with hijack details when the book has them. Null input or
     * a negative readProgress returns at once, and a logged-out user only clears the shelf
     * timestamps.
     */
    public static void addHijackChapter(BookInfo bookInfo) {
        if (bookInfo == null || bookInfo.readProgress < 0.0f) {
            return;
        }
        OnlineBookInfo onlineBookInfo = new OnlineBookInfo(bookInfo);
        if (TextUtils.isEmpty(NovelUtils.getUserId())) {
            clearShelfTimestamps();
            return;
        }
        if (bookInfo.isHijack) {
            try {
                JSONObject json = new JSONObject();
                json.put("hijack_current_chapter_title", bookInfo.hijackChapterTitle);
                json.put("hijack_jsparam", bookInfo.hijackJsParam);
                json.put("hijack_website_url", bookInfo.hijackWebsiteUrl);
                json.put("hijack_chapter_id", bookInfo.hijackChapterId);
                // The hijackid comes from ChapterCache, keyed by the book id as a string.
                ChapterCache instance = ChapterCache.getInstance();
                String valueOf = String.valueOf(bookInfo.bookId);
                json.put("hijackid", instance.hijackIds.get(valueOf));
                onlineBookInfo.hijackExtra = json.toString();
            } catch (Exception e) {
                // the hijack details are optional, the book is synced without them
            }
        }
        // Passing an OnlineBookInfo here means it is a BuyChapterDetailBase. The task runs with an
        // empty user id; if it does not start, the book waits in ShelfCacheHolder, where syncShelf
        // may later upload it.
        if (!runSyncTask(onlineBookInfo, new SyncCallback(true, onlineBookInfo), "")) {
            ShelfCacheHolder.INSTANCE.addBook(onlineBookInfo);
        }
    }

    /**
     * Reads the integer between the first ':' and the first '_'. For example, buildRpsId(42) gives
     * "rps:42_0:0:0": start is 4, end is 6 and the result is 42. Returns -1 for empty input, no
     * ':', no '_', a '_' before the ':', an empty span, or text that does not parse as an int.
     */
    public static int parseShelfVersion(String bookVersion) {
        if (TextUtils.isEmpty(bookVersion)) {
            return -1;
        }
        int start = bookVersion.indexOf(":") + 1;
        int end = bookVersion.indexOf("_");
        if (start <= 0 || end < 0 || start > end) {
            return -1;
        }
        String buildStr = bookVersion.substring(start, end);
        int version = -1;
        try {
            version = Integer.parseInt(buildStr);
            return version;
        } catch (NumberFormatException e) {
            return version;
        }
    }

    /**
     * This is a post-decrement: it returns the count before lowering it, so with one pending task
     * it returns 1 and leaves 0.
     */
    public static int decrementPendingCount() {
        return pendingCount--;
    }

    /**
     * Zero and negative counts both read as nothing pending.
     */
    public static boolean hasPendingRequests() {
        return pendingCount > 0;
    }

    /**
     * Acts only for a logged-out user. A positive id also gets a reader event, applyIds, catalog
     * cache removal and deletion of its diff directory, while deleteByGids runs for any id,
     * including zero or negative.
     */
    public static void removeShelfBook(long bookId) {
        if (TextUtils.isEmpty(NovelUtils.getUserId())) {
            Context context = NovelSkinUtils.getAppContext();
            if (bookId > 0) {
                ReaderManager.getInstance(context).onDeprecatedEvent(String.valueOf(bookId), 1);
                SearchBoxDownloadDao.getInstance().applyIds(true, bookId);
                NovelUtils.clearCatalogCache(String.valueOf(bookId));
                NovelDiffUtility.deleteGidDir(bookId);
            }
            SearchBoxDownloadDao.getInstance().deleteByGids(bookId);
        }
    }

    /**
     * Wraps the books and the merge flag in a NovelSyncCallback. Its type matches the callback
     * parameter of runSyncTask and runSyncTaskForList.
     */
    public static app.net.callback.ResultCallback<String> createShelfQuery(List<BuyChapterDetailBase> books, boolean mergeServer) {
        return new NovelSyncCallback(mergeServer, books);
    }

    /**
     * Maps 0 and -1 to null. Any other id, negative ones included, becomes "rps:<id>_0:0:0", and
     * parseShelfVersion can read that id back when it fits an int.
     */
    public static String buildRpsId(long bookId) {
        return (bookId == -1 || bookId == 0) ? null : "rps:" + bookId + "_0:0:0";
    }
}
