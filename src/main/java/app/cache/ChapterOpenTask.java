/*
 * Builds a fresh chapter directory from the reader's shared load task and installs it on the
 * controller. The task asks the owner for a tick with a new task id, waits on it, and posts 3 if a
 * refresh was requested in the meantime. A successful PageGroup result becomes a new directory
 * with one entry per event that has a usable label. The directory is installed only when every
 * event produced a chapter and the reader manager is not destroyed. The task then posts 0 with the
 * entry index for the book's saved chapter.
 */
package app.cache;

import android.content.Context;
import android.text.TextUtils;

import org.geometerplus.fbreader.book.Book;

import app.reader.bridge.PageGroup;
import app.reader.bridge.ReaderListener;
import app.reader.bridge.ReaderManager;
import app.reader.bridge.StatEvent;

import app.reader.tail.Logger2;

import app.browser.model.ReaderHelper;

import app.cache2.ChapterDirectory;
import app.cache2.PageModelList;

import app.data.store.cache.disk.CacheFiles;
import app.data.store.cache.disk.CacheListener;
import app.data.store.cache.disk.LoadTask;

public class ChapterOpenTask extends CacheFiles {
    public Book book;
    public PageModelList controller;

    public ChapterOpenTask(Context context, String name, Book book, PageModelList controller, CacheListener cacheListener) {
        super(context, name, cacheListener);
        this.book = book;
        this.controller = controller;
    }

    @Override
    public void loadContent() {
        PageHolder pageHolder = ReaderHelper.getPageHolder(this.context);
        if (pageHolder == null) {
            postEvent(1);
            return;
        }
        if (pageHolder.pageData == null) {
            postEvent(1);
            return;
        }
        final LoadTask loadTask = pageHolder.pageData;
        ReaderListener owner = loadTask.owner;
        if (owner != null) {
            owner.onPageTick(loadTask.startTask());
            loadTask.awaitTask();
        }
        // The flag is checked only after the wait, so a refresh requested during the request
        // discards its results.
        if (this.needsRefresh) {
            postEvent(3);
            return;
        }
        boolean handled = false;
        if (loadTask.resultCode == 0) {
            Logger2.debugWithTag("ReaderStart", "s2-end2:onSuccessResultCode()");
            long startMillis = System.currentTimeMillis();
            if (loadTask.results != null && loadTask.results.length > 0 && loadTask.results[0] instanceof PageGroup) {
                PageGroup pageGroup = (PageGroup) loadTask.results[0];
                ChapterDirectory chapterDirectory = new ChapterDirectory(pageGroup.rootFlag, this.book.getDisplayName(), -1L, this.book.getReadType(), String.valueOf(pageGroup.tickCount), pageGroup.tickTexts);
                for (int i = 0; i < pageGroup.size(); i++) {
                    StatEvent event = pageGroup.getEvent(i);
                    if (event != null) {
                        // The label is the detail's name or, without a detail, the event id; null
                        // events and empty labels add no chapter.
                        String label = event.detail != null ? event.detail.name : event.eventId;
                        if (!TextUtils.isEmpty(label)) {
                            chapterDirectory.addChapterFromSource(event, this.book.getReadType());
                        }
                    }
                }
                Logger2.debugWithTag("ReaderStart", "s2 - catalog2ZLModelListDirectory--->" + (System.currentTimeMillis() - startMillis));
                // This acts as an all-or-nothing check: for 10 events with one null, the counts 10
                // and 9 differ, handled stays false and 1 is posted.
                if (pageGroup.size() == chapterDirectory.chapters.size()) {
                    if (ReaderManager.getInstance(this.context).nightMode) {
                        this.controller.clearIfForced();
                    }
                    // When the manager is destroyed, 4 is posted and the new directory is never
                    // set on the controller.
                    if (!ReaderManager.getInstance(this.context).destroyed) {
                        long saveStartMillis = System.currentTimeMillis();
                        Logger2.debugWithTag("ReaderStart", "s2 saveToPbFile --->" + (System.currentTimeMillis() - saveStartMillis));
                        chapterDirectory.cached = true;
                        this.controller.loadFailed = false;
                        this.controller.setDirectory(chapterDirectory);
                        // A saved chapter index at or beyond the chapter count sets gotoLast; for
                        // example, index 12 with 12 chapters. The flag is set before it is passed
                        // to findEntryIndex.
                        if (pageGroup.size() <= this.book.getChapterIndex()) {
                            this.book.setGotoLast(true);
                        }
                        postEvent(0, findEntryIndex(chapterDirectory, this.book.getChapterId(), this.book.getGotoLast()));
                    } else {
                        postEvent(4);
                    }
                    handled = true;
                }
            }
        }
        // Any other outcome posts 1: a non-zero result code, a result that is not a PageGroup, or
        // a count mismatch.
        if (!handled) {
            postEvent(1);
        }
    }
}
