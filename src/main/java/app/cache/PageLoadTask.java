/*
 * Loads one chapter through the reader's page loader, writes the returned text to a temporary
 * file, parses that file into a text model, and records the result in the chapter directory and
 * the page model list. loadContent runs a chain of guard checks, each posting event 1 on failure,
 * then calls requestLoad and reads the loader's resultCode and results. A directory not marked
 * completed is rebuilt from the chapter group returned with the content, and the chapter index is
 * looked up again by chapter id. On success, event 0 carries that possibly remapped index.
 */
package app.cache;

import android.content.Context;
import android.text.TextUtils;

import org.geometerplus.fbreader.book.Book;
import org.geometerplus.zlibrary.core.filesystem.ZLFile;
import org.geometerplus.zlibrary.text.model.ZLTextModel;

import app.data.store.cache.disk.CacheFiles;
import app.data.store.cache.disk.PageLoader;
import app.data.store.cache.disk.CacheListener;
import app.cache2.ChapterDirectory;
import app.cache2.ChapterItem2;
import app.cache2.ChapterStatus;
import app.cache2.PageModelList;
import org.geometerplus.fbreader.bookmodel.BookModel;
import app.reader.bridge.PageGroup;
import app.reader.bridge.ReadRecord;
import app.reader.bridge.StatEvent;
import app.browser.model.ReaderHelper;

public class PageLoadTask extends CacheFiles{
    public Book book;
    /**
     * Position of the chapter in pageDirectory's directory; it is range-checked against that
     * directory's chapter count before any loading.
     */
    public int chapterIndex;
    public String displayName;
    public String mChapterName;
    public String extra;
    public PageModelList pageDirectory;
    public PageLoadTask(Context context, String pageKey, Book book, int chapterIndexInDirectory, String displayName, String chapterName, String extra, PageModelList directory, CacheListener listener) {
        super(context, pageKey, listener);
        this.book = book;
        this.chapterIndex = chapterIndexInDirectory;
        this.displayName = displayName;
        this.mChapterName = chapterName;
        this.extra = extra;
        this.pageDirectory = directory;

    }

    @Override
    public void loadContent() {

        // Called before any guard, so it runs even for tasks that end early with event 1.
        ensureDirectories();

        PageHolder readerItem = ReaderHelper.getPageHolder(context);
        if (readerItem == null) {
            postEvent(1);
            return;
        }
        PageLoader cacheLoader = readerItem.pageData;
        if (cacheLoader == null) {
            postEvent(1);
            return;
        }
        if (book == null || book.getNovelId() == null || book.getNovelId().isEmpty()) {
            postEvent(1);
            return;
        }
        if (pageDirectory == null) {
            postEvent(1);
            return;
        }
        final ChapterDirectory directory = pageDirectory.directory;
        if (directory == null) {
            postEvent(1);
            return;
        }
        // With 5 chapters the valid indices are 0 to 4, so -1 or 5 posts event 1.
        if (chapterIndex < 0 || chapterIndex >= directory.chapters.size()) {
            postEvent(1);
            return;
        }

        // Passed as the last requestLoad argument, and later used to choose between rebuilding the
        // directory and updating it in place.
        boolean isOld = !directory.completed;
        // resultCode and results are read straight after this call, so the code relies on the call
        // having filled them by the time it returns.
        cacheLoader.requestLoad(book.createBookInfo(), new PageGroup(directory.bookId, directory.completed, directory.extraTag), new ReadRecord(displayName, mChapterName, null, extra), isOld);
        // A refresh requested during the load drops the result with event 3 before anything is
        // written.
        if (needsRefresh) {
            postEvent(3);
            return;
        }
        // Result code 0 is handled here, code 2 posts event 2, and any other code posts event 1.
        if (cacheLoader.resultCode == 0) {
            if (cacheLoader.results != null && cacheLoader.results.length > 0) {
                Object response = cacheLoader.results[0];
                if (response != null && response instanceof  ReadRecord) {
                    final ReadRecord chapterContent = (ReadRecord) response;
                    ChapterDirectory newDirectory = new ChapterDirectory();
                    int newIndex = chapterIndex;
                    if (isOld) {
                        // Old directories are rebuilt from the chapter list returned with the content
                        PageGroup group = chapterContent.pageKey;
                        if (group == null) {
                            postEvent(1);
                            return;
                        }
                        // Group fields map onto directory fields under different names: rootFlag
                        // becomes bookId, tickCount becomes extraTag and tickTexts becomes
                        // completed.
                        newDirectory.bookId = group.rootFlag;
                        newDirectory.extraTag = group.tickCount;
                        newDirectory.novelName = book.getDisplayName();
                        newDirectory.readType = book.getReadType();
                        newDirectory.completed = group.tickTexts;
                        for (int i = 0; i < group.size(); i++) {
                            final StatEvent data = group.getEvent(i);
                            // Events without an id are not added to the rebuilt directory.
                            if (data != null && !TextUtils.isEmpty(data.eventId)) {
                                newDirectory.addChapterFromSource(data, book.getReadType());
                            }
                        }
                        // The rebuilt directory must hold exactly as many chapters as the group
                        // has events; for example, 10 events that yield 9 chapters end the task
                        // with event 1.
                        if (newDirectory.chapters.size() == group.size()) {
                            // The chapter's position in the rebuilt list can differ from
                            // chapterIndex, so it is found again by the chapter id returned with
                            // the content.
                            newIndex = findEntryIndex(newDirectory, chapterContent.bookId, false);
                            if (newIndex < 0) {
                                postEvent(1);
                                return;
                            }
                        }
                        else {
                            postEvent(1);
                            return;
                        }
                    }
                    final String chapterId = chapterContent.bookId;
                    if (TextUtils.isEmpty(chapterId)) {
                        postEvent(1);
                        return;
                    }
                    // For an old directory newIndex points into the rebuilt list; otherwise it
                    // still equals chapterIndex.
                    final ChapterItem2 chapterItem = isOld ? newDirectory.getChapter(newIndex) : directory.getChapter(newIndex);
                    if (chapterItem == null) {
                        postEvent(1);
                        return;
                    }
                    // This local shadows the field, so the chapter's own name from the directory
                    // is used for the file and for the update below.
                    String displayName = chapterItem.chapterName;
                    final String chapterData = chapterContent.extra;
                    // The current time in milliseconds names the temporary file, which is deleted
                    // on every path after the write.
                    final String relativePath = String.valueOf(System.currentTimeMillis());
                    int writeResult = writeCacheFile(relativePath, displayName, chapterData);
                    if (writeResult < 0) {
                        deleteTempFile(relativePath);
                        // A write result of -2 posts event 4, and any other negative result posts
                        // event 1; the temporary file is removed first in both cases.
                        if (writeResult == -2) {
                            postEvent(4);
                        }
                        else {
                            postEvent(1);
                        }
                        return;
                    }
                    String nextId = md5Hash(chapterId);
                    // The cache path combines the read type, the novel id, the chapter's position
                    // and the MD5 hash of the chapter id, so the same chapter at the same position
                    // maps to the same name.
                    final String cacheRelativePath = buildFullName(book.getReadType(), book.getNovelId(), newIndex, nextId);
                    final Book chapterBook = new Book(ZLFile.createFileByPath(tempFilePath(relativePath)), cacheRelativePath);
                    ZLTextModel text = null;
                    try {
                        // A parse failure is reported as event 4, the same as a -2 write failure.
                        text = BookModel.load(chapterBook, true).getTextModel();
                    } catch (Exception e) {
                        deleteTempFile(relativePath);
                        postEvent(4);
                        return;
                    }
                    deleteTempFile(relativePath);

                    // A refresh requested during parsing discards the text model, leaving the
                    // directory and model list unchanged.
                    if (needsRefresh) {
                        postEvent(3);
                        return;
                    }

                    if (text != null) {
                        if (isOld) {
                            newDirectory.updateChapterAt(newIndex, chapterContent, displayName, chapterContent.readType, -1L, book.getReadType(), chapterItem.chapterIndex, "1");
                            // clearIfForced runs before setDirectory, so any clearing happens
                            // before the rebuilt directory is installed and saved as cached.
                            pageDirectory.clearIfForced();
                            pageDirectory.setDirectory(newDirectory);
                            newDirectory.cached = true;
                            newDirectory.saveToFile(book.getNovelId(), book.getReadType());
                        }
                        else {
                            directory.updateChapterAt(newIndex, chapterContent, displayName, chapterContent.readType, -1L, book.getReadType(), chapterItem.chapterIndex, "1");
                            directory.saveToFile(book.getNovelId(), book.getReadType());
                        }

                        // The model is registered at newIndex with a count of 1 and saved before
                        // its segment is marked READY, so the segment becomes ready only after the
                        // model list is written.
                        pageDirectory.addModel(newIndex, 1, text, book.getReadType(), cacheRelativePath, null);
                        pageDirectory.saveModelList(book.getNovelId(), book.getReadType());

                        pageDirectory.addSegment(newIndex, 1, ChapterStatus.READY);
                    }
                    else {
                        postEvent(1);
                        return;
                    }

                    // The listener receives newIndex, not chapterIndex, because a rebuilt
                    // directory may have moved the chapter.
                    postEvent(0, newIndex);

                }
                else {
                    postEvent(1);
                }
            }
            else {
                postEvent(1);
            }
        }
        else if (cacheLoader.resultCode == 2) {
            postEvent(2);
        }
        else {
            postEvent(1);
        }

    }



}
