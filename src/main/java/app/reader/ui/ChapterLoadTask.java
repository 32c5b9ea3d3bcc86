/*
 * Handles chapter-cache events for the reader. Event 4 shows a formatted storage error. Event 0
 * with one index argument loads that chapter into the controller. When text-to-speech is on, it
 * also queues an online load for the same chapter, then scrolls to it and sets the encryption
 * state. Every event that gets past the load ends by clearing the controller's loading flag,
 * updating speech state and refreshing the launcher view when the reader activity is absent or
 * inactive.
 */
package app.reader.ui;

import android.text.TextUtils;

import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.fbreader.book.Book;
import org.geometerplus.zlibrary.text.model.CachedCharStorageException;

import app.cache2.ChapterItem2;
import app.cache2.PageModelList;
import app.imageutil.ImageUtils2;
import app.cache.LoadOnlineChapterTask;
import app.cache.PageHolder;
import app.data.store.cache.disk.CacheFiles;
import app.data.store.cache.disk.CacheListener;
import app.reader.bridge.ReaderHolder;
import app.reader.bridge.ReaderManager;
import app.reader.menu.ReaderHelper;
import core.reader.menu.common.mode.LoadMode;

public class ChapterLoadTask implements CacheListener {
    public final Book book;
    public final PageModelList bookModel;
    public final PageHolder pageHolder;
    public final ReaderController controller;

    public ChapterLoadTask(ReaderController controller, Book book, PageModelList bookModel, PageHolder pageHolder) {
        this.controller = controller;
        this.book = book;
        this.bookModel = bookModel;
        this.pageHolder = pageHolder;
    }

    @Override
    public void onEvent(int action, Object... params) {
        if (action == 4) {
            ImageUtils2.showMessage(ImageUtils2.formatError("sdcardError"));
        }
        // The single argument must be an Integer; anything else throws ClassCastException here.
        if (action == 0 && params != null && params.length == 1) {
            int index = (Integer) params[0];
            String offset = PageModelList.formatPosition(0, 0, 0);
            // A negative index means resume. For example, with -1 and a saved chapter index of 5
            // with an offset, chapter 5 loads at that offset. If the saved index is also negative,
            // Math.max picks chapter 0, starting at position (0,0,0).
            if (index < 0) {
                index = Math.max(0, book.getChapterIndex());
                if (!TextUtils.isEmpty(book.getChapterOffset())) {
                    offset = book.getChapterOffset();
                }
            }
            controller.ttsLoading=true;
            try {
                controller.loadChapter(index,offset);
                if (ReaderHelper.ttsEnabled) {
                    // The cache key combines novel id, chapter index, read type and 3. The result
                    // comes back through a ChapterLoadCallback wrapping this task.
                    LoadOnlineChapterTask remoteTask = new LoadOnlineChapterTask(controller.context, CacheFiles.buildCacheKey(book.getNovelId(), index, book.getReadType(), 3), book, index, 2, bookModel, new ChapterLoadCallback(this));
                    pageHolder.startLoad(1, book.getNovelId(), LoadMode.ONLINEIMMEDIATELY, remoteTask, false);
                }
            } catch (CachedCharStorageException e) {
                ReaderController controller1= (ReaderController) ReaderHolder.Holder.current;
                if(controller1!=null) controller1.onLoadFailed(null);
                return;
            }
            try {
                ReaderHelper.scrollToPage(index);
                // Encryption state is applied only when the controller is not already showing this
                // book. Type 1 gives applyState(true, false), type 2 gives applyState(false,
                // false), and other types leave the state unchanged.
                if(!controller.isSameBook(book)) {
                    ChapterItem2 chapter = bookModel.directory.getChapter(index);
                    if (chapter != null) {
                        if (chapter.updateEncryptType() ==1) {
                            controller.applyState(true, false);
                        } else if (chapter.updateEncryptType() == 2) {
                            controller.applyState(false, false);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Reached for event 4 and for unmatched events too, not only after a load.
        controller.loadingFlag =false;
        controller.updateTtsState();
        FBReader fbReader=controller.getFbReader();
        if(fbReader==null||!fbReader.isActive()) {
            ReaderManager.getInstance(controller.context).launcher.refreshView(controller.context);
        }
    }
}
