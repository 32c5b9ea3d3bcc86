/*
 * Merges chapter entries from the reader's shared load task into the controller's existing chapter
 * directory. Each missing precondition (page holder, pageData, a book with a novel id) marks the
 * controller as failed and posts 1. Otherwise the task sends the owner a PageGroup that summarises
 * the current directory, waits on the task, then takes each returned event with an id and either
 * replaces the chapter with that id or adds it. The directory is installed on the controller only
 * if the chapter count grew.
 */
package app.cache;

import android.content.Context;
import android.text.TextUtils;

import org.geometerplus.fbreader.book.Book;

import app.reader.bridge.BookInfo;
import app.reader.bridge.PageGroup;
import app.reader.bridge.StatEvent;

import app.browser.model.ReaderHelper;

import app.cache2.BookReadType;
import app.cache2.ChapterDirectory;
import app.cache2.ChapterItem2;
import app.cache2.PageModelList;

import app.data.store.cache.disk.CacheFiles;
import app.data.store.cache.disk.CacheListener;
import app.data.store.cache.disk.LoadTask;

public class ChapterLoadTask extends CacheFiles {
    public Book book;
    public PageModelList controller;

    public ChapterLoadTask(Context context, String name, Book book, PageModelList controller, CacheListener cacheListener) {
        super(context, name, cacheListener);
        this.book = book;
        this.controller = controller;
    }

    @Override
    public void loadContent() {
        ensureDirectories();
        PageHolder pageHolder = ReaderHelper.getPageHolder(this.context);
        if (pageHolder == null) {
            this.controller.loadFailed = true;
            postEvent(1);
        } else if (pageHolder.pageData == null) {
            this.controller.loadFailed = true;
            postEvent(1);
        } else if (this.book == null || TextUtils.isEmpty(this.book.getNovelId())) {
            this.controller.loadFailed = true;
            postEvent(1);
        } else {
            final LoadTask loadTask = pageHolder.pageData;
            ChapterDirectory directory = this.controller.directory;
            PageGroup pageGroup;
            // The summary carries the directory's book id, completed flag and extra tag, plus the
            // last chapter's extraInfo as tickCount, or an empty string when that chapter is null;
            // with no directory, null is sent instead.
            if (directory != null) {
                pageGroup = new PageGroup(directory.bookId, directory.completed, directory.extraTag);
                ChapterItem2 chapter = directory.getChapter(directory.chapters.size() - 1);
                pageGroup.tickCount = chapter != null ? chapter.extraInfo : "";
            } else {
                pageGroup = null;
            }
            final BookInfo bookInfo = this.book.createBookInfo();
            if (loadTask.owner != null) {
                long taskId = loadTask.startTask();
                // The owner is read again after startTask, so if it has become null the call is
                // skipped, but awaitTask still runs for the started task.
                if (loadTask.owner != null) {
                    loadTask.owner.onPageRemove(taskId, bookInfo, pageGroup);
                }
                loadTask.awaitTask();
            }
            boolean handled = false;
            // Only a successful result whose first entry is a PageGroup is merged; any other
            // outcome, failures included, posts 0 with false at the fallback below rather than 1.
            if (loadTask.resultCode == 0 && loadTask.results != null && loadTask.results.length > 0 && (loadTask.results[0] instanceof PageGroup)) {
                PageGroup loadedGroup = (PageGroup) loadTask.results[0];
                ChapterDirectory chapterDirectory = this.controller.directory;
                if (loadedGroup == null || loadedGroup.size() == 0 || chapterDirectory == null) {
                    postEvent(0, Boolean.valueOf(false));
                } else {
                    // The count before merging is used to tell whether any chapter was added, and
                    // it is sent with the success event.
                    int size = chapterDirectory.chapters.size();
                    for (int i = 0; i < loadedGroup.size(); i++) {
                        StatEvent event = loadedGroup.getEvent(i);
                        if (event != null && !TextUtils.isEmpty(event.eventId)) {
                            String eventId = event.eventId;
                            if (!(eventId == null || TextUtils.isEmpty(eventId))) {
                                // Index of the chapter with the same id, or -1 if it is not there yet
                                int matchIndex = 0;
                                // The scan is linear and stops at the first chapter whose id
                                // equals the event id.
                                while (true) {
                                    if (matchIndex >= chapterDirectory.chapters.size()) {
                                        matchIndex = -1;
                                        break;
                                    }
                                    String chapterId = chapterDirectory.getChapter(matchIndex).chapterId;
                                    if (chapterId != null && chapterId.equals(eventId)) {
                                        break;
                                    }
                                    matchIndex++;
                                }
                                BookReadType readType = this.book.getReadType();
                                // For example, with chapters a and b and returned events b and c,
                                // b is replaced at index 1 and c is added, taking the count from 2
                                // to 3.
                                if (matchIndex != -1) {
                                    chapterDirectory.replaceChapterFromSource(matchIndex, event, readType);
                                } else {
                                    chapterDirectory.addChapterFromSource(event, readType);
                                }
                            }
                        }
                    }
                    // A merge that only replaced chapters does not count as new data and posts
                    // false; in the example above this branch posts 0, true and 2.
                    if (chapterDirectory.chapters.size() > size) {
                        chapterDirectory.cached = true;
                        this.controller.loadFailed = false;
                        this.controller.setDirectory(chapterDirectory);
                        postEvent(0, Boolean.valueOf(true), Integer.valueOf(size));
                    } else {
                        postEvent(0, Boolean.valueOf(false));
                    }
                }
                // This is set even when nothing was merged, so the fallback does not post a second
                // event.
                handled = true;
            }
            if (!handled) {
                postEvent(0, Boolean.valueOf(false));
            }
        }
    }
}
