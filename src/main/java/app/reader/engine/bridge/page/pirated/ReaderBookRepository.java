/*
 * Holds the book being read, its chapter and page model and cached source-site extra state in one
 * shared instance, and turns chapter data into parsed text models. A PageGroup is built into a
 * main ChapterDirectory and, when the book uses source-site reading mode, a parallel source
 * directory. loadPiratedChapter then picks which chapter record to fetch, adjusting it for
 * previous, next, current, restored or fallback requests. It answers from a cache or inline
 * content, or hands the record to preload or a background ChapterLoadTask. processChapterResult
 * cleans fetched text, writes it to a temp file, parses it into a ZLTextModel and stores it in
 * readerData, while updateReadProgress and restoreReadProgress move the reading position between
 * the book, the host launcher and the open activity.
 */
package app.reader.engine.bridge.page.pirated;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity;

import app.common.util.text.ChapterSourceStrings;
import app.novel.shelf.NovelShelfUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

import org.geometerplus.fbreader.Paths;
import org.geometerplus.fbreader.book.Book;
import org.geometerplus.zlibrary.core.filesystem.ZLFile;
import org.geometerplus.zlibrary.text.model.ZLTextModel;
import org.json.JSONException;
import org.json.JSONObject;

import app.data.store.cache.disk.CacheFiles;

import app.novel.reader2.NovelLog;
import app.reader.bridge.BookInfo;
import app.reader.bridge.BookInfo2;
import app.reader.bridge.ItemStatus;
import app.reader.bridge.PageGroup;
import app.reader.bridge.ReadRecord;
import app.reader.bridge.ReaderHost;
import app.reader.bridge.ReaderManager;
import app.reader.bridge.ReaderState;
import app.reader.bridge.StatEvent;
import app.reader.callback.ResultCallback;
import app.reader.litereader.util.BookDataUtils;
import app.reader.litereader.adapter.TimingLog;
import app.reader.menu.ReaderHelper;
import app.reader.tail.Logger2;
import app.novel.reader.util.NovelUtils;
import app.reader.cache.CacheLoadTask;
import app.reader.cache.ChapterCache;
import app.reader.cache.ChapterLoadTask;
import app.reader.cache.ReaderDataHolder;
import app.reader.cache.PiratedCatalogLoader;
import reader.engine.core.stat.report.ReadingStats;

import org.geometerplus.fbreader.bookmodel.BookModel;
import app.cache2.ChapterDirectory;
import app.cache2.ChapterItem2;
import app.cache2.ChapterStatus;
import app.cache2.PageModelList;
import app.imageutil.ImageUtils2;

public class ReaderBookRepository {
    /**
     * Created on the first getInstance call; being public, it can also be assigned directly.
     */
    public static ReaderBookRepository instance;
    /**
     * Book being read; loadChapters, loadPiratedChapter, updateReadProgress and
     * getPiratedChapterExtra read this field, so it must be set before they run.
     */
    public Book book;
    /**
     * Chapter directories, parsed text models and per-chapter status for book; updateReadProgress
     * reads it through getInstance() rather than through this.
     */
    public PageModelList readerData;
    /**
     * Once non-null, getPiratedChapterExtra answers from this value without starting a new load.
     */
    public ReaderState piratedExtra;       // 盗版站点扩展信息

    /**
     * Lazily creates the shared instance and returns the same object on every later call.
     */
    public static ReaderBookRepository getInstance() {
        if (instance == null) {
            instance = new ReaderBookRepository();
        }
        return instance;
    }

    public static PageModelList getReaderData(ReaderBookRepository r) {
        return r.readerData;
    }

    /**
     * A null or empty group returns false without touching readerData; otherwise the result of
     * building the directories from the field book and readerData is returned.
     */
    public boolean loadChapters(PageGroup result) {
        if (result != null && result.size() > 0) {
            return buildChapterDirectory(book, readerData, result);
        }
        return false;
    }

    /**
     * Validates a fetched chapter, cleans its text, parses it through a temp file into a text
     * model and stores that model and a READY segment at pid in readerData. Errors go to the
     * callback: 2 for null input, -102 and -101 for status -1 and -2, -103 for empty id, title or
     * content, -104 when nothing could be written, -105 when parsing fails. -106 is used for
     * status -3, which is still stored before it is reported.
     */
    public final void processChapterResult(Book book, int pid, PageModelList readerData, ReadRecord chapter, int action, final ResultCallback<ReadRecord> callback) {
        if (book == null || readerData == null || chapter == null) {
            Logger2.debugWithTag("ReaderBookRepository", "processChapterResultData param is invalid");
            callback.onError(2, "processChapterResultData param is invalid");
            return;
        }

        // Status -1 and -2 stop before any parsing; -3 is checked only after the model is stored,
        // so such a chapter still becomes displayable.
        int code = BookDataUtils.getStatusCode(chapter);
        if (code == -1) {
            Logger2.debugWithTag("ReaderBookRepository", "book unshelve");
            callback.onError(-102, "book unshelve");
            return;
        } else if (code == -2) {
            Logger2.debugWithTag("ReaderBookRepository", "chapter unshelve");
            callback.onError(-101, "chapter unshelve");
            return;
        }
        String chapterId = chapter.chapterId;
        String chapterName = chapter.chapterName;
        String content = chapter.content;
        if (TextUtils.isEmpty(chapterId) || TextUtils.isEmpty(chapterName) || TextUtils.isEmpty(content)) {
            Logger2.debugWithTag("ReaderBookRepository", "content|title|id is empty");
            callback.onError(-103, "content|title|id is empty");
            return;
        }

        final ChapterDirectory chapterDirectory = readerData.directory;
        // Looks in the main directory first and falls back to the source directory in source-site
        // mode. If both miss, content is still parsed and stored; only the directory entry update
        // below is skipped.
        ChapterItem2 chapterItem = chapterDirectory.getChapter(pid);
        if (chapterItem == null) {
            if (book.getPiratedWebsiteReadExp()) {
                ChapterDirectory piratedDirectory = readerData.sourceDirectory;
                chapterItem = piratedDirectory.getChapter(pid);
            }
        }
        ZLTextModel textModel = null;
        // The same millisecond timestamp names the temp file for the write, for the parse and for
        // the delete in the finally block.
        String tId = String.valueOf(System.currentTimeMillis());
        // Each rule is a [pattern, replacement] pair applied in order with replaceAll, so patterns
        // are regular expressions. For example, content "a  b" with rule [" +", " "] becomes "a
        // b".
        String[][] rules = BookDataUtils.whitespaceRules;
        if (!TextUtils.isEmpty(content)) {
            if (rules != null) {
                for (int i = 0, count = rules.length; i < count; i++) {
                    String target = rules[i][0], replacement = rules[i][1];
                    // A rule with an empty pattern or null replacement sets content to null. Empty
                    // content then breaks the loop and later ends the call with -104.
                    if (!TextUtils.isEmpty(content) && !TextUtils.isEmpty(target) && replacement != null) {
                        content = content.replaceAll(target, replacement);
                    } else {
                        content = null;
                    }
                    if (TextUtils.isEmpty(content)) {
                        break;
                    }
                }
            }
        }

        // -1 means nothing to write because the rules emptied the content, -2 means an IOException
        // during writing, and 0 means written. Any negative value becomes callback error -104.
        int errorCode = -1;
        if (!TextUtils.isEmpty(chapterName) && !TextUtils.isEmpty(content)) {
            OutputStreamWriter streamWriter = null;
            String tempFilePath = Paths.TempFilesDirectoryOption().getValue();
            String tmp = BookDataUtils.getTempFilePath(tId);
            File tempFileDir = new File(tempFilePath);
            // Creates the temp directory, with any missing parents, before the file is opened,
            // because FileOutputStream fails when the parent directory is absent.
            if (!tempFileDir.exists()) {
                tempFileDir.mkdirs();
            }
            File tempFile = new File(tmp);

            try {
                // File layout is the title, three spaces and a newline, then the cleaned content,
                // all encoded as UTF-8.
                streamWriter = new OutputStreamWriter(new FileOutputStream(tempFile), "UTF-8");
                streamWriter.write(chapterName.toCharArray());
                streamWriter.write("   \n".toCharArray());
                streamWriter.write(content.toCharArray());
                streamWriter.flush();
                errorCode = 0;
            } catch (IOException e) {
                Logger2.errorWithCause("BookDataUtils", e);
                errorCode = -2;
            } finally {
                // Closing in finally releases the file handle even when a write failed; a failure
                // while closing is only logged.
                if (streamWriter != null) {
                    try {
                        streamWriter.close();
                    } catch (IOException e) {
                        Logger2.errorWithCause("BookDataUtils", e);
                    }
                }
            }
        } else {
            errorCode = -1;
        }

        if (errorCode < 0) {
            callback.onError(-104, "write chapter content error");
            Logger2.debugWithTag("ReaderBookRepository", "write chapter content error");
            return;
        }

        Logger2.debugWithTag("ReaderBookRepository", "write content to file success!");
        // The key joins read type, novel id, chapter index and the md5 of the chapter id, so the
        // same pid with a different chapter id gets a different cache entry.
        final String cacheKey = BookDataUtils.buildCacheName(book.getReadType(), book.getNovelId(), pid, BookDataUtils.md5(chapterId));
        Book bookParaFromTmpFile = new Book(ZLFile.createFileByPath(BookDataUtils.getTempFilePath(tId)), cacheKey);

        String message = null;
        try {
            // Parses synchronously. On any exception the segment at pid is marked
            // FAILED_NETWORK_DATA_ERROR, and the finally block deletes the temp file on both
            // paths.
            textModel = BookModel.load(bookParaFromTmpFile, true).getTextModel();
        } catch (Exception e) {
            readerData.addSegment(pid, 1, ChapterStatus.FAILED_NETWORK_DATA_ERROR);
            message = e.getMessage();
            Logger2.debugWithTag("ReaderBookRepository", "parse chapter content error:" + message);
        } finally {
            BookDataUtils.deleteTempFile(tId);
        }

        if (textModel != null) {
            // Copies sourceUrl from the directory item's extraInfo into the fetched chapter's
            // extra JSON. If either string fails to parse as JSON, extra stays as chapter.extra,
            // and a missing sourceUrl is written as an empty string by optString.
            String extra = chapter.extra;
            if (chapterItem != null) {
                if (chapterItem.extraInfo != null) {
                    try {
                        JSONObject jsonObjectSource = new JSONObject(chapterItem.extraInfo);
                        JSONObject jsonObjectTarget = new JSONObject(chapter.extra);
                        jsonObjectTarget.put("sourceUrl", jsonObjectSource.optString("sourceUrl"));
                        extra = jsonObjectTarget.toString();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            if (chapterItem != null) {
                // Source-site mode replaces the entry at pid, while normal mode updates it in
                // place. Both pass -1L and the item's updateEncryptType.
                if (book.getPiratedWebsiteReadExp()) {
                    chapterDirectory.replaceChapterAt(pid, chapter, chapterName, extra, -1L, book.getReadType(), chapterItem.updateEncryptType(), chapter.status);
                } else {
                    chapterDirectory.updateChapterAt(pid, chapter, chapterName, extra, -1L, book.getReadType(), chapterItem.updateEncryptType(), chapter.status);
                }

            }

            // The model and READY status are stored before the -3 check, so a -3 chapter can be
            // shown, yet its callback gets -106 instead of onSuccess.
            readerData.addModel(pid, 1, textModel, book.getReadType(), cacheKey, null);
            readerData.addSegment(pid, 1, ChapterStatus.READY);
            if (code == -3) {
                Logger2.debugWithTag("ReaderBookRepository", "chapter unshelve");
                callback.onError(-106, "chapter unshelve");
                return;
            }
            callback.onSuccess(chapter);
            Logger2.debugWithTag("ReaderBookRepository", "parse chapter content success");
        } else {
            Logger2.debugWithTag("ReaderBookRepository", "parse chapter content to bookmodel error");
            callback.onError(-105, "parse chapter content to bookmodel error");
        }
    }

    /**
     * Computes progress inside the chapter, builds a BookInfo and sends it to the host launcher,
     * raises the open activity's progress, and sets the reading statistics key. It returns
     * silently on a negative index, a null context, missing readerData or directory, or an index
     * outside the directory.
     */
    public void updateReadProgress(Context context, int chapterIndex, String position) {
        if (chapterIndex < 0) {
            return;
        }

        if (context == null) {
            return;
        }

        if (TextUtils.isEmpty(position)) {
            // An empty position falls back to the value formatPosition builds from three zeros.
            position = PageModelList.formatPosition(0, 0, 0);
        }
        PageModelList readerData = getInstance().readerData;
        if (readerData == null) {
            return;
        }

        ChapterDirectory directory = readerData.directory;
        if (directory == null) {
            return;
        }

        // Restricts chapterIndex to the range [0, chapter count) before any directory lookup.
        if (chapterIndex < 0 || chapterIndex >= directory.chapters.size()) {
            return;
        }

        float progress = readerData.getProgress(chapterIndex, position);
        ChapterItem2 chapter = directory.getChapter(chapterIndex);
        String title = null;
        int updateEncryptType = 0;
        if (chapter != null) {
            title = chapter.chapterName;
            updateEncryptType = chapter.updateEncryptType();
        }

        BookInfo begin = book.createBookInfo();
        begin.chapterIndex = chapterIndex;
        begin.chapterOffset = position;
        begin.progress = progress;
        begin.chapterName = title;
        begin.updateEncryptType = updateEncryptType;


        // Whole-book progress is derived by ImageUtils2 from the in-chapter progress and the
        // chapter index, and the cid is looked up by that index as well.
        float progressByIndex = ImageUtils2.computeProgress(progress, chapterIndex);
        begin.bookProgress = progressByIndex;
        begin.cid = ImageUtils2.getCidAt(begin.chapterIndex);
        // Updates the book's own position so later createBookInfo calls carry the new chapter and
        // offset.
        book.setChapterIndex(chapterIndex);
        book.setChapterOffset(position);

        ReaderManager readerManager = ReaderManager.getInstance(context);
        ReaderHost readerHost = readerManager.launcher;
        if (readerHost != null) {
            readerHost.onBookUpdate(begin);
        }

        LiteReaderActivity activity = ReaderHelper.getCurrentActivity();
        if (activity != null && activity.getBookInfo() != null) {
            // Progress here only moves forward: a current value of 0.40 and a new value of 0.35
            // leave 0.40 in place.
            if (activity.getBookInfo().opened) {
                float curProgress = activity.getBookInfo().progress;
                activity.getBookInfo().progress = Math.max(progressByIndex, curProgress);
            }
        }


        // Builds the key the same way as the cacheKey in processChapterResult, but through
        // CacheFiles; when no chapter is found, the md5 of an empty id is used.
        ReadingStats.statKey = CacheFiles.buildFullName(book.getReadType(), book.getNovelId(), chapterIndex, CacheFiles.md5Hash(chapter != null ? chapter.chapterId : ""));
    }

    /**
     * Resolves the ReadRecord to fetch for pid, reshapes its chapterId by action when the reader
     * activity is open, then delivers it through PiratedChapterCallback. The record comes from a
     * cache, from inline content, from a preload, or from a background ChapterLoadTask. Validation
     * failures report error 2.
     */
    public void loadPiratedChapter(int pid, final ResultCallback<ReadRecord> callback, int action, String extra) {
        if (this.book == null || this.readerData == null) {
            callback.onError(2, "mBook or modelList is null");
            return;
        }

        Context context = null;
        ReaderManager readerManager = ReaderManager.getInstance(context);
        PiratedCatalogLoader textPlugin = readerManager.textPlugin;
        if (textPlugin == null) {
            callback.onError(2, "no readerDataService");
            return;
        }

        ChapterDirectory directory = readerData.directory;
        if (directory == null) {
            callback.onError(2, "directory is null");
            return;
        }

        // Uses the same source-directory fallback as processChapterResult; a miss in both
        // directories ends the call with error 2.
        ChapterItem2 chapterInfo = directory.getChapter(pid);
        if (chapterInfo == null) {
            if (this.book.getPiratedWebsiteReadExp()) {
                ChapterDirectory piratedDirectory = readerData.sourceDirectory;
                chapterInfo = piratedDirectory.getChapter(pid);
            }
        }
        if (chapterInfo == null) {
            callback.onError(2, "chapterInfo is null");
            return;
        }

        // Each action branch below edits this record; when the activity is closed or the action
        // matches no branch, it stays as createChapter built it.
        ReadRecord readRecord = chapterInfo.createChapter(pid);
        LiteReaderActivity activity = ReaderHelper.getCurrentActivity();
        if (activity != null && activity.getBookInfo() != null) {
            if (activity.getBookInfo().opened) {
                BookInfo bookInfo = activity.getBookInfo();
                ChapterItem2 chapter = null;
                if (action == 1) {
                    // 读取上章
                    chapter = ReaderHelper.getChapterAt(pid - 1);
                    if (chapter != null) {
                        // The previous chapter's secondaryUrl becomes the id to fetch. When
                        // bookInfo has sourceInfo, its id and name also move to that previous
                        // chapter.
                        readRecord.chapterId = chapter.secondaryUrl;
                        if (bookInfo != null && !TextUtils.isEmpty(bookInfo.sourceInfo)) {
                            bookInfo.chapterId = chapter.chapterId;
                            bookInfo.chapterName = chapter.chapterName;
                        }
                    }
                } else if (action == 2) {
                    // 读取下章
                    chapter = ReaderHelper.getChapterAt(pid + 1);
                    if (chapter != null) {
                        // Mirrors action 1 but takes the next chapter's nextUrl as the id to
                        // fetch.
                        readRecord.chapterId = chapter.nextUrl;
                        if (bookInfo != null && !TextUtils.isEmpty(bookInfo.sourceInfo)) {
                            bookInfo.chapterId = chapter.chapterId;
                            bookInfo.chapterName = chapter.chapterName;
                        }
                    }
                } else if (action == 0) {
                    chapter = ReaderHelper.getPiratedDirectory().getChapter(pid);
                    if (chapter != null) {
                        if (TextUtils.isEmpty(readRecord.chapterId)) {
                            readRecord.chapterId = chapter.chapterId;
                        }
                    }
                    if (!TextUtils.isEmpty(extra)) {
                        try {
                            JSONObject jsonObject = new JSONObject(extra);
                            String str = jsonObject.optString("lastReadChapterId", "");
                            if (!TextUtils.isEmpty(str)) {
                                readRecord.chapterId = str;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } else if (action == 4) {
                    chapter = ReaderHelper.getPiratedDirectory().getChapter(pid);
                    if (chapter != null && !TextUtils.isEmpty(chapter.chapterId)) {
                        readRecord = chapter.createChapter(pid);
                    }
                    if (!TextUtils.isEmpty(extra)) {
                        try {
                            JSONObject jsonObject = new JSONObject(extra);
                            String str = jsonObject.optString("lastReadChapterId", "");
                            if (!TextUtils.isEmpty(str)) {
                                readRecord.chapterId = str;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } else if (action == 3) {
                    chapter = ReaderHelper.getChapterAt(pid - 1);
                    if (chapter != null && !TextUtils.isEmpty(chapter.secondaryUrl)) {
                        readRecord.chapterId = chapter.secondaryUrl;
                    } else {
                        chapter = ReaderHelper.getChapterAt(pid + 1);
                        if (chapter != null) {
                            if (!TextUtils.isEmpty(chapter.nextUrl)) {
                                readRecord.chapterId = chapter.nextUrl;
                            }
                        }
                    }
                    if (TextUtils.isEmpty(readRecord.chapterId)) {
                        callback.onError(2, "chapterInfo is null");
                        return;
                    }
                }
            }
        }

        ChapterSourceStrings.buildLogLine("loadPiratedChapter start:", pid, "ReaderBookRepository");
        BookInfo beginInfo = book.createBookInfo();
        // From here on, results and errors go through this wrapper rather than straight to the
        // caller's callback.
        PiratedChapterCallback callback1 = new PiratedChapterCallback(this, pid, callback, action);
        if (beginInfo == null || TextUtils.isEmpty(beginInfo.bookId)) {
            NovelLog.logDebugTagged("ReaderDataService", "loadPiratedChapter: input params is invalid");
            callback1.onError(2, "input params is invalid");
            return;
        }

        long bookId = NovelUtils.toLong(beginInfo.bookId);
        // A negative value from NovelUtils.toLong is rejected as an invalid book id.
        if (bookId < 0) {
            NovelLog.logDebugTagged("ReaderDataService", "loadPiratedChapter: bookid is invalid");
            callback1.onError(2, "bookid is invalid");
            return;
        }
        NovelLog.logDebugTagged("ReaderDataService", ChapterSourceStrings.logBuilder("loadPiratedChapter: bookId ").append(beginInfo.bookId).append("-chapterId").append(readRecord.chapterId).append("-chapterIndex").append(readRecord.chapterIndex).append("forceUpdate: ").append(true).toString());

        ReadRecord cache = null;
        // When the book is opened, ChapterCache is checked by chapter id, then content already
        // inside the record is used, and only then is a preload started. Otherwise the
        // repository's memory cache is tried before a background ChapterLoadTask runs.
        if (beginInfo.opened) {
            cache = ChapterCache.getInstance().findRecordById(readRecord.chapterId);
            if (cache != null) {
                callback1.onSuccess(cache);
                return;
            }
            String title = readRecord.chapterName;
            String contentString = readRecord.content;
            // Inline content is normalized and made to end with CRLF, while the title is trimmed.
            // Offset is set to 1 and status to STATUS_NORMAL, and a title of "******" forces
            // matching content and statusCode -3.
            if (!TextUtils.isEmpty(contentString)) {
                if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(contentString)) {
                    title = title.trim();
                    contentString = NovelUtils.normalizeText(contentString);
                    if (!contentString.endsWith("\r\n")) {
                        contentString = ChapterSourceStrings.appendSuffix(contentString, "\r\n");
                    }
                }
                readRecord.chapterName = title;
                readRecord.content = contentString;
                readRecord.offset = 1;
                readRecord.itemStatus = ItemStatus.STATUS_NORMAL;
                if ("******".equals(title)) {
                    readRecord.content = "******";
                    readRecord.statusCode = -3;
                }
                callback1.onSuccess(readRecord);
                return;
            }
            // The record is kept as ChapterCache.pendingRecord before preloadChapter is asked to
            // fetch it.
            ChapterCache.getInstance().pendingRecord = readRecord;
            ReaderDataHolder.repository.preloadChapter(readRecord, pid, callback1);
        } else {
            cache = ReaderDataHolder.repository.getChapterFromMemory(readRecord.chapterId);
            if (cache != null) {
                callback1.onSuccess(cache);
                return;
            }
            Runnable runnable = new ChapterLoadTask(textPlugin, true, readRecord, callback1, beginInfo);
            NovelShelfUtils.executeDefault(runnable, "loadPiratedChapter", 0);
        }
    }

    /**
     * Builds the main directory and, in source-site mode, a source directory from every non-null
     * event, then installs them in readerData. Source-site mode adds each event to both
     * directories, with flag false and true, even when it has no name. Normal mode skips events
     * whose detail name, or eventId when detail is null, is empty.
     */
    public final boolean buildChapterDirectory(Book book, PageModelList readerData, PageGroup result) {
        if (result == null) {
            return false;
        }
        ChapterDirectory chapterDirectory = new ChapterDirectory(result.rootFlag, book.getDisplayName(), -1L, book.getReadType(), result.tickCount, result.tickTexts);
        ChapterDirectory piratedDirectory = null;

        for (int i = 0; i < result.size(); i++) {
            StatEvent event = result.getEvent(i);
            if (event != null) {
                BookInfo2 detail = event.detail;
                // The name comes from the detail when present, otherwise from the event id; only
                // normal mode uses it.
                String chapterName = detail != null ? detail.name : event.eventId;
                if (book.getPiratedWebsiteReadExp()) {
                    if (piratedDirectory == null) {
                        piratedDirectory = new ChapterDirectory(result.rootFlag, book.getDisplayName(), -1L, book.getReadType(), result.tickCount, result.tickTexts);
                    }
                    chapterDirectory.addChapterFromEvent(event, book.getReadType(), false);
                    piratedDirectory.addChapterFromEvent(event, book.getReadType(), true);
                } else {
                    if (!TextUtils.isEmpty(chapterName)) {
                        chapterDirectory.addChapterFromSource(event, book.getReadType());
                    }
                }
            }
        }

        // Installs the directories only when the main directory holds as many chapters as the
        // group has events. For example, 10 events with one null leave at most 9 entries, so false
        // is returned and readerData is unchanged.
        if (result.size() == chapterDirectory.chapters.size()) {
            if (ReaderManager.getInstance(null).nightMode) {
                readerData.clearIfForced();
            }
            chapterDirectory.cached = true;
            if (piratedDirectory != null) {
                piratedDirectory.cached = true;
            }
            // Loading ends here, and the source directory is installed only in source-site mode.
            readerData.loading = false;
            readerData.setDirectory(chapterDirectory);
            if (book.getPiratedWebsiteReadExp() && piratedDirectory != null) {
                readerData.setSourceDirectory(piratedDirectory);
            }
            // A saved index at or past the chapter count turns on gotoLast; for example, 50
            // chapters with saved index 50.
            if (result.size() <= book.getChapterIndex()) {
                book.setGotoLast(true);
            }
            // A negative index is resolved from the stored chapter id and the gotoLast flag.
            if (book.getChapterIndex() < 0) {
                book.setChapterIndex(BookDataUtils.findChapterIndex(chapterDirectory, this.book.getChapterId(), this.book.getGotoLast()));
            }
            return true;
        }
        return false;
    }

    /**
     * Asks the host for saved progress and copies it into book: the index and offset only if book
     * has none, plus gotoLast, the old position and the chapter id. Then values from the extra
     * JSON override them.
     */
    public final void restoreReadProgress(Book book, PageGroup result, String extra) {
        if (book == null) {
            return;
        }

        ReaderManager readerManager = ReaderManager.getInstance(null);
        ReaderHost readerHost = readerManager.launcher;
        if (readerHost == null) {
            return;
        }

        BookInfo begin = book.createBookInfo();
        BookInfo end = readerHost.loadReadProgress(begin);
        if (end == null) {
            return;
        }

        String msg = ChapterSourceStrings.logBuilder("tryToLoadReadProgress").append(end.describe().toString()).toString();
        Logger2.debugWithTag("ReaderBookRepository", msg);

        if (end.chapterIndex >= 0 && !TextUtils.isEmpty(end.chapterOffset)) {
            // Host progress fills the position only when the book lacks a valid index or offset,
            // so a position already set wins.
            if (book.getChapterIndex() < 0 || TextUtils.isEmpty(book.getChapterOffset())) {
                book.setChapterIndex(end.chapterIndex);
                book.setChapterOffset(end.chapterOffset);
            }
        }
        book.setGotoLast(end.gotoLast);
        if (end.oldChapterIndex != -1 && !TextUtils.isEmpty(end.oldChapterOffset)) {
            book.setOldReadPosition(end.oldChapterIndex, end.oldChapterOffset);
        }
        if (!TextUtils.isEmpty(end.chapterId)) {
            book.setChapterId(end.chapterId);
        }

        if (!TextUtils.isEmpty(extra)) {
            try {
                JSONObject jsonObject = new JSONObject(extra);
                // lastReadChapterIndex defaults to 0 and is always applied once extra is
                // non-empty, so extra JSON without that key sets the index to 0.
                int lastReadChapterIndex = jsonObject.optInt("lastReadChapterIndex", 0);
                if (!TextUtils.isEmpty(extra)) {
                    book.setChapterIndex(lastReadChapterIndex);
                }
                String chapterProgress = jsonObject.optString("chapterProgress", "");
                if (!TextUtils.isEmpty(chapterProgress)) {
                    book.setChapterOffset(chapterProgress);
                }
                String lastReadChapterId = jsonObject.optString("lastReadChapterId", "");
                if (!TextUtils.isEmpty(lastReadChapterId)) {
                    book.setChapterId(lastReadChapterId);
                    // When opened and a group is given, the event at lastReadChapterIndex gets the
                    // chapter id as its extra, and also as its detail name and cid.
                    if (end.opened && result != null) {
                        StatEvent event = result.getEvent(lastReadChapterIndex);
                        if (event != null) {
                            event.extra = lastReadChapterId;
                            BookInfo2 detail = event.detail;
                            if (detail != null) {
                                detail.name = lastReadChapterId;
                                detail.cid = lastReadChapterId;
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns cached piratedExtra at once when both it and the callback are non-null. Otherwise it
     * validates the book and loader and starts a background CacheLoadTask. A null callback is
     * tolerated on the early error paths, but with a null callback the load runs even when
     * piratedExtra is cached.
     */
    public void getPiratedChapterExtra(final ResultCallback<ReaderState> callback) {
        TimingLog.logStart("getPiratedChapterExtra");
        ReaderState extra = this.piratedExtra;
        if (extra != null && callback != null) {
            callback.onSuccess(extra);
            return;
        }

        if (this.book == null || this.readerData == null) {
            if (callback != null) {
                callback.onError(2, "mBook or modelList is null");
            }
            return;
        }

        Context context = null;
        ReaderManager readerManager = ReaderManager.getInstance(context);
        PiratedCatalogLoader textPlugin = readerManager.textPlugin;
        if (textPlugin == null) {
            if (callback != null) {
                callback.onError(2, "no readerDataService");
            }
            return;
        }

        String msg = ChapterSourceStrings.logBuilder("getPiratedChapterExtra start:").append(this.book.getNovelId()).toString();
        Logger2.debugWithTag("ReaderBookRepository", msg);

        BookInfo beginInfo = this.book.createBookInfo();
        // Errors after this point go through the wrapper callback, which holds this repository and
        // the caller's callback.
        PiratedChapterExtraCallback callback1 = new PiratedChapterExtraCallback(this, callback);
        if (beginInfo == null || TextUtils.isEmpty(beginInfo.bookId)) {
            NovelLog.logDebugTagged("ReaderDataService", "loadPiratedChapterExtra: bookid is empty");
            callback1.onError(2, "bookid is empty");
            return;
        }

        // As in loadPiratedChapter, a negative parsed id ends the call with error 2 before any
        // task is queued.
        long bookId = NovelUtils.toLong(beginInfo.bookId);
        if (bookId < 0) {
            NovelLog.logDebugTagged("ReaderDataService", "loadPiratedChapterExtra: bookid is invalid");
            callback1.onError(2, " bookid is invalid");
            return;
        }

        NovelLog.logDebugTagged("ReaderDataService", ChapterSourceStrings.logBuilder("loadPiratedChapterExtra:").append(beginInfo.bookId).toString());
        Runnable runnable = new CacheLoadTask(textPlugin, true, beginInfo, callback1, bookId);
        NovelShelfUtils.executeDefault(runnable, "loadPiratedChapterExtra", 2);
    }

}
