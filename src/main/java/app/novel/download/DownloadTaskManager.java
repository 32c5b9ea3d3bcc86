/*
 * Looks up, builds and records downloaded-book entries that are keyed by a numeric id, and uses
 * bookshelf membership as the "downloading" or "downloaded" test. URL lookups read
 * SearchBoxDownloadDao records and turn them into NovelBookInfo objects, through buildTask for
 * siteId 1 or buildLocalBook for a file on external storage. addTask and startDownload go the
 * other way: they write a record from a BookInfo whose id is negated. isActiveRecord reads a
 * stored record's siteId, and the result sets the type given to built books. A single lazily
 * created instance also holds the reader's current book.
 */
package app.novel.download;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import com.example.novelaarmerge.R;

import app.model.book.BaseBookInfo;
import app.novel.jsbridge.NovelSkinUtils;
import app.novel.reader.NovelBookInfo;
import app.novel.reader.util.NovelUtils;
import app.novel.reader2.BookShelfManager;
import app.novel.toast.ToastUtil;
import app.reader.bridge.BookInfo;
import app.reader.bridge.ReaderHost;
import app.download.provider.PathCodec;
import app.searchbox.download.SearchBoxDownloadDao;
import ad.feed.model.BuyChapterDetailBase;
import ad.feed.model.OnlineBookInfo;
import app.novel.sdk.download.link.resolve.id.util.UrlIdParser;

import java.io.File;
import java.util.ArrayList;

public class DownloadTaskManager {
    /**
     * Set by getInstance on first use. Because it is public, callers can also assign it directly.
     */
    public static DownloadTaskManager instance;
    /** The book open in the reader, as the reader's player last set it. */
    public BookInfo currentBook;

    /**
     * Replaces currentBook with no checks, so passing null clears it.
     */
    public void setBookInfo(BookInfo bookInfo) {
        this.currentBook = bookInfo;
    }

    /**
     * The outer null check skips locking once the instance exists. The inner check stops two
     * threads that both saw null from each creating an instance.
     */
    public static DownloadTaskManager getInstance() {
        if (instance == null) {
            synchronized (DownloadTaskManager.class) {
                if (instance == null) {
                    instance = new DownloadTaskManager();
                }
            }
        }
        return instance;
    }

    /**
     * Returns the first record for the parsed id, in DAO order, that builds a non-null BookInfo.
     * An empty result gives null. Any exception is printed and also gives null, because bookInfo
     * is still null whenever the loop has not already returned.
     */
    public BookInfo findTaskByUrl(String str) {
        long parseIdFromUrl = UrlIdParser.parseIdFromUrl(str);
        ArrayList<OnlineBookInfo> querySearchBoxDownloadsByGid = SearchBoxDownloadDao.getInstance().querySearchBoxDownloadsByGid(parseIdFromUrl);
        BookInfo bookInfo = null;
        try {
            if (querySearchBoxDownloadsByGid.size() > 0) {
                for (int i = 0; i < querySearchBoxDownloadsByGid.size(); i++) {
                    OnlineBookInfo onlineBookInfo = querySearchBoxDownloadsByGid.get(i);
                    // siteId 1 records are built from their stored fields. All other siteIds need
                    // a readable local file, and buildLocalBook returns null when that check
                    // fails, so the loop moves on to the next record.
                    if (onlineBookInfo.siteId == 1) {
                        bookInfo = buildTask(onlineBookInfo);
                    } else {
                        bookInfo = buildLocalBook(onlineBookInfo);
                    }
                    if (bookInfo != null) {
                        return bookInfo;
                    }
                }
                return bookInfo;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bookInfo;
    }

    /**
     * Returns the first non-null record for the id parsed from the URL, or null when there is
     * none.
     */
    public OnlineBookInfo findRecordByUrl(String str) {
        long parseIdFromUrl = UrlIdParser.parseIdFromUrl(str);
        ArrayList<OnlineBookInfo> querySearchBoxDownloadsByGid = SearchBoxDownloadDao.getInstance().querySearchBoxDownloadsByGid(parseIdFromUrl);
        if (querySearchBoxDownloadsByGid.size() > 0) {
            for (int i = 0; i < querySearchBoxDownloadsByGid.size(); i++) {
                OnlineBookInfo onlineBookInfo = querySearchBoxDownloadsByGid.get(i);
                if (onlineBookInfo != null) {
                    return onlineBookInfo;
                }
            }
            return null;
        }
        return null;
    }

    /**
     * When no ReaderHost is available, the book is returned unchanged and no read progress is
     * applied.
     */
    public BookInfo toTask(BookInfo bookInfo) {
        ReaderHost readerHost = NovelUtils.getReaderHost();
        return readerHost != null ? readerHost.loadReadProgress(bookInfo) : bookInfo;
    }

    /**
     * Checks whether the book is on the shelf, not whether it is being downloaded. A null book or
     * an empty id gives false. An id that parses to 123 is looked up on the shelf as -123.
     */
    public boolean isBookDownloading(BookInfo bookInfo) {
        if (bookInfo == null || TextUtils.isEmpty(bookInfo.id)) {
            return false;
        }
        return BookShelfManager.getInstance(NovelSkinUtils.getAppContext()).isOnShelf(-NovelUtils.parseId(bookInfo.id));
    }

    public void addTask(BookInfo bookInfo) {
        // Records are keyed by the negated book id; type 4 books use -1
        long gid;
        if (bookInfo.type != 4) {
            gid = -NovelUtils.parseId(bookInfo.id);
        } else {
            gid = -1;
        }
        // The lookup uses the positive id while the record stores the negated one. For type 4, gid
        // -1 looks up record 1.
        OnlineBookInfo loadRecord = SearchBoxDownloadDao.getInstance().loadRecord(Math.abs(gid));
        if (loadRecord != null) {
            loadRecord.gid = gid;
        } else {
            // This NovelBookInfo is built only so that fromJson can read the author, cover,
            // chapter and source fields out of extraData for the new record.
            NovelBookInfo novelBookInfo = new NovelBookInfo(bookInfo.id, bookInfo.name, 1, (String) null, bookInfo.tag);
            novelBookInfo.fromJson(bookInfo.extraData);
            loadRecord = new OnlineBookInfo();
            loadRecord.gid = gid;
            loadRecord.novelName = bookInfo.name;
            loadRecord.latestChapter = novelBookInfo.mLastChapter;
            loadRecord.novelSrc = novelBookInfo.directoryUrl;
            loadRecord.coverUrl = novelBookInfo.coverImageUrl;
            loadRecord.downloadInfo = novelBookInfo.downloadInfo;
            loadRecord.author = novelBookInfo.author;
            loadRecord.siteId = 2;
        }
        SearchBoxDownloadDao.getInstance().saveIfAbsent(loadRecord);
    }

    public BookInfo buildFromDetail(BuyChapterDetailBase buyChapterDetailBase) {
        // The type is 1 when the gid has a stored record with siteId 0 or 1, and 2 otherwise.
        // currentCid is passed only when the subtitle is empty; otherwise null is passed in its
        // place.
        NovelBookInfo novelBookInfo = new NovelBookInfo(String.valueOf(buyChapterDetailBase.gid), PathCodec.encode(buyChapterDetailBase.novelName), !getInstance().isActiveRecord(buyChapterDetailBase.gid) ? 2 : 1, buyChapterDetailBase.subtitle, TextUtils.isEmpty(buyChapterDetailBase.subtitle) ? buyChapterDetailBase.currentCid : null, buyChapterDetailBase.bookPath, null, null, buyChapterDetailBase.author, buyChapterDetailBase.coverUrl, buyChapterDetailBase.latestChapter, buyChapterDetailBase.updateTime);
        novelBookInfo.downloadInfo = buyChapterDetailBase.downloadInfo;
        novelBookInfo.shelfTag = buyChapterDetailBase.getFallbackCid();
        novelBookInfo.extraData = novelBookInfo.toJson();
        novelBookInfo.currentChapter = buyChapterDetailBase.getCurrentChapter();
        return novelBookInfo;
    }

    /**
     * Needs external storage in the "mounted" state and a bookPath that names an existing,
     * readable regular file. If either check fails, it shows a short toast and returns null. The
     * record's own siteId becomes the book type.
     */
    public final BookInfo buildLocalBook(OnlineBookInfo onlineBookInfo) {
        Context appContext = NovelSkinUtils.getAppContext();
        File file = new File(onlineBookInfo.bookPath);
        if (!Environment.getExternalStorageState().equals("mounted")) {
            ToastUtil.makeText(appContext.getApplicationContext(), R.string.novel_common_no_sdcard).setDuration(2).show(false);
            return null;
        } else if (file.exists() && file.isFile() && file.canRead()) {
            NovelBookInfo novelBookInfo = new NovelBookInfo(String.valueOf(onlineBookInfo.gid), PathCodec.encode(onlineBookInfo.novelName), onlineBookInfo.siteId, onlineBookInfo.subtitle, onlineBookInfo.currentCid, Uri.fromFile(file).getPath(), onlineBookInfo.downloadedTime, onlineBookInfo.appOutSceneKey);
            novelBookInfo.downloadInfo = onlineBookInfo.downloadInfo;
            novelBookInfo.shelfTag = onlineBookInfo.getFallbackCid();
            novelBookInfo.extraData = novelBookInfo.toJson();
            return novelBookInfo;
        } else {
            ToastUtil.makeText(appContext.getApplicationContext(), R.string.novel_init_fail).setDuration(2).show(false);
            return null;
        }
    }

    /**
     * A missing record counts as inactive. Only siteId 0 or 1 counts as active, so siteId 2
     * records written by addTask or startDownload are inactive.
     */
    public boolean isActiveRecord(long gid) {
        OnlineBookInfo loadRecord = SearchBoxDownloadDao.getInstance().loadRecord(gid);
        if (loadRecord == null) {
            return false;
        }
        return loadRecord.siteId == 1 || loadRecord.siteId == 0;
    }

    /**
     * A null book or a type 4 book writes nothing. Any other book saves a new shelf record with
     * the negated id, siteId 2, type 1 and appOutSceneKey -1, with its shelfTag stored as
     * fallbackCid.
     */
    public void startDownload(BookInfo bookInfo) {
        if (bookInfo != null) {
            long gid = bookInfo.type != 4 ? -NovelUtils.parseId(bookInfo.id) : -1L;
            if (bookInfo.type != 4) {
                OnlineBookInfo onlineBookInfo = new OnlineBookInfo();
                onlineBookInfo.gid = gid;
                onlineBookInfo.novelName = bookInfo.name;
                onlineBookInfo.appOutSceneKey = -1;
                onlineBookInfo.siteId = 2;
                onlineBookInfo.fallbackCid = bookInfo.shelfTag;
                onlineBookInfo.type = 1;
                // Author and cover are copied only from NovelBookInfo. Other BookInfo types leave
                // them unset.
                if (bookInfo instanceof NovelBookInfo) {
                    NovelBookInfo novelBookInfo = (NovelBookInfo) bookInfo;
                    onlineBookInfo.author = novelBookInfo.author;
                    onlineBookInfo.coverUrl = novelBookInfo.coverImageUrl;
                }
                BookShelfManager.getInstance(NovelSkinUtils.getAppContext()).saveBook(onlineBookInfo, true);
            }
        }
    }

    public BookInfo buildTask(OnlineBookInfo onlineBookInfo) {
        // Runs a second DAO lookup on the record's own gid, which decides whether the built book
        // gets type 1 or type 2.
        boolean inactive = !isActiveRecord(onlineBookInfo.gid);
        NovelBookInfo novelBookInfo = new NovelBookInfo(String.valueOf(onlineBookInfo.gid), PathCodec.encode(onlineBookInfo.novelName), inactive ? 2 : 1, onlineBookInfo.subtitle, onlineBookInfo.currentCid, onlineBookInfo.novelSrc, null, null, onlineBookInfo.author, onlineBookInfo.coverUrl, onlineBookInfo.latestChapter, onlineBookInfo.updateTime);
        novelBookInfo.downloadInfo = onlineBookInfo.downloadInfo;
        novelBookInfo.shelfTag = onlineBookInfo.getFallbackCid();
        novelBookInfo.extraData = novelBookInfo.toJson();
        // weight and rating are assigned after extraData has already been filled from toJson.
        novelBookInfo.weight = onlineBookInfo.weight;
        novelBookInfo.rating = onlineBookInfo.rating;
        return novelBookInfo;
    }

    /** 即 isBookDownloading：书是否已在书架 */
    public boolean isDownloaded(BookInfo bookInfo) {
        // Delegates fully, so a null book or an empty id gives false here as well.
        return isBookDownloading(bookInfo);
    }
}
