/*
 * Loads a book's online catalog into adLayout and posts the chapter to open. After the page
 * holder, task and novel id checks, it may load a cached catalog and pass its summary to the task
 * owner's onPageRemove, then wait on the task. Saved read progress from the launcher fills the
 * book's position fields. A PageGroup result is then turned into a new ChapterDirectory. That
 * directory is installed only when its chapter count equals the group size and autoScroll is off.
 * Otherwise the cached directory is used if one was loaded, or the run fails with event 1.
 */
package app.cache;

import android.content.Context;
import android.text.TextUtils;

import org.geometerplus.fbreader.book.Book;

import app.cache2.BookReadType;
import app.cache2.ChapterDirectory;
import app.cache2.PageModelList;
import app.reader.bridge.BookInfo;
import app.reader.bridge.BookInfo2;
import app.reader.bridge.PageGroup;
import app.reader.bridge.ReaderHost;
import app.reader.bridge.ReaderListener;
import app.reader.bridge.ReaderManager;
import app.reader.bridge.StatEvent;
import app.reader.tail.Logger2;
import app.browser.model.ReaderHelper;
import app.data.store.cache.disk.CacheFiles;
import app.data.store.cache.disk.CacheListener;
import app.data.store.cache.disk.LoadTask;

/**
 * 加载线上书籍目录。
 */
public class CatalogLoadTask extends CacheFiles {
    public PageModelList adLayout;
    public Book extras;

    public CatalogLoadTask(Context context, String contextName, Book param, PageModelList chapterDirectory, CacheListener listener) {
        super(context, contextName, listener);
        this.extras = param;
        this.adLayout = chapterDirectory;
    }
    
    @Override
    public void loadContent() {
        Logger2.debugWithTag("ReaderStart","s2-end1:LoadOnlineDirectoryServiceTask run() ");

        ensureDirectories();
        
        PageHolder page = ReaderHelper.getPageHolder(context);
        if (page == null) {
            adLayout.loadFailed = true;
            postEvent(1);
            return;
        }
        LoadTask task = page.pageData;
        if (task == null) {
            adLayout.loadFailed = true;
            postEvent(1);
            return;
        }
        
        if(extras == null || TextUtils.isEmpty(extras.getNovelId())){
        	adLayout.loadFailed = true;
            postEvent(1);
            return;
        }

        BookReadType readType = extras.getReadType();
        
        ChapterDirectory oldDir = null;
        PageGroup old = null;
        ReaderManager reader = ReaderManager.getInstance(context);
        // The cached catalog is read only under autoScroll. adLayout tries its file first and then
        // its model list. The ChapterDirectory is tried only if one of those worked, from the pb
        // file first and then the plain file. oldDir stays null if both directory loads fail.
        if (reader.autoScroll) {
            boolean success = adLayout.loadFromFile(extras.getNovelId(), readType);
            if (!success) {
                success = adLayout.loadModelList(extras.getNovelId(), readType);
            }
            if (success) {
                oldDir = new ChapterDirectory();
                if (!oldDir.loadFromPbFile(extras.getNovelId(), readType)) {
                    if (!oldDir.loadFromFile(extras.getNovelId(), readType)) {
                        oldDir = null;
                    }
                }
            }
            if (oldDir != null) {
                // The cached directory's id, completed flag and extra tag are summarized as a
                // PageGroup for onPageRemove; without a cache, old is null.
                old = new PageGroup(oldDir.bookId, oldDir.completed, oldDir.extraTag);
            }
        }

        BookInfo bookInfo = extras.createBookInfo();
        
        if (task.owner != null) {
            long handle = task.startTask();
            ReaderListener owner = task.owner;
            if (owner != null) {
                owner.onPageRemove(handle, bookInfo, old);
            }
            task.awaitTask();
        }

        // needsRefresh, inherited from CacheFiles, ends the run with event 3 before any progress
        // or result is applied.
        if (this.needsRefresh) {
            adLayout.loadFailed = true;
            postEvent(3);
            return;
        }
        
        if (extras != null) {
            ReaderManager newReader = ReaderManager.getInstance(context);
            ReaderHost launcher = newReader.launcher;
            if(launcher != null){
            	BookInfo oldChapter = launcher.loadReadProgress(extras.createBookInfo());
            	if(oldChapter != null){
                    // Saved offsets fill the position only when the book lacks one. For example, a
                    // book at index -1 with saved index 5 and a non-empty offset takes 5 and that
                    // offset. A book already at index 3 with an offset keeps its own. gotoLast is
                    // always copied, while the old read position and chapter id are copied only
                    // when valid.
                    if (oldChapter.chapterIndex >= 0 && !TextUtils.isEmpty(oldChapter.chapterOffset) &&
                            (extras.getChapterIndex() < 0 || TextUtils.isEmpty(extras.getChapterOffset()))) {
                        extras.setChapterIndex(oldChapter.chapterIndex);
                        extras.setChapterOffset(oldChapter.chapterOffset);
                    }
                    extras.setGotoLast(oldChapter.gotoLast);
                    if (oldChapter.oldReadIndex != -1 && !TextUtils.isEmpty(oldChapter.oldReadKey)) {
                        extras.setOldReadPosition(oldChapter.oldReadIndex, oldChapter.oldReadKey);
                    }
                    if (!TextUtils.isEmpty(oldChapter.chapterId)) {
                        extras.setChapterId(oldChapter.chapterId);
                    }
            	}
            	
            }
        }
        
        if (task.resultCode == 0) {
        	Logger2.debugWithTag("ReaderStart","s2-end2:onSuccessResultCode()");
            Object[] args = task.results;
            boolean success = false;
            long time = System.currentTimeMillis();
            if (args != null && args.length > 0 && (args[0] instanceof PageGroup)) {
                PageGroup group = (PageGroup) args[0];
                ChapterDirectory newDir = new ChapterDirectory(group.rootFlag, extras.getDisplayName(), -1L, extras.getReadType(), String.valueOf(group.tickCount), group.tickTexts);
                // An event's name is its detail name, or its event id when there is no detail.
                // Null events and events with an empty name are not added.
                for (int i = 0; i < group.size(); i++) {
                	StatEvent event = group.getEvent(i);
                    if (event != null) {
                    	BookInfo2 detail = event.detail;
                        String chapterName = detail != null ? detail.name: event.eventId;
                        if (!TextUtils.isEmpty(chapterName)) {
                            newDir.addChapterFromSource(event, extras.getReadType());
                        }
                    }
                }
                Logger2.debugWithTag("ReaderStart","s2 - catalog2ZLModelListDirectory--->"+(System.currentTimeMillis() - time));
                // The new directory is accepted only when its chapter count equals the group size.
                // For example, if 10 events give 9 chapters, the run falls through to the cached
                // directory.
                if (group.size() == newDir.chapters.size()) {
                    ReaderManager newReader = ReaderManager.getInstance(context);
                    if (newReader.readerModel) {
                        adLayout.clearIfForced();
                    }
                    
                    if (!ReaderManager.getInstance(context).autoScroll) {
                        long beginTime = System.currentTimeMillis();
                        Logger2.debugWithTag("ReaderStart","s2 saveToPbFile --->" + (System.currentTimeMillis() - beginTime));
                        newDir.cached = true;
                        adLayout.loadFailed = false;
                        adLayout.setDirectory(newDir);
                        // An index past the last chapter switches to the last chapter instead. For
                        // example, with 20 chapters and index 20, gotoLast becomes true before
                        // findEntryIndex picks the entry.
                        if (group.size() <= extras.getChapterIndex()) {
                            extras.setGotoLast(true);
                        }
                        postEvent(0,findEntryIndex(newDir, extras.getChapterId(), extras.getGotoLast()));
                    } else {
                        // Under autoScroll the fetched catalog is not installed. Because success
                        // is still set, event 4 ends the run without falling back to oldDir.
                        adLayout.loadFailed = true;
                        postEvent(4);
                    }
                    success = true;
                }
            }
            if (success) {
                return;
            }
        }
        // This is reached on a nonzero result code, a missing PageGroup or a count mismatch.
        // oldDir can only be non-null when autoScroll was on.
        if (oldDir != null) {
            oldDir.cached = true;
            adLayout.loadFailed = false;
            adLayout.setDirectory(oldDir);
            postEvent(0,findEntryIndex(oldDir, extras.getChapterId(), extras.getGotoLast()));
        } else {
            adLayout.loadFailed = true;
            postEvent(1);
        }
    }
}
