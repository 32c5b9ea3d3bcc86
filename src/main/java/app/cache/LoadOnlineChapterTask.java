/*
 * Loads one chapter of an online book into a PageModelList, either by reopening a staged native
 * cache file or by having the page holder's PageLoader fetch the chapter and then parsing the
 * fetched text into a ZLTextModel. Most outcomes record a ChapterStatus segment for chapterIndex
 * through addSegment and then report a numeric code through postEvent: 0 for a ready chapter, and
 * other codes for data, write, site, login, pay and introduce failures. After the loader has run,
 * most branches also call release, which asks the ShiftPageViewController to refresh its UI. The
 * constructor sets book, chapterIndex, readMode and chapterService, and loadContent reads them.
 * loadContent may rewrite readMode from 3 to 0 during a run.
 */
package app.cache;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;

import org.geometerplus.fbreader.Paths;
import org.geometerplus.fbreader.book.Book;
import org.geometerplus.fbreader.bookmodel.NativeBookModel;
import org.geometerplus.zlibrary.core.filesystem.ZLFile;
import org.geometerplus.zlibrary.text.model.ZLTextModel;
import org.json.JSONException;
import org.json.JSONObject;

import app.data.store.cache.disk.CacheFiles;
import app.data.store.cache.disk.CacheListener;
import app.data.store.cache.disk.PageLoader;
import app.reader.performance.PerformanceTracker;

import app.common.util.text.ChapterSourceStrings;

import app.reader.bridge.BookInfo;
import app.reader.bridge.BookInfo2;
import app.reader.bridge.PageGroup;
import app.reader.bridge.ReadRecord;
import app.reader.bridge.ReaderHolder;
import app.reader.bridge.ReaderManager;
import app.reader.menu.ReaderHelper;
import app.reader.tail.Logger2;

import org.geometerplus.fbreader.bookmodel.BookModel;
import app.reader.cache.ChapterCache;
import app.reader.ui.ReaderController;
import app.reader.ui.VoicePlaybackState;
import app.cache2.ChapterDirectory;
import app.cache2.ChapterItem2;
import app.cache2.ChapterStatus;
import app.cache2.PageModelList;
import app.reader.view.ShiftPageViewController;

/**
 * A single-chapter load job; context, needsRefresh, postEvent, md5Hash and ensureDirectories are
 * used unqualified and so come from CacheFiles or its ancestors.
 */
public class LoadOnlineChapterTask extends CacheFiles {
    public Book book;
    /**
     * A value of 3 blocks the staged-cache shortcut unless forceReload is set, and it is sent to
     * the loader as 0.
     */
    public int readMode;
    public int chapterIndex;
    /**
     * Receives the parsed models and status segments; a null value is checked only after the first
     * two failure branches.
     */
    public PageModelList chapterService;

    /**
     * Checks its inputs, tries the staged native cache, then asks the PageLoader to fetch the
     * chapter and branches on its resultCode; each branch ends with a return, and status 1 and
     * unknown codes fall through to a data error at the end.
     */
    @Override
    public void loadContent() {
        Logger2.debugWithTag("ReaderStart", "s3-2 - LoadOnlineChapterServiceTask");
        // Runs before any cache name or file below is built or read.
        ensureDirectories();

        PageHolder pageHolder = app.browser.model.ReaderHelper.getPageHolder(context);
        // With no page holder there is no loader to fetch with, so the chapter is marked as a data
        // error at once.
        if (pageHolder == null) {
            chapterService.addSegment(chapterIndex, 1, ChapterStatus.FAILED_NETWORK_DATA_ERROR);
            postEvent(1, chapterIndex);
            return;
        }

        PageLoader pageLoader = pageHolder.pageData;
        if (pageLoader == null) {
            chapterService.addSegment(chapterIndex, 1, ChapterStatus.FAILED_NETWORK_DATA_ERROR);
            postEvent(1, chapterIndex);
            return;
        }

        // With no service there is no list to hold a segment, so only the failure event is posted.
        if (chapterService == null) {
            postEvent(1, chapterIndex);
            return;
        }

        Book book = this.book;
        // The novel id goes into every cache file name built below, so a book without one cannot
        // be cached or fetched.
        if (book == null || TextUtils.isEmpty(book.getNovelId())) {
            chapterService.addSegment(chapterIndex, 1, ChapterStatus.FAILED_NETWORK_DATA_ERROR);
            postEvent(1, chapterIndex);
            return;
        }

        PageModelList dir = chapterService;
        ChapterDirectory directory = dir.directory;
        if (directory == null) {
            dir.addSegment(chapterIndex, 1, ChapterStatus.FAILED_NETWORK_DATA_ERROR);
            postEvent(1, chapterIndex);
            return;
        }

        // Guards getChapter; with 10 chapters, indexes 0 to 9 pass and 10 or -1 are rejected.
        if (chapterIndex < 0 || chapterIndex >= directory.chapters.size()) {
            dir.addSegment(chapterIndex, 1, ChapterStatus.FAILED_NETWORK_DATA_ERROR);
            postEvent(1, chapterIndex);
            return;
        }

        ChapterItem2 chapterItem = directory.getChapter(chapterIndex);
        // The staging name is derived from the read type, novel id, index and the MD5 of
        // chapterId, so the same chapter yields the same name and can be compared with the source
        // stored in dir.
        String contentHash = md5Hash(chapterItem.chapterId);
        String stagingName = CacheFiles.buildFullName(book.getReadType(), book.getNovelId(), chapterIndex, contentHash);

        // Try the native cache first when the staged source matches or the flag asks for it
        if (stagingName.equals(dir.getChapterSource(chapterIndex, 1)) && readMode != 3 || ReaderHelper.forceReload) {
            // Because && binds tighter than ||, forceReload alone opens this branch even in read
            // mode 3; it is cleared at once so it forces only one attempt.
            ReaderHelper.forceReload = false;
            Book cachedBook = new Book(null, stagingName);
            NativeBookModel cachedModel = new NativeBookModel(cachedBook, false);
            ReaderController controller = (ReaderController) ReaderHolder.Singleton.current;
            // mInit shows the native model opened; if it is false, the code goes on to a network
            // fetch with usingCache set to false.
            if (cachedModel.mInit) {
                recordStartParams(true, chapterIndex);
                ZLTextModel model = cachedModel.getTextModel();
                dir.addModel(chapterIndex, 1, model, this.book.getReadType(), stagingName, null);
                dir.addSegment(chapterIndex, 1, ChapterStatus.READY);
                postEvent(0, chapterIndex);
                if (controller != null) {
                    controller.usingCache = true;
                    // The open is recorded only when the helper has no count yet for this chapter,
                    // so repeated cache hits are not counted again.
                    if (ReaderHelper.getOpenCount(chapterIndex) <= 0) {
                        ReaderHelper.recordChapterOpen("" + controller.book.getNovelId(),
                                chapterItem.chapterId, chapterIndex);
                    }
                }
                return;
            }
            if (controller != null) {
                controller.usingCache = false;
            }
            recordStartParams(false, chapterIndex);
        }

        BookInfo bookInfo = this.book.createBookInfo();
        // Mode 3 is not passed to the loader; because the field itself is rewritten, a later run
        // of this object would no longer skip the staged cache.
        if (readMode == 3) {
            readMode = 0;
        }
        bookInfo.readMode = readMode;

        // Prefers the download name and falls back to the chapter id when downloadInfo is null or
        // its name is empty.
        String chapterName = (chapterItem.downloadInfo != null && !TextUtils.isEmpty(chapterItem.downloadInfo.name))
                ? chapterItem.downloadInfo.name
                : chapterItem.chapterId;
        ReadRecord record = new ReadRecord(chapterName, chapterItem.chapterName, null,
                chapterItem.extraInfo, chapterIndex, chapterItem.sourceId);
        record.chapterNumber = chapterItem.chapterIndex;
        ReaderHelper.setChapterRef(record, chapterItem);
        BookInfo2 recordInfo = record.bookInfo;
        if (recordInfo != null) {
            // Tags the request record with the staging name so the loaded record refers to the
            // same cache entry.
            recordInfo.id = stagingName;
        }

        pageLoader.requestLoad(bookInfo, new PageGroup(directory.bookId, directory.completed, directory.extraTag),
                record, false);

        // The result is read from the loader fields right after this call; when a refresh is
        // pending, the result is ignored, no segment is recorded, and code 3 is posted only if the
        // chapter is the one currently shown.
        if (needsRefresh) {
            if (chapterIndex == ReaderManager.getInstance(context).getCurrentChapterIndex()) {
                postEvent(3, chapterIndex);
            }
            return;
        }

        // Codes handled below: 0 success, 2 site error, 3 login, 4 pay, 5 introduce, 6 silent, 7
        // event 8; 1 and any other code end as a data error.
        int status = pageLoader.resultCode;
        if (status == 0) {
            Object[] args = pageLoader.results;
            // A success is usable only when the first result is a ReadRecord.
            if (args == null || args.length <= 0 || !(args[0] instanceof ReadRecord)) {
                dir.addSegment(chapterIndex, 1, ChapterStatus.FAILED_NETWORK_DATA_ERROR);
                release();
                postEvent(1, chapterIndex);
                return;
            }

            ReadRecord recordFromLoad = (ReadRecord) args[0];
            String recordId = recordFromLoad.recordId;
            if (TextUtils.isEmpty(recordId)) {
                dir.addSegment(chapterIndex, 1, ChapterStatus.FAILED_NETWORK_DATA_ERROR);
                release();
                postEvent(1, chapterIndex);
                return;
            }

            // The final name hashes recordId instead of chapterId, so it can differ from the
            // staging name and names the file the parsed model is filed under.
            String finalHash = md5Hash(recordId);
            String finalPath = CacheFiles.buildFullName(book.getReadType(), book.getNovelId(),
                    chapterIndex, finalHash);
            boolean usedNativeCache = false;
            String extraJson = recordFromLoad.extraJson;
            if (!TextUtils.isEmpty(extraJson)) {
                try {
                    // Malformed JSON is logged and leaves the flag false, so the content is parsed
                    // from text instead.
                    usedNativeCache = new JSONObject(extraJson).optBoolean("use_native_cache", false);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            if (usedNativeCache) {
                Book nativeBook = new Book(null, finalPath);
                NativeBookModel nativeModel = new NativeBookModel(nativeBook, false);
                boolean loadedNative;
                // If the native model for the final name opens, it is used directly and the
                // downloaded text is not written or parsed.
                if (nativeModel.mInit) {
                    ZLTextModel model = nativeModel.getTextModel();
                    dir.addModel(chapterIndex, 1, model, book.getReadType(), finalPath, null);
                    dir.addSegment(chapterIndex, 1, ChapterStatus.READY);
                    postEvent(0, chapterIndex);
                    loadedNative = true;
                } else {
                    // Drop the stale timestamp so the native cache gets rebuilt
                    String path = Paths.getFileName(Paths.cacheDirectory(), finalPath);
                    // The timestamp file sits in a folder keyed by cacheKeyFor of the cache path
                    // for finalPath.
                    File timestampFile = new File(ChapterSourceStrings.buildPath(ChapterSourceStrings.cacheKeyFor(path), File.separator, "timestamp"));
                    if (timestampFile.exists()) {
                        timestampFile.delete();
                    }
                    loadedNative = false;
                }

                // When the native load fails, control falls through to parsing the downloaded
                // content.
                if (loadedNative) {
                    release();
                    return;
                }
            }

            String source = chapterItem.chapterName;
            String content = recordFromLoad.detailContent;
            // Records of book type 4 are kept out of the memory cache; all other types are stored.
            if (bookInfo.type != 4) {
                ChapterCache.getInstance().putRecordToMemory(recordFromLoad);
            }

            // The temporary file is named after the current time in milliseconds, so each run
            // normally gets its own file.
            String modelPath = String.valueOf(System.currentTimeMillis());
            int writeResult = CacheFiles.writeCacheFile(modelPath, source, content);
            if (writeResult < 0) {
                CacheFiles.deleteTempFile(modelPath);
                // A result of -2 posts code 4; any other negative result posts code 1; both delete
                // the temp file and record a data error.
                if (writeResult == -2) {
                    dir.addSegment(chapterIndex, 1, ChapterStatus.FAILED_NETWORK_DATA_ERROR);
                    postEvent(4, chapterIndex);
                    release();
                } else {
                    dir.addSegment(chapterIndex, 1, ChapterStatus.FAILED_NETWORK_DATA_ERROR);
                    postEvent(1, chapterIndex);
                    release();
                }
                return;
            }

            ZLTextModel model = null;
            Book fileBook = new Book(ZLFile.createFileByPath(CacheFiles.tempFilePath(modelPath)), finalPath);
            try {
                // Any exception during parsing is caught, the temp file is removed, and the
                // chapter fails with code 4.
                model = BookModel.load(fileBook, true).getTextModel();
            } catch (Exception e) {
                CacheFiles.deleteTempFile(modelPath);
                dir.addSegment(chapterIndex, 1, ChapterStatus.FAILED_NETWORK_DATA_ERROR);
                postEvent(4, chapterIndex);
                release();
                return;
            }

            // The temporary file is only needed while the model is parsed
            CacheFiles.deleteTempFile(modelPath);
            // A null model after a normal parse counts as a data error; a non-null one first
            // updates the directory entry with the loaded record, then is filed under finalPath.
            if (model != null) {
                directory.updateChapterAt(chapterIndex, recordFromLoad, source,
                        recordFromLoad.extraJson, -1L, this.book.getReadType(),
                        chapterItem.updateEncryptType(), recordFromLoad.status);
                dir.addModel(chapterIndex, 1, model, this.book.getReadType(), finalPath, null);
                dir.addSegment(chapterIndex, 1, ChapterStatus.READY);
                postEvent(0, chapterIndex);
                release();
                return;
            }
            dir.addSegment(chapterIndex, 1, ChapterStatus.FAILED_NETWORK_DATA_ERROR);
            release();
            postEvent(1, chapterIndex);
            return;
        }
        // A site failure records a site-error segment and posts code 2.
        if (status == 2) {
            dir.addSegment(chapterIndex, 1, ChapterStatus.FAILED_NETWORK_SITE_ERROR);
            postEvent(2, chapterIndex);
            release();
            return;
        }
        if (status == 3) {
            Object[] args = pageLoader.results;
            if (args != null && args.length > 0 && args[0] instanceof ReadRecord) {
                ReadRecord recordFromLoad = (ReadRecord) args[0];
                // The chapter index (the record's index) is set before saving, so the saved
                // record carries the index.
                recordFromLoad.chapterIndex = recordFromLoad.pageIndex = chapterIndex;
                // The record is kept so the login screen for this chapter can use it; the segment
                // is recorded whether or not a record came back.
                dir.putRecord(recordFromLoad);
            }
            dir.addSegment(chapterIndex, 1, ChapterStatus.FAILED_LOGIN_ERROR);
            Logger2.debugWithTag("ShiftPageViewController", "failed login:" + chapterIndex);
            postEvent(5, chapterIndex);
            release();
            return;
        }
        if (status == 4) {
            Object[] args = pageLoader.results;
            if (args != null && args.length > 0 && args[0] instanceof ReadRecord) {
                ReadRecord recordFromLoad = (ReadRecord) args[0];
                // Same handling as the login case; the chapter index is stamped before the record
                // is stored.
                recordFromLoad.chapterIndex = recordFromLoad.pageIndex = chapterIndex;
                dir.putRecord(recordFromLoad);
            }
            dir.addSegment(chapterIndex, 1, ChapterStatus.FAILED_PAY_ERROR);
            Logger2.debugWithTag("ShiftPageViewController", "failed pay chapter:" + chapterIndex);
            postEvent(6, chapterIndex);
            release();
            return;
        }
        if (status == 5) {
            Object[] args = pageLoader.results;
            if (args != null && args.length > 0 && args[0] instanceof ReadRecord) {
                ReadRecord recordFromLoad = (ReadRecord) args[0];
                // Same pattern for an introduce result; the log line runs only when a record was
                // present.
                recordFromLoad.chapterIndex = recordFromLoad.pageIndex = chapterIndex;
                dir.putRecord(recordFromLoad);
                Logger2.debugWithTag("ShiftPageViewController", "failed introduce chapter:" + chapterIndex);
            }
            dir.addSegment(chapterIndex, 1, ChapterStatus.FAILED_INTRODUCE_ERROR);
            postEvent(7, chapterIndex);
            release();
            return;
        }
        // Status 6 records no segment and posts no event; it only refreshes the view.
        if (status == 6) {
            release();
            return;
        }
        // Status 7 posts code 8 but records no segment.
        if (status == 7) {
            postEvent(8, chapterIndex);
            release();
            return;
        }
        // Expects args[0] url and args[1] title as strings, with an optional Integer count
        // (default -1), an optional Integer type (default 0), and optional JSON text at args[4]
        // for types 2 and 3; for example, {"u","t",5,2,"{}"} stores count 5, page type 2 and feeds
        // "{}" to voice playback.
        if (status == 1) {
            Object[] args = pageLoader.results;
            boolean cachedSuccess = false;
            if (args != null && args.length > 1 && args[0] instanceof String && args[1] instanceof String) {
                String url = (String) args[0];
                String title = (String) args[1];
                int count = -1;
                if (args.length > 2 && args[2] instanceof Integer) {
                    count = (Integer) args[2];
                }
                int type = 0;
                if (args.length > 3 && args[3] instanceof Integer) {
                    type = (Integer) args[3];
                }
                if (type == 2 || type == 3) {
                    if (args.length > 4 && args[4] instanceof String) {
                        String resultJson = (String) args[4];
                        if (!TextUtils.isEmpty(resultJson)) {
                            VoicePlaybackState.instance.addText(resultJson);
                        }
                    }
                    if (chapterIndex >= 0) {
                        VoicePlaybackState.instance.highlightPage(chapterIndex);
                    }
                }

                if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(title)) {
                    app.novel.reader.core.menu.ReaderHelper.currentUrl = url;
                    app.novel.reader.core.menu.ReaderHelper.titleText = title;
                    ReaderHelper.count = count;
                    ReaderHelper.pageType = type;
                    cachedSuccess = true;
                }
            }
            // Missing or empty url or title clears the helper fields, so stale values from an
            // earlier chapter are not left behind.
            if (!cachedSuccess) {
                app.novel.reader.core.menu.ReaderHelper.currentUrl = null;
                app.novel.reader.core.menu.ReaderHelper.titleText = null;
                ReaderHelper.count = -1;
                ReaderHelper.pageType = 0;
            }
        }

        // Reached by status 1 and by any unlisted code, so even a filled status 1 result leaves
        // the chapter marked as a data error.
        dir.addSegment(chapterIndex, 1, ChapterStatus.FAILED_NETWORK_DATA_ERROR);
        release();
        postEvent(1, chapterIndex);
    }

    /**
     * Stores the inputs only; no loading happens until loadContent runs.
     */
    public LoadOnlineChapterTask(Context context, String path, Book book, int chapterIndex, int readMode,
                                 PageModelList service, CacheListener listener) {
        super(context, path, listener);
        this.book = book;
        this.chapterIndex = chapterIndex;
        this.readMode = readMode;
        this.chapterService = service;
    }

    /**
     * Refreshes only when a ShiftPageViewController instance exists.
     */
    public void release() {
        ShiftPageViewController viewController = ShiftPageViewController.getInstance();
        if (viewController != null) {
            viewController.refreshOnUi();
        }
    }

    /**
     * Sends parameters such as {"chapterIndex":5,"useCache":true} only while the reader start has
     * not yet been tracked; a JSON error is logged and nothing is sent.
     */
    public final void recordStartParams(boolean useCache, int chapterIndex) {
        if (!PerformanceTracker.readerStarted) {
            try {
                JSONObject params = new JSONObject();
                params.put("chapterIndex", chapterIndex);
                params.put("useCache", useCache);
                app.novel.reader.core.menu.ReaderHelper.callDanmuMethod("start_reader_params", params.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
