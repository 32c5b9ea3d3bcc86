package org.geometerplus.zlibrary.ui.android.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import org.geometerplus.fbreader.book.Book;
import app.bookmark.BookmarkStore;
import app.bookmark.Note;
import app.bookmark.PageList;
import app.reader.ui.GestureHandler;
import app.reader.ui.ProgressHintPanel;
import app.reader.ui.ReaderController;
import app.cache2.BookReadType;
import app.cache2.ChapterDirectory;
import app.cache2.ChapterStatus;
import app.cache2.PageModelList;
import app.cache2.TextEntry;
import app.reader.state.AdConfig2;
import app.reader.state.AdLayoutState;
import app.reader.state.RenderThread;
import app.reader.view.AbstractScrollAnimation;
import app.reader.view.PageDrawContext;
import app.core.text.ui.widget.page.PageTurnHelper;
import app.reader.view.ReaderEventListener;
import app.reader.view.SdcardErrorListener;
import app.reader.view.ShiftPageViewController;
import app.core.text.view.api.PageDirection;
import app.core.text.view.api.PageView;
import app.browser.model.ReaderHelper;
import app.reader.bridge.ReaderHolder;
import app.reader.bridge.ReaderManager;
import reader.base.client.main.load.LoadMode;
import lastpage.LastPageHelper;
import cache.store.base.reader.draw.ZLDrawTaskImpl;
import app.data.store.cache.disk.CacheFiles;
import app.cache.ChapterLoadTask;
import app.cache.LoadOnlineChapterTask;
import app.cache.PageHolder;

/**
 * A View subclass that draws the book content for the reader.
 */
public class ZLAndroidWidget extends SurfaceView implements PageView, View.OnLongClickListener, SurfaceHolder.Callback {

    public AbstractScrollAnimation animation;

    public volatile LongClickRunnable repaintTask;

    public volatile PageLoadTask drawTask;

    public ShiftPageViewController pageController;

    public final Paint paint = new Paint();

    /**
     * Clears the page holder, queues redraw tasks and starts an immediate online load of the
     * current chapter. The ad progress step at the end runs even when no reload happened, except
     * for offline plain books, whose early return skips it as well.
     */
    public synchronized void preparePage(int index) {
        ReaderController readerController = (ReaderController) ReaderHolder.ReaderHost.instance;
        PageHolder pageHolder = ReaderHelper.getPageHolder(this.getContext());
        if (readerController != null && pageHolder != null) {
            GestureHandler handler = readerController.getGestureHandler();
            Book book = readerController.book;
            if (handler != null && book != null && handler.pageModel != null) {
                // Offline plain books are not reloaded, and the ad position is left as it is
                if (book.getReadType() == BookReadType.PLAIN_OFFLINE) {
                    return;
                }
                pageHolder.release();
                this.requestRepaint();
                PageModelList pageModelList = handler.pageModel;
                // Read once so the preparing mark and the load task refer to the same chapter.
                int chapterIndex = handler.position.chapterIndex;
                this.postInvalidateTask();
                this.postRedraw();
                this.postDrawTask();
                // Marks just this one chapter (count 1) as preparing before its load is queued.
                pageModelList.addSegment(chapterIndex, 1, ChapterStatus.PREPARING);
                this.reset();
                this.onScrollFinished();
                LoadOnlineChapterTask task = new LoadOnlineChapterTask(this.getContext(),
                        CacheFiles.cachePathFor(book.getNovelId(), chapterIndex, book.getReadType(), 3),
                        book, chapterIndex, index, pageModelList, new SdcardErrorListener(this, handler));
                // The page index passed in goes to the task, not to the holder.
                pageHolder.startLoad(0, book.getNovelId(), LoadMode.ONLINEIMMEDIATELY, task, false);
            }
        }
        if (ShiftPageViewController.isAdEnabled()) {
            // -1 means no saved mode is pending.
            if (ReaderManager.lastSavedMode != -1) {
                if (!PageTurnHelper.dragging && !PageTurnHelper.speedAdjusting) {
                    if (!PageTurnHelper.active) {
                        // Progress is saved only when no drag, speed adjustment or page turn is in
                        // progress.
                        pageController.saveProgress(ReaderManager.lastSavedMode, PageModelList.formatPosition(0, 0, 0));
                    }
                }
                // Cleared whether or not the save ran, so a pending mode is handled only once.
                ReaderManager.lastSavedMode = -1;
            } else {
                pageController.restoreLastPosition();
            }
        }
    }

    /**
     * Works only for AdConfig2 hosts. Any missing holder, book, model or directory ends it
     * silently. An unloaded directory goes to the last-page path, and a loaded one queues the
     * remaining chapters.
     */
    public final void loadPageContent(RenderThread host) {
        PageHolder pageHolder = ReaderHelper.getPageHolder(this.getContext());
        if (pageHolder == null) {
            return;
        }
        ReaderController readerController = (ReaderController) ReaderHolder.ReaderHost.instance;
        if (host != null && host instanceof AdConfig2 && readerController != null) {
            Book book = readerController.book;
            if (book == null) {
                return;
            } else {
                AdConfig2 readerRunnable = (AdConfig2) host;
                PageModelList pageModelList = readerRunnable.pageModel;
                if (pageModelList == null) {
                    return;
                } else {
                    ChapterDirectory chapterDirectory = pageModelList.directory;
                    if (chapterDirectory == null) {
                        return;
                    } else {
                        boolean loaded = chapterDirectory.loaded;
                        if (!loaded) {
                            LastPageHelper.loadLastPage(this.getContext(), book.getNovelId(), book, pageModelList);
                        } else {
                            String cacheFile = CacheFiles.cacheNameFor(book.getNovelId(), book.getReadType(), 6, true);
                            ChapterLoadTask loadTask = new ChapterLoadTask(getContext(), cacheFile, book, pageModelList, new ReaderEventListener(this, readerRunnable, book, pageModelList));
                            // Uses holder slot 1, while the single-chapter load in preparePage
                            // uses slot 0.
                            pageHolder.startLoad(1, book.getNovelId(), LoadMode.ONLINE_REMAIN, loadTask, false);
                        }
                    }
                }
            }
        }
    }

    /**
     * Paints the hint panel into its own bitmap, then copies it onto the page canvas at the host's
     * vertical offset. Every missing piece skips the overlay without an error.
     */
    public final void drawPageWithHint(RenderThread host, TextEntry page, PageDrawContext context, boolean isNote) {
        if (host == null || context == null) {
            return;
        }
        ProgressHintPanel panel = host.getHintPanel();
        if (panel == null) {
            return;
        }
        Bitmap bitmap = this.createSafeBitmap(panel);
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        Canvas canvas = new Canvas(bitmap);
        int width = this.getWidth();
        // The panel decides the overlay height, not the view.
        int height = panel.computeX();
        int scrollSpace;
        boolean scrollbar = host.needsScrollbar();
        if (scrollbar) {
            scrollSpace = this.getVerticalScrollbarWidth();
        } else {
            scrollSpace = 0;
        }
        int offsetX = this.getWidth();
        int offsetY = this.getHeight();
        int startX = 0;
        PageDrawContext highlightContext = new PageDrawContext(canvas, width, height, scrollSpace, offsetX, offsetY, startX, host.getOffsetY(), this.getContext());
        panel.drawOverlayMarker(highlightContext, page);
        Canvas ctx = context.canvas;
        if (ctx == null) {
            return;
        }
        // A drawing error here is dropped, so the caller still reports the page as rendered.
        try {
            ctx.drawBitmap(bitmap, 0F, host.getOffsetY(), paint);
        } catch (Exception ignored) {
        }
    }

    @Override
    public int computeVerticalScrollRange() {
        ZLDrawTaskImpl readerResult = (ZLDrawTaskImpl) ReaderHolder.ReaderHost.instance;
        if (readerResult == null) {
            return 0;
        }
        RenderThread host = readerResult.renderThread;
        if (host == null) {
            return 0;
        }
        boolean needScrollbar = host.needsScrollbar();
        if (!needScrollbar) {
            return 0;
        }
        return host.getScrollRange();
    }

    /**
     * Lays out a page for the given direction and draws it into the bitmap. Returns false only
     * when the bitmap, reader, render thread or laid-out page is missing.
     */
    public boolean renderPageToBitmap(Bitmap bitmap, PageDirection direction) {
        if (bitmap == null) {
            return false;
        }
        ZLDrawTaskImpl callback = (ZLDrawTaskImpl) ReaderHolder.ReaderHost.instance;
        if (callback == null) {
            return false;
        }
        RenderThread host;
        host = callback.renderThread;
        if (host == null) {
            return false;
        }
        Canvas canvas = new Canvas(bitmap);
        int viewportWidth = this.getWidth();
        int viewportHeight = this.getHeight();
        int scrollSpace = 0;
        boolean scrollbar = host.needsScrollbar();
        if (scrollbar) {
            scrollSpace = this.getVerticalScrollbarWidth();
        }
        int offsetX = this.getWidth();
        int offsetY = this.getHeight();
        int zero = 0;
        Context context = this.getContext();
        // Both start coordinates are 0, so the page fills the bitmap from its top-left corner.
        PageDrawContext drawContext = new PageDrawContext(canvas, viewportWidth, viewportHeight, scrollSpace, offsetX, offsetY, zero, zero, context);
        TextEntry page = host.layoutPage(drawContext, direction);
        if (page == null) {
            return false;
        }
        // Set when a saved note of this chapter matches the page's position
        boolean isNote = false;
        AdLayoutState range = page.range;
        if (range != null) {
            // Note matching needs both the page model and the bookmark store, so it applies only
            // to this host and reader pair.
            if (host instanceof AdConfig2 && callback instanceof ReaderController) {
                AdConfig2 renderThread = (AdConfig2) host;
                PageModelList model = renderThread.pageModel;
                if (model != null) {
                    int offset = range.getOffset();
                    int index = range.getChapter();
                    int count = range.getParagraph();
                    // Arguments go in paragraph, chapter, offset order.
                    int progress = model.resolveChapterIndex(count, index, offset);
                    String name = page.name;
                    int keyOffset = page.span.getOffset();
                    int keyColumn = page.span.column;
                    int keyRow = page.span.row;
                    // Position key as offset:column:row. For example, offset 120, column 3, row 7
                    // gives "120:3:7".
                    String keyString = keyOffset + ":" + keyColumn + ":" + keyRow;
                    BookmarkStore bookmarkStore = (((ReaderController) callback).bookmarkStore);
                    if (bookmarkStore != null) {
                        PageList pageList = bookmarkStore.getData();
                        if (pageList != null) {
                            int count2 = pageList.entries.size();
                            for (int j = 0; j < count2; j++) {
                                Note note = pageList.getEntry(j);
                                if (note == null) {
                                    continue;
                                }
                                int noteProgress = note.count;
                                String noteKey = note.getComment();
                                // Notes are filtered by chapter first, and only those are compared
                                // by key.
                                if (noteProgress != progress) {
                                    continue;
                                }
                                boolean match = isVersionInRange(name, keyString, noteKey);
                                if (match) {
                                    isNote = true;
                                    // The first matching note is enough.
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }
        drawPageToBitmap(host, page, drawContext);
        // Drawn after the page so the hint overlay sits on top of it.
        this.drawPageWithHint(host, page, drawContext, isNote);
        return true;
    }

}
