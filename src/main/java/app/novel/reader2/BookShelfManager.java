/*
 * Keeps a process-wide shelf of novels stored through SearchBoxDownloadDao: it turns online book
 * data, download-story JSON and reader BookInfo objects into OnlineBookInfo records, saves them,
 * and opens shelf entries in the reader. Saving goes through saveBook or addHijackToShelf, which
 * both store a "pirated" or "legal" label in NovelPrefs, write the record, reset its need-new flag
 * to 0 and stamp the refresh time. openBook is the entry for opening by gid: it may redirect to
 * the novel home, hand a task id to the download dispatcher, or pick a stored record and route it
 * to openOnlineBook or openLocalBook. Those two each build a NovelBookInfo, set it as the current
 * book and start the reader; the singleton itself holds only the application context.
 */
package app.novel.reader2;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import app.download.provider.PathCodec;
import app.model.book.BaseBookInfo;
import app.novel.ad.DownloadDispatcher;
import app.novel.data.BookSummary;
import app.novel.download.DownloadTaskManager;
import app.novel.jsbridge.NovelSkinUtils;
import app.novel.reader.BuyDialogs;
import app.novel.reader.NovelBookInfo;
import app.reader.cache.ChapterCache;
import app.searchbox.download.SearchBoxDownloadDao;
import app.novel.reader.NovelPrefs;
import app.novel.reader.util.NovelUtils;
import app.novel.reader.ReaderSession;
import app.novel.toast.ToastUtil;
import app.novel.util.AdHelper;
import app.reader.bridge.BookInfo;
import app.reader.bridge.ReaderManager;
import ad.feed.model.BuyChapterDetailBase;
import ad.feed.model.OnlineBookInfo;
import ad.feed.model.ReaderItemConfig;
import novel.shelf.sync.ApiInfo;

import com.baidu.searchbox.discovery.novel.NovelHomeActivity;
import com.example.novelaarmerge.R;

import java.io.File;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class BookShelfManager {
    /**
     * Set once in the static block; it only decides whether caught exceptions print their stack
     * traces.
     */
    public static final boolean DEBUG;
    /**
     * Volatile so the double-checked locking in getInstance never exposes a partly built instance
     * to another thread.
     */
    public static volatile BookShelfManager instance;
    /**
     * The application context rather than the caller's, so the singleton does not keep an Activity
     * alive; used for the refresh store, intents, package name and toasts.
     */
    public Context appContext;

    static {
        // The loader instance is created and not kept.
        new NovelModuleLoader();
        // The "& true" leaves skinEnabled's value unchanged.
        DEBUG = NovelSkinUtils.skinEnabled & true;
    }

    public BookShelfManager(Context context) {
        // The listener is given this manager but is not stored in any field here.
        new BookShelfListener(this);
        this.appContext = context.getApplicationContext();
    }

    /**
     * The outer check skips locking once the instance exists; the inner check stops two racing
     * threads from each building one. Only the first caller's context is used; later contexts are
     * ignored.
     */
    public static BookShelfManager getInstance(Context context) {
        if (instance == null) {
            synchronized (BookShelfManager.class) {
                if (instance == null) {
                    instance = new BookShelfManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * True only when a record exists for the gid and its type is 1 or 0; a missing record or any
     * other type gives false. openOnlineBook uses this to pick book type 1 or 2.
     */
    public boolean isOnShelf(long j) {
        BaseBookInfo loadRecord = SearchBoxDownloadDao.getInstance().loadRecord(j);
        if (loadRecord == null) {
            return false;
        }
        int i = loadRecord.type;
        return i == 1 || i == 0;
    }

    /**
     * A null book is ignored. The order is label, record write, need-new reset, refresh time;
     * runShelfAddAfterSave goes to the DAO with a fixed third argument of true.
     */
    public void saveBook(OnlineBookInfo onlineBookInfo, boolean runShelfAddAfterSave) {
        if (onlineBookInfo == null) {
            return;
        }
        long gid = onlineBookInfo.gid;
        // The gid's range alone decides the label, stored under the gid's decimal text.
        String bookType = BaseBookInfo.isOutOfRange(gid) ? "pirated" : "legal";
        NovelPrefs.saveBookType("" + gid, bookType);
        SearchBoxDownloadDao.getInstance().saveBook(onlineBookInfo, runShelfAddAfterSave, true);
        SearchBoxDownloadDao.getInstance().updateBookNeedNew(gid, 0);
        RefreshTimeStore.getInstance(this.appContext).saveRefreshTime();
    }

    /**
     * Builds one ApiInfo per stored record, in the iteration order of the DAO map's values; with
     * no records the list is empty. The title comes from the dispatcher by gid, the author field
     * holds extraId as decimal text, and the description holds viewPosition.
     */
    public static List getBookList() {
        ArrayList<OnlineBookInfo> queryAllBooks = new ArrayList<>(SearchBoxDownloadDao.getInstance().loadAll().values());
        ArrayList arrayList = new ArrayList();
        for (OnlineBookInfo onlineBookInfo : queryAllBooks) {
            ApiInfo apiInfo = new ApiInfo();
            apiInfo.title = DownloadDispatcher.Queue.instance.Sender.getTitleByGid(onlineBookInfo.gid);
            apiInfo.author = String.valueOf(onlineBookInfo.extraId);
            apiInfo.description = onlineBookInfo.viewPosition;
            arrayList.add(apiInfo);
        }
        return arrayList;
    }

    /**
     * Expects JSON whose "data" field is an intent URI whose extras describe a book. Empty input,
     * bad JSON, a missing or unparsable URI, non-numeric progress or a gid of 0 or less all return
     * without saving anything.
     */
    public void handleDownloadStory(String json) {
        if (TextUtils.isEmpty(json)) {
            return;
        }
        // Stays null when any parse step fails, which the check below turns into an early return.
        Intent intent = null;
        try {
            String intentUri = new JSONObject(json).getString("data");
            if (!TextUtils.isEmpty(intentUri)) {
                intent = Intent.parseUri(intentUri, 0);
            }
        } catch (URISyntaxException e2) {
            if (DEBUG) {
                e2.printStackTrace();
            }
        } catch (JSONException e3) {
            if (DEBUG) {
                e3.printStackTrace();
            }
        }
        if (intent == null) {
            return;
        }
        String downloadUrl = intent.getStringExtra("download_url");
        String gidText = intent.getStringExtra("gid");
        String fileName = intent.getStringExtra("filename");
        String coverUrl = intent.getStringExtra("cover_url");
        String novelSrc = intent.getStringExtra("cpsrc");
        String newChapter = intent.getStringExtra("newchapter");
        String card = intent.getStringExtra("card");
        String position = intent.getStringExtra("position");
        String progressText = intent.getStringExtra("progress");
        long gid = NovelUtils.parseLongSafe(gidText);
        Float progress;
        try {
            // Empty progress leaves it null; "0.5" becomes 0.5f; text such as "abc" throws and the
            // whole save is abandoned.
            progress = TextUtils.isEmpty(progressText) ? null : Float.valueOf(Float.parseFloat(progressText));
        } catch (NumberFormatException e4) {
            if (DEBUG) {
                e4.printStackTrace();
            }
            return;
        }
        if (gid <= 0) {
            return;
        }
        // A smaller intent carrying only card, download_url and gid, limited to this app's
        // package; its URI form is kept on the record as downloadInfo.
        Intent downloadIntent = new Intent("com.baidu.searchbox.action.DOWNLOADSTORY");
        downloadIntent.setPackage(this.appContext.getPackageName());
        downloadIntent.putExtra("card", card);
        downloadIntent.putExtra("download_url", downloadUrl);
        downloadIntent.putExtra("gid", gidText);
        OnlineBookInfo onlineBookInfo = new OnlineBookInfo();
        onlineBookInfo.gid = gid;
        onlineBookInfo.novelName = fileName;
        onlineBookInfo.newChapter = newChapter;
        onlineBookInfo.novelSrc = novelSrc;
        onlineBookInfo.coverUrl = coverUrl;
        onlineBookInfo.downloadInfo = downloadIntent.toURI();
        onlineBookInfo.downloadId = -1L;
        onlineBookInfo.viewPosition = position;
        onlineBookInfo.progress = progress;
        // Saved through the singleton with the shelf-add flag set.
        getInstance(this.appContext).saveBook(onlineBookInfo, true);
    }

    /**
     * False when toShelfBook rejects the input; otherwise the book gets siteId 2 and is saved
     * through saveBook with the shelf-add flag set.
     */
    public boolean addToShelf(BookInfo bookInfo) {
        OnlineBookInfo shelfBook = toShelfBook(bookInfo);
        if (shelfBook == null) {
            return false;
        }
        shelfBook.siteId = 2;
        getInstance(this.appContext).saveBook(shelfBook, true);
        return true;
    }

    /**
     * Repeats saveBook's label, need-new and refresh-time steps but writes with saveIfAbsent, and
     * keeps the siteId toShelfBook left.
     */
    public boolean addHijackToShelf(BookInfo bookInfo) {
        OnlineBookInfo shelfBook = toShelfBook(bookInfo);
        if (shelfBook == null) {
            return false;
        }
        long gid = shelfBook.gid;
        String bookType = BaseBookInfo.isOutOfRange(gid) ? "pirated" : "legal";
        NovelPrefs.saveBookType("" + gid, bookType);
        SearchBoxDownloadDao.getInstance().saveIfAbsent(shelfBook);
        SearchBoxDownloadDao.getInstance().updateBookNeedNew(gid, 0);
        RefreshTimeStore.getInstance(this.appContext).saveRefreshTime();
        return true;
    }

    /**
     * Needs a non-null BookInfo with non-empty bookId, novelName and cid, else null. Hijack books
     * get bookType 3 plus a hijackExtra JSON string; other books need a non-empty extraJson and
     * get bookType 2 with cover, source and author read from it. A JSONException from building or
     * parsing is logged and gives null.
     */
    public OnlineBookInfo toShelfBook(BookInfo bookInfo) {
        if (bookInfo == null || TextUtils.isEmpty(bookInfo.bookId) || TextUtils.isEmpty(bookInfo.novelName) || TextUtils.isEmpty(bookInfo.cid)) {
            return null;
        }
        OnlineBookInfo onlineBookInfo = new OnlineBookInfo();
        try {
            onlineBookInfo.gid = NovelUtils.parseLongSafe(bookInfo.bookId);
            onlineBookInfo.novelName = bookInfo.novelName;
            onlineBookInfo.cid = bookInfo.cid;
            if (bookInfo.hijack) {
                onlineBookInfo.bookType = 3;
                onlineBookInfo.author = bookInfo.author;
                onlineBookInfo.coverUrl = bookInfo.coverUrl;
                onlineBookInfo.hijack = true;
                JSONObject hijackExtra = new JSONObject();
                hijackExtra.put("hijack_current_chapter_title", bookInfo.hijackChapterTitle);
                hijackExtra.put("hijack_jsparam", bookInfo.hijackJsParam);
                hijackExtra.put("hijack_website_url", bookInfo.hijackWebsiteUrl);
                hijackExtra.put("hijack_chapter_id", bookInfo.chapterId);
                // The hijack id is looked up by the gid's decimal text; a null value here or in
                // the fields above leaves that key out, since JSONObject.put with null removes the
                // name.
                hijackExtra.put("hijackid", ChapterCache.getInstance().hijackIds.get(String.valueOf(onlineBookInfo.gid)));
                onlineBookInfo.hijackExtra = hijackExtra.toString();
                onlineBookInfo.novelName = bookInfo.novelName;
                onlineBookInfo.novelSrc = bookInfo.novelSrc;
                onlineBookInfo.hijackChapterId = bookInfo.chapterId;
                JSONObject extra = new JSONObject();
                extra.put("public_status", "1");
                onlineBookInfo.extraJson = extra.toString();
                return onlineBookInfo;
            } else if (TextUtils.isEmpty(bookInfo.extraJson)) {
                return null;
            } else {
                onlineBookInfo.bookType = 2;
                if (!TextUtils.isEmpty(bookInfo.extraJson)) {
                    JSONObject extraJson = new JSONObject(bookInfo.extraJson);
                    // optString returns an empty string for a missing key, so absent cpsrc, image
                    // or author become "" rather than null.
                    onlineBookInfo.novelSrc = extraJson.optString("cpsrc");
                    onlineBookInfo.coverUrl = extraJson.optString("image");
                    onlineBookInfo.author = extraJson.optString("author");
                }
                return onlineBookInfo;
            }
        } catch (JSONException e2) {
            NovelLog.logStackTrace("NovelBookShelfManager");
            return null;
        }
    }

    /**
     * The shelf event is recorded before gid is checked, so even an empty gid is counted, though
     * nothing then opens.
     */
    public void openBook(Context context, String gid, String from, int position, String source, String title, String author, String coverUrl, boolean needVerify, String summary) {
        boolean redirectHome;
        AdHelper.recordShelfEvent(from, position, gid);
        if (TextUtils.isEmpty(gid)) {
            return;
        }
        boolean isTaskId = true;
        // Looks for a visible download with the same numeric gid; if none matches, the loop ends
        // with redirectHome false and opening continues.
        ArrayList<ReaderItemConfig> queryAllReaderItems = SearchBoxDownloadDao.getInstance().listVisibleDownloads();
        if (queryAllReaderItems.size() > 0) {
            Iterator<ReaderItemConfig> it = queryAllReaderItems.iterator();
            while (true) {
                if (!it.hasNext()) {
                    redirectHome = false;
                    break;
                }
                ReaderItemConfig next = it.next();
                if (NovelUtils.parseLongSafe(gid) == next.gid) {
                    // Only status 200 lets the book open normally; anything else goes to the novel home
                    if (next.downloadStatus != 190 && next.downloadStatus == 200) {
                        redirectHome = false;
                    } else {
                        redirectHome = true;
                    }
                    if (redirectHome) {
                        // Opens NovelHomeActivity on its DiscoveryNovelHomeFragment instead of the
                        // book.
                        Intent intent = new Intent(this.appContext, NovelHomeActivity.class);
                        intent.putExtra("invoke_fragment", "DiscoveryNovelHomeFragment");
                        intent.putExtra("key_novel_from_params", "0_0");
                        intent.setPackage(this.appContext.getPackageName());
                        app.net.callback.NovelActivityUtils.startActivityFromContext(this.appContext, intent);
                    }
                    break;
                }
            }
            // A redirect ends the call; a matching download with status 200 or no match at all
            // falls through.
            if (redirectHome) {
                return;
            }
        }
        // A gid ending in "-1", such as "123-1", is taken as a task id; the earlier empty check
        // already keeps null from reaching here.
        if (gid == null || !gid.endsWith("-1")) {
            isTaskId = false;
        }
        int index = 0;
        if (isTaskId) {
            // When the task found by this gid is a NovelBookInfo, it fills only an empty author,
            // cover or title; values passed by the caller win.
            BookInfo task = DownloadTaskManager.getInstance().findTaskByUrl(gid);
            BookSummary bookSummary = new BookSummary();
            bookSummary.bookId = gid;
            bookSummary.source = source;
            if (task instanceof NovelBookInfo) {
                if (TextUtils.isEmpty(author)) {
                    author = ((NovelBookInfo) task).author;
                }
                String savedAuthor = author;
                if (TextUtils.isEmpty(coverUrl)) {
                    coverUrl = ((NovelBookInfo) task).coverImageUrl;
                }
                if (TextUtils.isEmpty(title)) {
                    title = task.novelName;
                }
                // Restores the author chosen above, so the cover and title fills cannot change it.
                author = savedAuthor;
            }
            bookSummary.author = author;
            bookSummary.title = title;
            bookSummary.lastChapter = coverUrl;
            bookSummary.summary = summary;
            // The summary goes to the dispatcher tagged "shelf"; this path opens no reader.
            DownloadDispatcher.Queue.instance.Sender.addSummary(bookSummary, "shelf");
            return;
        }
        try {
            // The need-new flag is reset before a record is chosen, so it is cleared even if
            // opening then fails.
            ArrayList<OnlineBookInfo> records = SearchBoxDownloadDao.getInstance().querySearchBoxDownloadsByGid(NovelUtils.parseLongSafe(gid));
            SearchBoxDownloadDao.getInstance().updateBookNeedNew(NovelUtils.parseLongSafe(gid), 0);
            // A single record opens online when its siteId is 1 and locally for any other siteId.
            if (records.size() == 1) {
                OnlineBookInfo onlineBookInfo = records.get(0);
                int siteId = onlineBookInfo.siteId;
                TextUtils.isEmpty(from);
                if (siteId == 1) {
                    openOnlineBook(context, onlineBookInfo, source, needVerify);
                    return;
                } else {
                    openLocalBook(context, onlineBookInfo, source, needVerify);
                    return;
                }
            } else if (records.size() > 1) {
                // With several records the first siteId 1 wins; failing that, the first siteId 0
                // opens locally, and with neither nothing opens. For siteIds [2, 0, 1], index 2
                // opens online.
                for (int i = 0; i < records.size(); i++) {
                    if (records.get(i).siteId == 1) {
                        TextUtils.isEmpty(from);
                        openOnlineBook(context, records.get(i), source, needVerify);
                        return;
                    }
                }
                while (true) {
                    if (index >= records.size()) {
                        return;
                    }
                    if (records.get(index).siteId == 0) {
                        TextUtils.isEmpty(from);
                        openLocalBook(context, records.get(index), source, needVerify);
                        return;
                    }
                    index++;
                }
            } else {
                "personal_card_recommend".equals(from);
                TextUtils.isEmpty(from);
                // No record: a transient online book with cid "0" is opened without being saved.
                // summary is parsed as its extraId.
                OnlineBookInfo transientBook = new OnlineBookInfo();
                transientBook.cid = "0";
                transientBook.gid = NovelUtils.parseLongSafe(gid);
                transientBook.novelName = title;
                transientBook.author = author;
                transientBook.coverUrl = coverUrl;
                transientBook.extraId = NovelUtils.parseLongSafe(summary);
                openOnlineBook(context, transientBook, source, needVerify);
            }
        } catch (Throwable th) {
            if (DEBUG) {
                th.printStackTrace();
            }
        }
    }

    /**
     * Opens a downloaded file; a null detail or path returns at once. Unmounted external storage
     * shows the no-sdcard toast, and a missing, non-regular or unreadable file shows the init-fail
     * toast.
     */
    public final void openLocalBook(Context context, BuyChapterDetailBase buyChapterDetailBase, String shelfSource, boolean needVerify) {
        ToastUtil toast;
        if (buyChapterDetailBase == null || buyChapterDetailBase.bookPath == null) {
            return;
        }
        File file = new File(buyChapterDetailBase.bookPath);
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            toast = ToastUtil.makeText(this.appContext.getApplicationContext(), R.string.novel_common_no_sdcard).setType(2);
        } else if (file.exists() && file.isFile() && file.canRead()) {
            // The name is passed PathCodec-encoded, and shelfSource is passed as the source only
            // when viewPosition is empty, otherwise null.
            NovelBookInfo novelBookInfo = new NovelBookInfo(String.valueOf(buyChapterDetailBase.gid), PathCodec.encode(buyChapterDetailBase.novelName), buyChapterDetailBase.siteId, buyChapterDetailBase.viewPosition, TextUtils.isEmpty(buyChapterDetailBase.viewPosition) ? shelfSource : null, Uri.fromFile(file).getPath(), buyChapterDetailBase.downloadedTime, buyChapterDetailBase.downloadId);
            novelBookInfo.downloadInfo = buyChapterDetailBase.downloadInfo;
            novelBookInfo.sourceTag = buyChapterDetailBase.getSourceTag();
            // toJson runs only after downloadInfo and sourceTag are set.
            novelBookInfo.jsonData = novelBookInfo.toJson();
            // The book is set as current in the reader-side ReaderManager before NovelUtils.init
            // and the bridge ReaderManager opens it.
            app.novel.reader.ReaderManager.getInstance().mCurrentBook = novelBookInfo;
            NovelUtils.init();
            ReaderManager.getInstance(context).openBookInFBReader(context, novelBookInfo, needVerify);
            return;
        } else {
            toast = ToastUtil.makeText(this.appContext.getApplicationContext(), R.string.novel_init_fail).setType(2);
        }
        // Reached only from the two failure branches.
        toast.show(false);
    }

    /**
     * Opens a book by its online data; a null book is ignored.
     */
    public final void openOnlineBook(Context context, OnlineBookInfo onlineBookInfo, String shelfSource, boolean needVerify) {
        if (onlineBookInfo == null) {
            return;
        }
        String gidText = String.valueOf(onlineBookInfo.gid);
        String encodedName = PathCodec.encode(onlineBookInfo.novelName);
        // When encoding yields an empty string, the raw name is used instead.
        if (TextUtils.isEmpty(encodedName)) {
            encodedName = onlineBookInfo.novelName;
        }
        // Type 1 when isOnShelf finds a shelf record for the gid, otherwise 2.
        int bookType = 2;
        if (isOnShelf(onlineBookInfo.gid)) {
            bookType = 1;
        }
        // As in openLocalBook, shelfSource is passed only when viewPosition is empty; the two null
        // arguments sit where openLocalBook's constructor takes the path and download time.
        NovelBookInfo novelBookInfo = new NovelBookInfo(gidText, encodedName, bookType, onlineBookInfo.viewPosition, TextUtils.isEmpty(onlineBookInfo.viewPosition) ? shelfSource : null, onlineBookInfo.novelSrc, null, null, onlineBookInfo.author, onlineBookInfo.coverUrl, onlineBookInfo.newChapter, onlineBookInfo.extraId);
        novelBookInfo.downloadInfo = onlineBookInfo.downloadInfo;
        novelBookInfo.sourceTag = onlineBookInfo.getSourceTag();
        novelBookInfo.jsonData = novelBookInfo.toJson();
        app.novel.reader.ReaderManager.getInstance().mCurrentBook = novelBookInfo;
        NovelUtils.init();
        ReaderManager.getInstance(context).openBookInFBReader(context, novelBookInfo, needVerify);
    }
}
