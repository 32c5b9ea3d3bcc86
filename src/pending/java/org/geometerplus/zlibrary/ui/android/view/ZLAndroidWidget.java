package org.geometerplus.zlibrary.ui.android.view;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import org.geometerplus.fbreader.book.Book;

import app.reader.ui.GestureHandler;
import app.reader.ui.ReaderController;
import app.cache2.BookReadType;
import app.cache2.PageModelList;
import app.reader.state.AdConfig2;
import app.reader.ui.view.api.ReaderViewWidget;
import app.reader.view.AbstractScrollAnimation;
import app.reader.view.BitmapLoadCallback;
import app.reader.view.CancelHandler;
import app.reader.view.PageBitmapCache;
import app.reader.view.ShiftPageViewController;
import app.reader.view.ViewUpdateTask;
import app.reader.view.VoicePlayRunnable;
import app.reader.bridge.TimedStatEvent;
import app.reader.callback.ReaderHost;
import app.reader.menu.AnimatedViewHelper;
import app.reader.menu.ErrorPageView;
import core.base.reader.book.menu.LastPage.LastPageHelper;
import core.base.reader.book.menu.MessageContent;
import core.base.reader.book.menu.MessageDialog;
import core.base.reader.book.menu.ReaderHelper;
import app.reader.menu.ReaderMarker;
import app.reader.menu.ReaderMenuController;
import app.reader.menu.SpeechPanelController;
import core.base.reader.book.model.AnimationType;
import core.base.reader.book.model.LoadMode;
import core.base.reader.cache.holder.PageHolders;
import app.data.store.cache.disk.CacheFiles;
import app.cache.PageHolder;
import loader.net.page.task.PageLoadTask;

public class ZLAndroidWidget extends SurfaceView implements ReaderViewWidget, View.OnLongClickListener, SurfaceHolder.Callback {
    /**
     * Static, so one value is shared by every widget instance.
     */
    public static boolean initialized;
    public Bitmap frameBitmap;
    public Bitmap backBitmap;
    public Bitmap cachedBitmap;
    public SurfaceHolder surfaceHolder;
    public DrawThread animationThread;
    public DrawThread fallbackThread;
    public final Paint paint = new Paint();
    public Handler messageHandler = new WidgetHandler(this);
    public AnimationType animationState;
    public AnimationType lastPageState;
    public AnimatedViewHelper chapterSwitchState;
    public AbstractScrollAnimation animation;
    public PageBitmapCache animator;
    /**
     * These flags are volatile, so a write on one thread is seen by other threads without locking.
     */
    public volatile boolean isAnimating;
    public volatile boolean drawingFinished;
    public volatile boolean drawEnabled;
    public volatile LongClickRunnable longClickRunnable;
    public volatile ScrollRunnable scrollTask;
    public ReaderMenuController animationProvider;
    public SpeechPanelController speechPanel;
    public boolean turnPending = false;
    public boolean firstLayout = true;
    public boolean isLocked;
    public String bookTitle;
    public int readingPosition;
    public int lastOffset;

    public ReaderMarker bookListener = new ReaderMarker() {
        @Override
        public void onPageRequest(TimedStatEvent msg) {
            // Null events are dropped so goToPage never receives one from this listener.
            if(msg == null) {
                return;
            }
            ZLAndroidWidget.goToPage(ZLAndroidWidget.this, msg);
        }
    };
    public int pendingPageIndex;
    public MessageContent messageContent;
    public int pendingCount;
    public MessageDialog messageDialog;
    public ErrorPageView errorPage;
    public ShiftPageViewController pageShifter;

    /**
     * This only shows the change-source menu, and only when a menu controller is attached.
     */
    public static void drawPageIfAvailable(ZLAndroidWidget widget) {
        ReaderMenuController controller = widget.animationProvider;
        if (controller != null) {
            controller.showChangeSrcMenu();
        }
    }

    /**
     * The queued message 1 is removed before turnPending is cleared and ReaderHelper.count is set
     * to -1, so a turn already queued cannot run after the pending state is dropped.
     */
    public static void clearPendingPage(ZLAndroidWidget widget) {
        widget.messageHandler.removeMessages(1);
        ReaderHelper.count = -1;
        widget.turnPending = false;
    }

    /**
     * Does nothing when there is no controller, book, session or model list. The modified flag is
     * cleared and the scroll state reset before openBook reopens the book.
     */
    public void reopenCurrentBook() {
        if (this.animationProvider != null) {
            this.animationProvider.hideCurrentMenu();
        }

        ReaderController controller = (ReaderController) ReaderHost.instance;
        if (controller != null) {
            AdConfig2 session = controller.getReaderSession();
            Book book = controller.book;
            if (book != null && session != null) {
                PageModelList list = session.modelList;
                if (list != null) {
                    this.postInvalidateTask();
                    this.postRedraw();
                    list.modified = false;
                    this.reset();
                    this.onScrollFinished();
                    controller.openBook(this.getContext(), book.getNovelId(), book, list);
                }
            }
        }
    }

    /**
     * Does nothing unless the controller, page holder, event, session, book and model list all
     * exist, and it also does nothing for PLAIN_OFFLINE books. The event's eventId, category and
     * label are passed on as event name, chapter id and chapter title.
     */
    public final void loadBookAsync(TimedStatEvent event) {
        ReaderController controller = (ReaderController) ReaderHost.instance;
        PageHolder pageHolder = PageHolders.getPageHolder(this.getContext());
        if (controller != null && pageHolder != null && event != null) {
            GestureHandler session = controller.getReaderSession();
            Book book = controller.book;
            if (session != null && book != null && session.modelList != null) {
                BookReadType readType = book.getReadType();
                // Offline plain-text books are not reloaded from the network
                if (readType == BookReadType.PLAIN_OFFLINE) {
                    return;
                }

                PageModelList pageList = session.modelList;
                // The chapter index is read once, before the reset, and the same value goes into
                // the cache key, the callback and the load task.
                int chapterIndex = session.chapterList.chapterIndex;
                String eventName = event.eventId;
                String chapterId = event.category;
                String chapterTitle = event.label;
                CancelHandler cancelHandler = new CancelHandler(this);
                // View.post queues the update to run later on the UI thread, not within this call.
                this.post(new ViewUpdateTask(this, cancelHandler));
                this.postRedraw();
                pageList.hasPosition = true;
                this.reset();
                this.onScrollFinished();

                String cacheKey = CacheFiles.buildCacheKey(book.getNovelId(), chapterIndex, book.getReadType(), 4);
                BitmapLoadCallback callback = new BitmapLoadCallback(this, pageList, session, chapterIndex);
                PageLoadTask task = new PageLoadTask(this.getContext(), cacheKey, book, chapterIndex, eventName, chapterId, chapterTitle, pageList, callback);
                pageHolder.startLoad(1, book.getNovelId(), LoadMode.ONLINEIMMEDIATELY, task, false);
            }
        }
    }

    /**
     * Does the same reset as reopenCurrentBook but without postInvalidateTask. It reopens at the
     * last page through LastPageHelper instead of openBook.
     */
    public void reopenBookSilently() {
        if (this.animationProvider != null) {
            this.animationProvider.hideCurrentMenu();
        }

        ReaderController controller = (ReaderController) ReaderHost.instance;
        if (controller != null) {
            AdConfig2 session = controller.getReaderSession();
            Book book = controller.book;
            if (book != null && session != null) {
                PageModelList list = session.modelList;
                if (list != null) {
                    this.postRedraw();
                    list.modified = false;
                    this.reset();
                    this.onScrollFinished();
                    LastPageHelper.loadLastPage(this.getContext(), book.getNovelId(), book, list);
                }
            }
        }
    }

    private class LongClickRunnable implements Runnable {
        /**
         * The argument is ignored.
         */
        public LongClickRunnable(VoicePlayRunnable voicePlayRunnable0) {
        }

        @Override
        public void run() {
            // performLongClick returns true only when a listener consumed the click, and
            // setDrawEnabled(true) is called only then.
            if (ZLAndroidWidget.this.performLongClick()) {
                ZLAndroidWidget.setDrawEnabled(ZLAndroidWidget.this, true);
            }
        }
    }

    private class ScrollRunnable implements Runnable {
        public ScrollRunnable(VoicePlayRunnable voicePlayRunnable0) {
        }

        @Override
        public void run() {
            // Page height and offset are read when this runs, not when it was posted. The scroll
            // task is set to null only after the turn has started.
            ZLAndroidWidget.animatePageTurn(ZLAndroidWidget.this, ZLAndroidWidget.getPageHeight(ZLAndroidWidget.this), ZLAndroidWidget.getAnimationOffset(ZLAndroidWidget.this));
            ZLAndroidWidget.setScrollTask(ZLAndroidWidget.this, null);
        }
    }

}
