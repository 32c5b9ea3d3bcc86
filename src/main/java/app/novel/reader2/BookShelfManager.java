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
    public static final boolean DEBUG;
    public static volatile BookShelfManager instance;
    public Context appContext;

    static {
        new NovelModuleLoader();
        // "& true" leaves skinEnabled unchanged; DEBUG simply mirrors it.
        DEBUG = NovelSkinUtils.skinEnabled & true;
    }

    public BookShelfManager(Context context) {
        new BookShelfListener(this);
        this.appContext = context.getApplicationContext();
    }

    /**
     * Double-checked locking on a volatile field. Only the application context is held, so an
     * Activity passed in the first call is not retained.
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
     * Type 1 and type 0 both count as on the shelf; no record or any other type means not on the
     * shelf.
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
     * Stores the gid's book type in prefs, then upserts the record. It resets status to 0 and
     * stamps the refresh time. A null book is ignored.
     */
    public void saveBook(OnlineBookInfo onlineBookInfo, boolean z) {
        if (onlineBookInfo == null) {
            return;
        }
        long j = onlineBookInfo.gid;
        String str = BaseBookInfo.isOutOfRange(j) ? "pirated" : "legal";
        NovelPrefs.saveBookType("" + j, str);
        SearchBoxDownloadDao.getInstance().saveBook(onlineBookInfo, z, true);
        SearchBoxDownloadDao.getInstance().updateBookNeedNew(j, 0);
        RefreshTimeStore.getInstance(this.appContext).saveRefreshTime();
    }

    /**
     * Returns an empty list when no books are stored. author carries extraId as text, and
     * description carries the reading position.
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
     * Expects JSON whose "data" field holds an intent URI. Malformed JSON or URI ends silently; a
     * missing or non-positive gid also ends without saving.
     */
    public void handleDownloadStory(String str) {
        if (TextUtils.isEmpty(str)) {
            return;
        }
        Intent intent = null;
        try {
            String string = new JSONObject(str).getString("data");
            if (!TextUtils.isEmpty(string)) {
                intent = Intent.parseUri(string, 0);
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
        String stringExtra = intent.getStringExtra("download_url");
        String stringExtra2 = intent.getStringExtra("gid");
        String stringExtra3 = intent.getStringExtra("filename");
        String stringExtra4 = intent.getStringExtra("cover_url");
        String stringExtra5 = intent.getStringExtra("cpsrc");
        String stringExtra6 = intent.getStringExtra("newchapter");
        String stringExtra7 = intent.getStringExtra("card");
        String stringExtra8 = intent.getStringExtra("position");
        String stringExtra9 = intent.getStringExtra("progress");
        long parseLongSafe = NovelUtils.parseLongSafe(stringExtra2);
        Float valueOf;
        try {
            valueOf = TextUtils.isEmpty(stringExtra9) ? null : Float.valueOf(Float.parseFloat(stringExtra9));
        } catch (NumberFormatException e4) {
            if (DEBUG) {
                e4.printStackTrace();
            }
            return;
        }
        if (parseLongSafe <= 0) {
            return;
        }
        // This intent is never sent; its toURI form is kept as the book's downloadInfo for later
        // use.
        Intent intent2 = new Intent("com.baidu.searchbox.action.DOWNLOADSTORY");
        intent2.setPackage(this.appContext.getPackageName());
        intent2.putExtra("card", stringExtra7);
        intent2.putExtra("download_url", stringExtra);
        intent2.putExtra("gid", stringExtra2);
        OnlineBookInfo onlineBookInfo = new OnlineBookInfo();
        onlineBookInfo.gid = parseLongSafe;
        onlineBookInfo.novelName = stringExtra3;
        onlineBookInfo.newChapter = stringExtra6;
        onlineBookInfo.novelSrc = stringExtra5;
        onlineBookInfo.coverUrl = stringExtra4;
        onlineBookInfo.downloadInfo = intent2.toURI();
        // -1 marks that no download has been started for this entry.
        onlineBookInfo.downloadId = -1L;
        onlineBookInfo.viewPosition = stringExtra8;
        onlineBookInfo.progress = valueOf;
        getInstance(this.appContext).saveBook(onlineBookInfo, true);
    }

    public boolean addToShelf(BookInfo bookInfo) {
        OnlineBookInfo shelfBook = toShelfBook(bookInfo);
        if (shelfBook == null) {
            return false;
        }
        // siteId 2 separates books added from the reader bridge from online (1) and local (0)
        // records.
        shelfBook.siteId = 2;
        getInstance(this.appContext).saveBook(shelfBook, true);
        return true;
    }

    /**
     * Unlike addToShelf, an existing record is left unchanged and siteId is not set.
     */
    public boolean addHijackToShelf(BookInfo bookInfo) {
        OnlineBookInfo shelfBook = toShelfBook(bookInfo);
        if (shelfBook == null) {
            return false;
        }
        long j = shelfBook.gid;
        String str = BaseBookInfo.isOutOfRange(j) ? "pirated" : "legal";
        NovelPrefs.saveBookType("" + j, str);
        SearchBoxDownloadDao.getInstance().saveIfAbsent(shelfBook);
        SearchBoxDownloadDao.getInstance().updateBookNeedNew(j, 0);
        RefreshTimeStore.getInstance(this.appContext).saveRefreshTime();
        return true;
    }

    /**
     * Returns null unless bookId, novelName and cid are all non-empty. A non-hijack book also
     * needs extraJson. Malformed JSON returns null too.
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
            // Hijack books get bookType 3. Their chapter and site data travel in hijackExtra, and
            // extraJson is always {"public_status":"1"}.
            if (bookInfo.hijack) {
                onlineBookInfo.bookType = 3;
                onlineBookInfo.author = bookInfo.author;
                onlineBookInfo.coverUrl = bookInfo.coverUrl;
                onlineBookInfo.hijack = true;
                JSONObject jSONObject = new JSONObject();
                jSONObject.put("hijack_current_chapter_title", bookInfo.hijackChapterTitle);
                jSONObject.put("hijack_jsparam", bookInfo.hijackJsParam);
                jSONObject.put("hijack_website_url", bookInfo.hijackWebsiteUrl);
                jSONObject.put("hijack_chapter_id", bookInfo.chapterId);
                // hijackid is null when the chapter cache has no entry for this gid.
                jSONObject.put("hijackid", ChapterCache.getInstance().hijackIds.get(String.valueOf(onlineBookInfo.gid)));
                onlineBookInfo.hijackExtra = jSONObject.toString();
                onlineBookInfo.novelName = bookInfo.novelName;
                onlineBookInfo.novelSrc = bookInfo.novelSrc;
                onlineBookInfo.hijackChapterId = bookInfo.chapterId;
                JSONObject jSONObject2 = new JSONObject();
                jSONObject2.put("public_status", "1");
                onlineBookInfo.extraJson = jSONObject2.toString();
                return onlineBookInfo;
            } else if (TextUtils.isEmpty(bookInfo.extraJson)) {
                return null;
            } else {
                // Missing keys in extraJson give empty strings from optString, not null.
                onlineBookInfo.bookType = 2;
                if (!TextUtils.isEmpty(bookInfo.extraJson)) {
                    JSONObject jSONObject3 = new JSONObject(bookInfo.extraJson);
                    onlineBookInfo.novelSrc = jSONObject3.optString("cpsrc");
                    onlineBookInfo.coverUrl = jSONObject3.optString("image");
                    onlineBookInfo.author = jSONObject3.optString("author");
                }
                return onlineBookInfo;
            }
        } catch (JSONException e2) {
            NovelLog.logStackTrace("NovelBookShelfManager");
            return null;
        }
    }

    /**
     * Opens a shelf entry by gid string. The steps run in this order: reader-item status gate, the
     * "-1" download-task branch, then the database lookup. Every Throwable from the lookup and
     * open steps is swallowed, and printed only when DEBUG is set.
     */
    public void openBook(Context context, String str, String str2, int i, String str3, String str4, String str5, String str6, boolean z, String str7) {
        boolean z2;
        // Recorded before the empty check, so a click with an empty gid is still logged.
        AdHelper.recordShelfEvent(str2, i, str);
        if (TextUtils.isEmpty(str)) {
            return;
        }
        boolean z3 = true;
        ArrayList<ReaderItemConfig> queryAllReaderItems = SearchBoxDownloadDao.getInstance().listVisibleDownloads();
        if (queryAllReaderItems.size() > 0) {
            Iterator<ReaderItemConfig> it = queryAllReaderItems.iterator();
            while (true) {
                if (!it.hasNext()) {
                    z2 = false;
                    break;
                }
                ReaderItemConfig next = it.next();
                if (NovelUtils.parseLongSafe(str) == next.gid) {
                    // Only status 200 lets the book open normally; anything else goes to the novel home
                    if (next.downloadStatus != 190 && next.downloadStatus == 200) {
                        z2 = false;
                    } else {
                        z2 = true;
                    }
                    if (z2) {
                        Intent intent = new Intent(this.appContext, NovelHomeActivity.class);
                        intent.putExtra("invoke_fragment", "DiscoveryNovelHomeFragment");
                        intent.putExtra("key_novel_from_params", "0_0");
                        intent.setPackage(this.appContext.getPackageName());
                        app.net.callback.NovelActivityUtils.startActivityFromContext(this.appContext, intent);
                    }
                    break;
                }
            }
            if (z2) {
                return;
            }
        }
        // Ids ending in "-1" are not looked up by gid. They go through the download task found by
        // this id and only queue a summary; no reader is opened.
        if (str == null || !str.endsWith("-1")) {
            z3 = false;
        }
        int i2 = 0;
        if (z3) {
            BookInfo findTaskByUrl = DownloadTaskManager.getInstance().findTaskByUrl(str);
            BookSummary bookSummary = new BookSummary();
            bookSummary.bookId = str;
            bookSummary.source = str3;
            // Empty caller values are filled from the matching download task; non-empty caller
            // values are kept.
            if (findTaskByUrl instanceof NovelBookInfo) {
                if (TextUtils.isEmpty(str5)) {
                    str5 = ((NovelBookInfo) findTaskByUrl).author;
                }
                String str8 = str5;
                if (TextUtils.isEmpty(str6)) {
                    str6 = ((NovelBookInfo) findTaskByUrl).coverImageUrl;
                }
                if (TextUtils.isEmpty(str4)) {
                    str4 = findTaskByUrl.novelName;
                }
                str5 = str8;
            }
            bookSummary.author = str5;
            bookSummary.title = str4;
            bookSummary.lastChapter = str6;
            bookSummary.summary = str7;
            DownloadDispatcher.Queue.instance.Sender.addSummary(bookSummary, "shelf");
            return;
        }
        try {
            ArrayList<OnlineBookInfo> querySearchBoxDownloadsByGid = SearchBoxDownloadDao.getInstance().querySearchBoxDownloadsByGid(NovelUtils.parseLongSafe(str));
            // Status is reset to 0 before opening, even when no record exists for this gid.
            SearchBoxDownloadDao.getInstance().updateBookNeedNew(NovelUtils.parseLongSafe(str), 0);
            // With exactly one record, siteId 1 opens online and any other siteId opens the local
            // file.
            if (querySearchBoxDownloadsByGid.size() == 1) {
                OnlineBookInfo onlineBookInfo = querySearchBoxDownloadsByGid.get(0);
                int siteId = onlineBookInfo.siteId;
                TextUtils.isEmpty(str2);
                if (siteId == 1) {
                    openOnlineBook(context, onlineBookInfo, str3, z);
                    return;
                } else {
                    openLocalBook(context, onlineBookInfo, str3, z);
                    return;
                }
            } else if (querySearchBoxDownloadsByGid.size() > 1) {
                // With several records, a siteId 1 record wins over a siteId 0 record. If neither
                // exists, nothing opens.
                for (int i3 = 0; i3 < querySearchBoxDownloadsByGid.size(); i3++) {
                    if (querySearchBoxDownloadsByGid.get(i3).siteId == 1) {
                        TextUtils.isEmpty(str2);
                        openOnlineBook(context, querySearchBoxDownloadsByGid.get(i3), str3, z);
                        return;
                    }
                }
                while (true) {
                    if (i2 >= querySearchBoxDownloadsByGid.size()) {
                        return;
                    }
                    if (querySearchBoxDownloadsByGid.get(i2).siteId == 0) {
                        TextUtils.isEmpty(str2);
                        openLocalBook(context, querySearchBoxDownloadsByGid.get(i2), str3, z);
                        return;
                    }
                    i2++;
                }
            } else {
                "personal_card_recommend".equals(str2);
                TextUtils.isEmpty(str2);
                // No record: a transient online book with cid "0" is opened without being saved.
                // str7 is parsed as its extraId.
                OnlineBookInfo onlineBookInfo2 = new OnlineBookInfo();
                onlineBookInfo2.cid = "0";
                onlineBookInfo2.gid = NovelUtils.parseLongSafe(str);
                onlineBookInfo2.novelName = str4;
                onlineBookInfo2.author = str5;
                onlineBookInfo2.coverUrl = str6;
                onlineBookInfo2.extraId = NovelUtils.parseLongSafe(str7);
                openOnlineBook(context, onlineBookInfo2, str3, z);
            }
        } catch (Throwable th) {
            if (DEBUG) {
                th.printStackTrace();
            }
        }
    }

    /**
     * Requires a non-null bookPath. It shows the no-sdcard toast unless external storage is
     * "mounted". It shows the init-fail toast unless the path is an existing, readable regular
     * file.
     */
    public final void openLocalBook(Context context, BuyChapterDetailBase buyChapterDetailBase, String str, boolean z) {
        ToastUtil durationType;
        if (buyChapterDetailBase == null || buyChapterDetailBase.bookPath == null) {
            return;
        }
        File file = new File(buyChapterDetailBase.bookPath);
        if (!Environment.getExternalStorageState().equals("mounted")) {
            durationType = ToastUtil.makeText(this.appContext.getApplicationContext(), R.string.novel_common_no_sdcard).setType(2);
        } else if (file.exists() && file.isFile() && file.canRead()) {
            // The source tag is passed only when no reading position is saved, so a saved position
            // takes precedence.
            NovelBookInfo novelBookInfo = new NovelBookInfo(String.valueOf(buyChapterDetailBase.gid), PathCodec.encode(buyChapterDetailBase.novelName), buyChapterDetailBase.siteId, buyChapterDetailBase.viewPosition, TextUtils.isEmpty(buyChapterDetailBase.viewPosition) ? str : null, Uri.fromFile(file).getPath(), buyChapterDetailBase.downloadedTime, buyChapterDetailBase.downloadId);
            novelBookInfo.downloadInfo = buyChapterDetailBase.downloadInfo;
            novelBookInfo.sourceTag = buyChapterDetailBase.getSourceTag();
            novelBookInfo.jsonData = novelBookInfo.toJson();
            // The session's current book is set before the reader is prepared and opened.
            app.novel.reader.ReaderManager.getInstance().mCurrentBook = novelBookInfo;
            NovelUtils.init();
            ReaderManager.getInstance(context).openBookInFBReader(context, novelBookInfo, z);
            return;
        } else {
            durationType = ToastUtil.makeText(this.appContext.getApplicationContext(), R.string.novel_init_fail).setType(2);
        }
        durationType.show(false);
    }

    public final void openOnlineBook(Context context, OnlineBookInfo onlineBookInfo, String str, boolean z) {
        if (onlineBookInfo == null) {
            return;
        }
        String valueOf = String.valueOf(onlineBookInfo.gid);
        String encode = PathCodec.encode(onlineBookInfo.novelName);
        // Falls back to the raw name when encoding yields an empty string.
        if (TextUtils.isEmpty(encode)) {
            encode = onlineBookInfo.novelName;
        }
        // The reader receives 1 for books on the shelf and 2 otherwise.
        int i = 2;
        if (isOnShelf(onlineBookInfo.gid)) {
            i = 1;
        }
        NovelBookInfo novelBookInfo = new NovelBookInfo(valueOf, encode, i, onlineBookInfo.viewPosition, TextUtils.isEmpty(onlineBookInfo.viewPosition) ? str : null, onlineBookInfo.novelSrc, null, null, onlineBookInfo.author, onlineBookInfo.coverUrl, onlineBookInfo.newChapter, onlineBookInfo.extraId);
        novelBookInfo.downloadInfo = onlineBookInfo.downloadInfo;
        novelBookInfo.sourceTag = onlineBookInfo.getSourceTag();
        // toJson is called last, after downloadInfo and sourceTag are assigned.
        novelBookInfo.jsonData = novelBookInfo.toJson();
        app.novel.reader.ReaderManager.getInstance().mCurrentBook = novelBookInfo;
        NovelUtils.init();
        ReaderManager.getInstance(context).openBookInFBReader(context, novelBookInfo, z);
    }
}
