/*
 * Shows the reader's pages on a SurfaceView: a PageBitmapCache (animator) holds the laid-out page
 * bitmaps, and a DrawThread runs queued DrawTask objects that lock the surface canvas and paint
 * either a cached page or one frame of a turn animation. Touches, taps and programmatic turns are
 * checked against the reader's RenderThread, reached through static ReaderController holders, and
 * then start an AbstractScrollAnimation chosen by getScrollAnimation. Chapter loads go to a
 * PageHolder, and refreshPageView picks the loading, error or pay overlay. Constructors call
 * initWidget, surfaceCreated starts the threads, and the drawThread monitor guards animation state
 * shared by the UI and draw threads.
 */
package org.geometerplus.zlibrary.ui.android.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;
import app.ads.chapter.BannerAdController;
import app.ads.chapter.BaseAdShifter;
import app.ads.chapter.CanvasAdController;
import app.ads.chapter.ChapterTailAd;
import app.book.book.app.FooterArea;
import app.book.book.app.HeaderArea;
import app.book.core.book.book.PagePaintInfo;
import app.reader.state.SimplePosition;
import app.book.core.book.core.PageSnapshot;
import app.book.core.core.view.core.BottomBarController;
import app.bookmark.BookmarkStore;
import app.bookmark.Note;
import app.bookmark.PageList;
import app.cache.ChapterLoadTask;
import app.cache.LoadOnlineChapterTask;
import app.cache.PageHolder;
import app.cache2.BookReadType;
import app.cache2.ChapterItem2;
import app.cache2.ChapterDirectory;
import app.cache2.ChapterStatus;
import app.cache2.PageModelList;
import app.cache2.TextEntry;
import app.data.store.cache.disk.CacheFiles;
import app.imageutil.ImageUtils2;
import app.reader.bridge.BookInfo;
import app.reader.bridge.ReaderHolder;
import app.reader.bridge.ReaderManager;
import app.reader.bridge.TimedStatEvent;
import app.reader.callback.ReaderHost;
import app.reader.client.common.ads.AdAnimationSettings;
import app.reader.core.UserInfo;
import app.reader.core.config.ReaderConfig;
import app.reader.core.support.ReaderLog;
import app.reader.io.loader.xml.XmlTag;
import app.reader.menu.AnimatedViewHelper;
import app.reader.menu.CancelCallback;
import app.reader.menu.ErrorPageView;
import app.reader.menu.LoadingOverlay;
import app.reader.menu.OnDismissAction;
import app.reader.menu.ReaderHelper;
import app.reader.menu.ReaderMarker;
import app.reader.menu.ReaderMenuController;
import app.reader.menu.SpeechPanelController;
import app.reader.page.PageData;
import app.reader.page.PageDirection;
import app.reader.page.PageView;
import app.reader.performance.PerformanceTracker;
import app.reader.state.AdConfig2;
import app.reader.state.AdLayoutState;
import app.reader.state.PageState;
import app.reader.state.ReaderPage;
import app.reader.state.ReaderPageHost;
import app.reader.state.RenderThread;
import app.reader.tail.BookTailManager;
import app.reader.tts2.SpeechController;
import app.reader.ui.BitmapDefaults;
import app.reader.ui.GestureHandler;
import app.reader.ui.PageInfoPainter;
import app.reader.ui.ProgressHintPanel;
import app.reader.ui.ReaderAction;
import app.reader.ui.ReaderController;
import app.reader.view.AbstractScrollAnimation;
import app.reader.view.AutoScrollManager;
import app.reader.view.BitmapLoadCallback;
import app.reader.view.BookmarkClickListener;
import app.reader.view.CancelHandler;
import app.reader.view.ChainedClickListener;
import app.reader.view.HideFooterTask;
import app.reader.view.LoadingRefreshClickListener;
import app.reader.view.PageBitmapCache;
import app.reader.view.PageCurlRenderer;
import app.reader.view.PageCurlView;
import app.reader.view.PageDrawContext;
import app.reader.view.PageHintView;
import app.reader.view.PageLayout;
import app.reader.view.PageTurnListener;
import app.reader.view.PayCheckClickListener;
import app.reader.view.ReadErrorListener;
import app.reader.view.ReaderEventListener;
import app.reader.view.ReaderTaskThread;
import app.reader.view.ScrollMode;
import app.reader.view.ScrollModeSwitchTask;
import app.reader.view.SdcardErrorListener;
import app.reader.view.ShiftPageAdapter;
import app.reader.view.ShiftPageViewController;
import app.reader.view.SlideAnimation2;
import app.reader.view.SlideAnimation;
import app.reader.view.SlideScrollAnimation;
import app.reader.view.SurfaceRedrawTask;
import app.reader.view.ViewUpdateTask;
import app.reader.view.VoicePlayRunnable;
import app.reader.view.WidgetClickListener;
import app.reader.view.WidgetClickListener2;
import app.reader.view.WidgetReloadRunnable;
import app.reader.view.WidgetRefreshTask;
import app.reader.view.WidgetRepaintTask;
import app.reader.view.WidgetTapListener;
import book.book.ui.reader.ReaderServices;
import book.book.ui.reader.panel.BottomBar;
import book.book.ui.reader.panel.ProgressPanel;
import com.baidu.searchbox.reader.view.BMenuView;
import com.baidu.searchbox.reader.view.PageToast;
import com.example.novelaarmerge.R;
import core.base.reader.book.menu.MessageContent;
import sdk.base.core.widget.MessageDialog;
import core.base.reader.book.model.AnimationType;
import core.reader.menu.common.mode.LoadMode;
import engine.base.view.page.render.anim.PageCurl;
import app.render.theme.ThemeColor;
import engine.core.view.api.model.PagePainter;
import engine.core.view.render.android.widget.WidgetStateTask;
import engine.core.widget.panel.OverlayPainter;
import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.concurrent.ExecutorService;
import lastpage.LastPageHelper;
import novel.reader.engine.app.HostActivity;
import novel.reader.engine.app.SoldOutTracker;
import novel.reader.engine.app.VoiceHost;
import com.baidu.searchbox.reader.view.BMenuView.MenuListener;
import novel.reader.host.bridge.menu.ToastView;
import novel.reader.page.data.chapter.ChapterData;
import novel.reader.page.layout.ui.component.GestureHelper;
import novel.reader.page.layout.ui.component.PageRecyclerView;
import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.fbreader.book.Book;
import org.geometerplus.fbreader.fbreader.VoicePlayManager;
import org.geometerplus.zlibrary.core.library.ZLibrary;
import org.geometerplus.zlibrary.text.model.CachedCharStorageException;
import app.common.util.text.ChapterSourceStrings;
import reader.app.core.ui.ReaderSettings;
import reader.app.core.ui.control.PageScroller;
import reader.sdk.app.core.stat.ScrollTracker;
import reader.sdk.plugin.core.ChapterRecord;
import reader.sdk.plugin.core.PayStatus;
import app.reader.stats.event.EventReporter;
import app.novel.sdk.reader.callback.ReaderEvent;
import app.novel.sdk.reader.callback.ActionCallback;
import reader.sdk.plugin.core.view.ChapterConfig;
import app.reader.menu.ReaderPanel;
import reader.sdk.plugin.core.view.ReaderState;

/**
 * Implements PageView, so the reader drives it through the short overrides at the end (update,
 * refresh, fling, scrollTo, finishScroll), each forwarding to a method of this view; it is also
 * its own long-click listener and surface callback.
 */
public class ZLAndroidWidget extends SurfaceView implements View.OnLongClickListener, SurfaceHolder.Callback, PageView {

    public static boolean initialized;
    /**
     * Reused by drawPage for the page-info panel: made again only when its width differs from the
     * view's or its height from the panel's, and set to null when that allocation runs out of
     * memory.
     */
    public Bitmap frameBitmap;
    /**
     * Only drawPage touches it, setting it to null when making frameBitmap throws an Exception.
     */
    public Bitmap backBitmap;
    public Bitmap cachedBitmap;
    /**
     * The same holder as mSurfaceHolder (both set in initWidget); every DrawTask created here
     * locks and posts its canvas.
     */
    public SurfaceHolder surfaceHolder;
    public DrawThread animationThread;
    /**
     * Second draw thread: surfaceDestroyed starts it when the host is detached, redrawPage,
     * onLayoutChanged and postDrawTask post to it while drawThread is null, and surfaceCreated
     * quits it once a real draw thread exists.
     */
    public DrawThread fallbackThread;
    public final Paint paint = new Paint();
    /**
     * Runs the one-second loading countdown (message 1) started by refreshPageView; see
     * WidgetHandler.
     */
    public Handler messageHandler = new WidgetHandler(this);
    /**
     * The AnimationType the current animation object was built for; getScrollAnimation builds a
     * new animation when the reader's type differs from it.
     */
    public AnimationType animationState;
    /**
     * The reader's animation type as of the last surfaceChanged, used there to notice a switch
     * into or out of the scroll type.
     */
    public AnimationType lastPageState;
    public AnimatedViewHelper chapterSwitchState;
    /**
     * The turn animation in use; replaced by getScrollAnimation and read by the draw tasks and the
     * touch handlers.
     */
    public AbstractScrollAnimation animation;
    /**
     * The page bitmap cache shared with the draw tasks; set in initWidget and set to null by
     * releaseResources, which is why almost every method here checks it for null first.
     */
    public PageBitmapCache animator;
    /**
     * True from the first move past the touch slop until the finger is lifted or the gesture is
     * cancelled; while true, moves go to the render's onScroll and the release goes to
     * onScrollRelease instead of a tap.
     */
    public volatile boolean isAnimating;
    /**
     * Marks a double tap: ACTION_DOWN sets it when a single tap was still waiting, a move past the
     * touch slop clears it, and ACTION_UP then sends onDoubleTap instead of a tap.
     */
    public volatile boolean drawingFinished;
    /**
     * Set by LongClickRunnable when performLongClick reports the long click as handled.
     */
    public volatile boolean drawEnabled;
    public volatile LongClickRunnable longClickRunnable;
    public volatile ScrollRunnable scrollTask;
    /**
     * Menu controller; setAnimationProvider stores the same object in menuController.
     */
    public ReaderMenuController animationProvider;
    public SpeechPanelController speechPanel;
    /**
     * A turn waiting to finish; hasPendingTurn and isBusy report it, clearPendingPage clears it,
     * and while it is set shiftToNextPage and ScrollAnimationTask give up their turn.
     */
    public boolean turnPending = false;
    public boolean firstLayout = true;
    public boolean isLocked;
    public String bookTitle;
    public int readingPosition;
    public int lastOffset;

    /**
     * Handed to the menu controller as pendingMenu in setAnimationProvider, so page requests from
     * the menu reload the chapter through loadBookAsync; a null event is ignored.
     */
    public ReaderMarker bookListener = new ReaderMarker() {
        @Override
        public void onPageRequest(TimedStatEvent msg) {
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
     * Opens the change-source menu if a menu controller is set; the same work as
     * showChangeSourceMenu, reached from a static call.
     */
    public static void drawPageIfAvailable(ZLAndroidWidget widget) {
        ReaderMenuController controller = widget.animationProvider;
        if (controller != null) {
            controller.showChangeSrcMenu();
        }
    }

    /**
     * Stops the loading countdown: the queued message is dropped, and ReaderHelper.count is set to
     * -1 so a message already being handled ends the countdown instead of repeating; the
     * pending-turn flag is cleared too.
     */
    public static void clearPendingPage(ZLAndroidWidget widget) {
        widget.messageHandler.removeMessages(1);
        ReaderHelper.count = -1;
        widget.turnPending = false;
    }

    /**
     * Reopens the current book from its model list: the menu is hidden, UI refresh tasks are
     * queued, the list is told it holds no position, the cached page bitmaps are cleared, a redraw
     * is scheduled and the controller's openBook loads the book again. Nothing happens without a
     * controller, book, session or model list.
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
                    // These two post runnables to the UI queue, so they run after this method
                    // returns, against the already cleared cache.
                    this.postInvalidateTask();
                    this.postRedraw();
                    // No position is carried into the reopen; loadBookAsync sets the same flag to
                    // true instead.
                    list.hasPosition = false;
                    this.reset();
                    this.onScrollFinished();
                    controller.openBook(this.getContext(), book.getNovelId(), book, list);
                }
            }
        }
    }

    /**
     * Reloads the current chapter from the network at once for a menu request: the event's
     * eventId, category and label go to the load task as event name, chapter id and chapter title.
     * Skipped when the controller, page holder, event, session, book or model list is missing, and
     * for PLAIN_OFFLINE books.
     */
    public final void loadBookAsync(TimedStatEvent event) {
        ReaderController controller = (ReaderController) ReaderHost.instance;
        PageHolder pageHolder = ReaderHelper.getPageHolder(this.getContext());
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
                int chapterIndex = session.currentChapter.chapterIndex;
                String eventName = event.eventId;
                String chapterId = event.category;
                String chapterTitle = event.label;
                // The CancelHandler is wrapped in a ViewUpdateTask and run on the UI queue, the
                // same pair drawOn uses when a load failed.
                CancelHandler cancelHandler = new CancelHandler(this);
                this.post(new ViewUpdateTask(this, cancelHandler));
                this.postRedraw();
                // Unlike the two reopen methods, the list keeps its position, so the reloaded
                // chapter can return to it.
                pageList.hasPosition = true;
                this.reset();
                this.onScrollFinished();

                // Cache key of kind 4 for this chapter, where the chapter loads in drawOn and
                // preparePage pass 3.
                String cacheKey = CacheFiles.buildCacheKey(book.getNovelId(), chapterIndex, book.getReadType(), 4);
                BitmapLoadCallback callback = new BitmapLoadCallback(this, pageList, session, chapterIndex);
                app.cache.PageLoadTask task = new app.cache.PageLoadTask(this.getContext(), cacheKey, book, chapterIndex, eventName, chapterId, chapterTitle, pageList, callback);
                // Priority 1, ONLINEIMMEDIATELY and no prefetch, the same settings drawOn gives
                // the current chapter.
                pageHolder.startLoad(1, book.getNovelId(), LoadMode.ONLINEIMMEDIATELY, task, false);
            }
        }
    }

    /**
     * Like reopenCurrentBook but without the WidgetReloadRunnable post, and the book is loaded
     * through LastPageHelper.loadLastPage instead of the controller's openBook.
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
                    list.hasPosition = false;
                    this.reset();
                    this.onScrollFinished();
                    LastPageHelper.loadLastPage(this.getContext(), book.getNovelId(), book, list);
                }
            }
        }
    }

    /**
     * Long-press check armed by ACTION_DOWN at twice the system long-press timeout; a move past
     * the touch slop, the release and a cancel remove it before it runs.
     */
    private class LongClickRunnable implements Runnable {
        public LongClickRunnable() {
        }

        @Override
        public void run() {
            if (ZLAndroidWidget.this.performLongClick()) {
                ZLAndroidWidget.this.drawEnabled = true;
            }
        }
    }

    /**
     * Scrolls the view to (pageHeight, animationOffset) through scrollWidgetTo and then clears
     * scrollTask; the constructor's argument is not stored.
     */
    private class ScrollRunnable implements Runnable {
        public ScrollRunnable(VoicePlayRunnable voicePlayRunnable0) {
        }

        @Override
        public void run() {
            ZLAndroidWidget.scrollWidgetTo(ZLAndroidWidget.this, ZLAndroidWidget.getPageHeight(ZLAndroidWidget.this), ZLAndroidWidget.getAnimationOffset(ZLAndroidWidget.this));
            ZLAndroidWidget.this.scrollTask = null;
        }
    }
    public boolean dirty = false;
    public ShiftPageViewController pageViewController;
    public int pageIndex;
    /**
     * The live draw thread, created by surfaceCreated and stopped by stopAnimationThread. Its
     * monitor also guards the animation state: the UI-thread turn code and the draw tasks both
     * read and change the animation inside synchronized (drawThread).
     */
    public DrawThread drawThread;
    /**
     * Overlay for loading, retry and error states; set by setErrorView and used by refreshPageView
     * through getErrorView.
     */
    public ErrorPageView errorPageView;

    /**
     * How DrawThread.post queues a task: a SingleTop task empties the queue before it is added, so
     * only the newest frame task waits; Normal just appends.
     */
    private enum LaunchMode {
        Normal,
        SingleTop,
    }

    /**
     * Starts an animated turn toward direction. It needs a reader view and canTurnPage; while the
     * error page shows, an EMPTY or network-failed neighbour chapter opens the end page instead. A
     * turn still animating is finished first, and then either a ScrollTask starts the new one from
     * the UI queue or turnPage handles the boundary. Otherwise the animation is set up for this
     * view and started, and a SingleTop ShiftAnimationTask draws its frames.
     */
    public void startAnimatedScrolling(
            PageDirection direction,
            Integer x, Integer y,
            PageData data,
            int animationSpeed
    ) {
        AdConfig2 p = ReaderHelper.getCurrentReaderView();
        if (p == null) {
            return;
        }

        // canTurnPage also queues a redraw and handles boundaries on its own, so a false result
        // just ends this request.
        if (!canTurnPage(direction)) {
            return;
        }

        // While the error page is shown, the neighbour chapter's status decides: with current
        // chapter 5, a next turn looks at chapter 6 and a previous one at chapter 4.
        if (errorPageView.errorShowing) {
            ChapterStatus state;
            ReaderController impl = (ReaderController) ReaderHost.instance;
            if (impl != null) {
                PageModelList pageModelList = impl.getPageModelList();
                if (direction == PageDirection.next) {
                    state = pageModelList.getSegmentText(impl.getCurrentChapterIndex() + 1);
                    if (state == ChapterStatus.EMPTY ||
                            state == ChapterStatus.FAILED_NETWORK_DATA_ERROR) {
                        showEndOfBook();
                        return;
                    }
                } else if (direction == PageDirection.previous) {
                    state = pageModelList.getSegmentText(impl.getCurrentChapterIndex() - 1);
                    if (state == ChapterStatus.EMPTY ||
                            state == ChapterStatus.FAILED_NETWORK_DATA_ERROR) {
                        showEndOfBook();
                        return;
                    }
                }
            }
        }

        // This may build a new animation object when the reader's animation type changed since the
        // last call.
        AbstractScrollAnimation animation = getScrollAnimation();
        if (animation != null && drawThread != null) {
            animation.prepareTurn(direction, direction == PageDirection.next, 3);
            if (animator != null) {
                // The readiness checks run under the draw thread's monitor, since the draw tasks
                // change the animation and the cache under the same lock.
                synchronized (drawThread) {
                    if (animation.scrollState.animated) {
                        // An animation already running toward the same side ends on the neighbour
                        // page, so this second turn needs the page two away (more_next or
                        // more_previous) to be ready.
                        if (animation.getCurrentPage() == direction) {
                            if (direction == PageDirection.next) {
                                if (!animator.isReady(PageDirection.more_next)) {
                                    return;
                                }
                            } else if (direction == PageDirection.previous) {
                                if (!animator.isReady(PageDirection.more_previous)) {
                                    return;
                                }
                            }
                        }
                    } else {
                        if (!animator.isReady(direction)) {
                            // That page is drawn now, for the next request; this turn is not
                            // prepared any more, so the next request may turn.
                            animator.reloadPage(direction);
                            p.setPageDirection(PageDirection.current);
                            return;
                        }
                    }
                }
            }
            // Interrupting a running animation: it is reset and its draw task is marked finished,
            // which makes DrawThread.isIdle true so the thread takes the next queued task.
            synchronized (drawThread) {
                if (animation.scrollState.animated && drawThread != null) {
                    PageDirection pageDirection = animation.getCurrentPage();
                    ScrollMode scrollMode = animation.scrollState;
                    animation.reset();
                    DrawTask task = drawThread.currentTask;
                    if (task != null && !task.finished) {
                        task.finished = true;
                        // For the scroll mode whose ordinal is 2 the interrupted turn is completed
                        // at once: the cache shifts toward its page, the reader view is pointed
                        // there and the current page is redrawn; other modes only call stepCount.
                        if (scrollMode.ordinal() != 2) {
                            CanvasAdController.getInstance().stepCount();
                        } else {
                            boolean isNext = pageDirection == PageDirection.next;
                            if (animator != null) {
                                animator.shiftPages(isNext);
                                p.setPageDirection(pageDirection);
                                redrawPage(false);
                            }
                        }
                        // When the reader view already points at a laid-out page the turn is done:
                        // a redraw is scheduled and no new animation starts.
                        if (isReadyToScroll(p)) {
                            onScrollFinished();
                            return;
                        }
                    }
                    // A new turn that can proceed is started from the UI queue by ScrollTask,
                    // after this call returns; one that cannot goes to turnPage, which lets the
                    // host act, loads more or logs the first- or last-page toast.
                    if (p.canScrollTo(direction)) {
                        post(new ZLAndroidWidget.ScrollTask(direction,
                                x,
                                y,
                                data,
                                animationSpeed)
                        );
                    } else {
                        turnPage(direction);
                        onScrollFinished();
                    }
                    return;
                }
            }

            // True when no x is given (a programmatic turn) or the touch is in the right third; on
            // a 1080-pixel-wide view that is x >= 720.
            boolean isFromLeft = x == null || x >= getWidth() * 2 / 3;
            // Banner state 0 shortens the animation area by ReaderHelper.getDimen52_5dp(): a
            // 2000-pixel view with 158 pixels for that size animates 1842 pixels. State 1 calls
            // shiftAd(3) once the turn has started.
            int adState = BannerAdController.getInstance().checkPageTurn(PageDirection.current, isFromLeft);
            int viewHeight = getHeight();
            if (adState == 0) {
                viewHeight -= ReaderHelper.getDimen52_5dp();
            }
            animation.setup(data, getWidth(), viewHeight, 0);
            animation.startPageTurn(direction, x, y, animationSpeed);
            if (adState == 1) {
                BannerAdController.getInstance().shiftAd(3);
            }
            BookTailManager.getInstance().invalidate();
            // Only an animated turn gets a draw task; SingleTop drops frames of older work still
            // queued. The page two away is then drawn in the background so a following turn finds
            // it ready.
            if (animation.scrollState.animated) {
                if (drawThread != null) {
                    DrawTask task = new ShiftAnimationTask(drawThread, surfaceHolder);
                    task.launchMode = LaunchMode.SingleTop;
                    drawThread.post(task);
                    if (animator != null) {
                        if (direction == PageDirection.next) {
                            animator.reloadPage(PageDirection.more_next);
                        }
                        if (direction == PageDirection.previous) {
                            animator.reloadPage(PageDirection.more_previous);
                        }
                    }
                }
            }
        } else {
            // No animation or no draw thread: only while the menu is showing are the cached pages
            // shifted forward and drawn at once through drawOn.
            ReaderController controller = (ReaderController) ReaderHost.instance;
            if (controller == null || !controller.isMenuShowing()) {
                return;
            }
            RenderThread renderThread = controller.renderThread;
            if (animator != null && renderThread != null) {
                animator.shiftPages(true);
                renderThread.setPageDirection(PageDirection.next);
                redrawPage(false);
                drawOn(renderThread);
            }
        }
    }

    /**
     * 将页面信息绘制到位图，再把位图画到 drawer 的画布上
     */
    public final void drawPageToBitmap(
            RenderThread readerView,
            TextEntry pageEntry,
            PageDrawContext drawer
    ) {
        // Paints the page-info strip for one page above the footer area of the drawer's canvas; a
        // missing view, drawer, painter or strip bitmap leaves that canvas untouched.
        if (readerView == null || drawer == null) {
            return;
        }

        PageInfoPainter pageInfoPainter = ((GestureHandler) readerView).getAutoScrollTask();
        if (pageInfoPainter == null) {
            return;
        }

        Bitmap bitmap = renderPageInfo(pageInfoPainter);
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }

        // A page with a footer keeps ReaderHelper.getDimen52_5dp() free at the bottom and has the
        // painter draw in full-screen mode.
        int topOffset = 0;
        if (pageEntry.withFooter) {
            topOffset += ReaderHelper.getDimen52_5dp();
        }
        if (pageEntry.withFooter) {
            pageInfoPainter.setFullScreen(true);
        } else {
            pageInfoPainter.setFullScreen(false);
        }
        // Pages still preparing or waiting for login or payment get no strip.
        PageState status = pageEntry.state;
        if (status == PageState.Preparing
                || status == PageState.Failed_Login
                || status == PageState.Failed_Pay
                ) {
            return;
        }

        // The strip's y position is the height less topOffset, the reader view's bottom padding
        // and the strip height: 2000 - 158 - 40 - 60 puts it at 1742, the same y used when it is
        // copied below.
        PageDrawContext alphaDrawer = new PageDrawContext(
                new Canvas(bitmap),
                getWidth(),
                pageInfoPainter.footerHeight(),
                readerView.hasVerticalScrollbar() ? getVerticalScrollbarWidth() : 0,
                getWidth(),
                getHeight(),
                0,
                getHeight() - topOffset - readerView.getBottomPadding() - pageInfoPainter.footerHeight(),
                getContext()
        );
        pageInfoPainter.drawPageInfo(alphaDrawer, pageEntry, true);
        Canvas canvas = drawer.canvas;
        if (canvas != null) {
            try {
                // A failing copy is swallowed so the rest of the page draw goes on.
                canvas.drawBitmap(bitmap, 0, getHeight()
                                - topOffset
                                - readerView.getBottomPadding()
                                - pageInfoPainter.footerHeight(),
                        paint);
            } catch (Exception e) {
            }
        }
    }
	/**
	 * Once set, drawOn stops posting PerformanceTracker.postPageStatusCheck; only drawOn sets it,
	 * and nothing in this class clears it.
	 */
	public static boolean disableScreenAdKey;
	public int pendingStep;
	/**
	 * onPageAction reads checkAdjacentChapter from it.
	 */
	public ReaderConfig readerConfig;
	/**
	 * The single tap waiting out the double-tap timeout (a PageLoadTask); ACTION_DOWN cancels it
	 * and treats the new press as the second tap.
	 */
	public volatile PageLoadTask drawTask;
	/**
	 * The LongClickRunnable armed by ACTION_DOWN and removed on a move past the slop, on release
	 * and on cancel.
	 */
	public volatile LongClickRunnable repaintTask;
	public BannerAdController bannerAdController;
	/**
	 * True until drawOn passes an end-comment page while no PageHintView is shown; then
	 * setBrightness is called once and it turns false.
	 */
	public boolean firstDraw = true;

	/**
	 * Decides what to show after the reader prepared a page. While the host's firstDraw flag is
	 * set, or for states it cannot draw yet, it only queues UI refresh tasks; a visible banner is
	 * dismissed instead. For AdConfig2 views the model list is checked in order: missing, no
	 * content, loading, load failed, ended, pending, then a next page or pre-ad, which starts
	 * chapter loads, then an end comment. Anything else redraws the current page and queues the UI
	 * refresh.
	 */
	public void drawOn(RenderThread renderThread) {
		ReaderController activity = (ReaderController) ReaderHolder.ReaderHost.instance;
		if (activity != null && activity.firstDraw) {
			postInvalidateTask();
			postRedraw();
			postRepaintTask();
			return;
		}

		// A visible banner is dismissed unless it is still animating, and nothing else is drawn
		// now; a hidden banner is reset and drawing goes on.
		if (bannerAdController != null) {
			if (BannerAdController.isVisible()) {
				// 横幅广告正在显示时, 交由横幅广告处理.
				if (!BannerAdController.animating) {
					bannerAdController.dismiss(null);
				}
				return;
			}
			bannerAdController.reset();
		}

		if (renderThread instanceof AdConfig2) {
			AdConfig2 activity2 = (AdConfig2) renderThread;
			ReaderPage option = activity2.getReaderPage();
			if (!disableScreenAdKey) {
				PerformanceTracker.postPageStatusCheck(option);
				disableScreenAdKey = true;
			}
			PerformanceTracker.reportReaderStart("canvas", "ready");

			PageModelList xn = activity2.pageModels;
			if (xn == null) {
				postInvalidateTask();
				postRedraw();
				postRepaintTask();
				return;
			}
			// Pages with no content, and loading pages whose next page is not ready, are redrawn
			// as they are and the overlay is refreshed, which shows the loading or error view.
			if (xn.noContent) {
				redrawPage(false);
				refreshPageView();
				return;
			}

			if (xn.loading && !renderThread.isReadyToScroll(PageDirection.next)
					&& activity2.book.readType != PageState.Ready) {
				redrawPage(false);
				refreshPageView();
				return;
			}

			// A failed load gets the same CancelHandler and ViewUpdateTask pair as loadBookAsync,
			// plus the redraw tasks.
			if (xn.loadFailed) {
				CancelHandler vum = new CancelHandler(this);
				post(new ViewUpdateTask(this, vum));
				postRedraw();
				postRepaintTask();
				return;
			}

			if (xn.ended) {
				postInvalidateTask();
				postRedraw();
				postRepaintTask();
				return;
			}

			if (activity2.isPending()) {
				redrawPage(false);
				refreshPageView();
				return;
			}

			// A next page or pre-ad of an online book starts chapter loads; PLAIN_OFFLINE books
			// and a missing book end drawOn without loads. Every path inside returns, so the final
			// redraw at the end of drawOn is skipped.
			if ((activity2.hasNext() || activity2.isPreAd()) && activity != null) {
				Book book = activity.book;
				if (book != null && book.getReadType() != BookReadType.PLAIN_OFFLINE) {
					postInvalidateTask();
					postRedraw();
					postRepaintTask();
					ReaderLog.log("ReaderStart", "s3-1 tryToLoadCurrentPageChapter");
					ReaderController controller = (ReaderController) ReaderHolder.ReaderHost.instance;
					if (controller != null) {
						Book currentBook = controller.book;
						if (currentBook != null) {
							PageHolder loader = ReaderHelper.getPageHolder(getContext());
							if (loader != null) {
								PageModelList pageModels = activity2.pageModels;
								int chapterIndex = activity2.book.chapterIndex;
								if (pageModels != null && !pageModels.noContent
										&& pageModels.hasChapters() && chapterIndex >= 0) {
									// Logged-out readers (no user id) with no visible banner get
									// the configured preload count; everyone else loads only the
									// current chapter. With count 3 at chapter 10 of 12, chapters
									// 10 and 11 are requested and target 12 stops the loop because
									// 12 >= 12.
									int count = controller.config.getPreloadCount();
									boolean loadAll = false;
									if (!BannerAdController.isVisible()) {
										UserInfo userInfo = ReaderHelper.getUserInfo();
										loadAll = userInfo == null || TextUtils.isEmpty(userInfo.getUserId());
									}
									if (!loadAll) {
										count = 1;
									}
									ChapterDirectory catalog = pageModels.directory;
									int chapterCount = catalog != null ? catalog.chapters.size() : 0;
									// 当前章立即加载, 其后的章节预加载
									for (int offset = 0; offset < count; offset++) {
										int target = chapterIndex + offset;
										// This return leaves drawOn, not only the loop.
										if (target >= chapterCount) {
											return;
										}
										LoadOnlineChapterTask request = new LoadOnlineChapterTask(getContext(),
												CacheFiles.buildCacheKey(currentBook.getNovelId(), target,
														currentBook.getReadType(), 3),
												currentBook, target, 2, pageModels,
												new ReadErrorListener(this, activity2, loader));
										// The current chapter (offset 0) loads at once with
										// priority 1; later ones are prefetched with
										// LoadMode.ONLINE and priority 2.
										boolean prefetch = offset != 0;
										String novelId = currentBook.getNovelId();
										LoadMode mode;
										int priority;
										if (offset == 0) {
											mode = LoadMode.ONLINEIMMEDIATELY;
											priority = 1;
										} else {
											mode = LoadMode.ONLINE;
											priority = 2;
										}
										loader.startLoad(priority, novelId, mode, request, prefetch);
									}
									return;
								}
							}
						}
					}
				}
				return;
			}

			// An end-comment page: start metrics are reported, the book tail is set up when canvas
			// ads are not allowed, the first-draw brightness is applied, and the page is redrawn.
			if (activity2.hasEndComment()) {
				PerformanceTracker.reportReaderStart("canvas", "ready");
				PerformanceTracker.reportChapterLoaded(activity2.book.chapterIndex);
				if (!CanvasAdController.getInstance().isAdAllowed()) {
					BaseAdShifter tail = activity2.book.pages != null && activity2.book.pages.size() > 0
							? activity2.book.pages.get(activity2.book.pages.size() - 1)
							: null;
					BookTailManager tailManager = BookTailManager.getInstance().attach(activity2.getPageView());
					tailManager.lastPage = tail;
					// The tail shows only on the last page of the catalog's last chapter, chapter
					// index 19 in a 20-chapter catalog; elsewhere the tail layout is cleared.
					boolean isLastChapter = activity2.book.chapterIndex
							== ReaderHelper.getCatalog().chapters.size() - 1;
					if (activity2.book.isLastPage() && isLastChapter) {
						tailManager.showTail(activity2.getCurrentPage(), true);
					} else {
						tailManager.clearReaderLayout();
					}
				}
				if (!PageHintView.instance) {
					boolean first = firstDraw;
					if (first) {
						activity2.setBrightness(first);
						firstDraw = false;
					}
				}
				redrawPage(false);
				postRedraw();
				postRepaintTask();
				// In BLOCK voice mode the view is refreshed unless a banner shows, and
				// VoicePlayRunnable runs 500 ms later.
				if (activity != null) {
					VoicePlayManager manager = activity.voicePlayManager;
					if (manager != null && manager.getPlayMode() == VoicePlayManager.PlayState.BLOCK) {
						if (!BannerAdController.isVisible()) {
							activity2.refreshView();
						}
						postDelayed(new VoicePlayRunnable(this, manager), 500L);
					}
				}
				return;
			}
		}

		// Views that are not AdConfig2 end here too.
		redrawPage(false);
		postRedraw();
		postRepaintTask();
	}

	/**
	 * Starts a manual turn that follows the finger, reached through fling. buttonP true means
	 * forward, so the next chapter is checked; false means backward, which also clears the book
	 * tail layout. It needs a visible adConfig view, and a view already at a laid-out page just
	 * finishes. A running animation is interrupted as in startAnimatedScrolling before the new one
	 * is set up with startManualScroll.
	 */
	public void onPageAction(int x, int y, PageData page, boolean buttonP) {
		ReaderController activity = (ReaderController) ReaderHolder.ReaderHost.instance;
		if (activity == null) {
			return;
		}
		RenderThread adConfig = activity.adConfig;
		if (adConfig == null) {
			return;
		}
		if (!adConfig.isVisible()) {
			return;
		}
		postRedraw();
		if (!buttonP) {
			BookTailManager.getInstance().clearReaderLayout();
		}
		if (isReadyToScroll(adConfig)) {
			onScrollFinished();
			return;
		}
		// Only with checkAdjacentChapter does an EMPTY or network-failed neighbour chapter open
		// the end page instead of turning.
		if (readerConfig.checkAdjacentChapter) {
			PageModelList pageModels = activity.getPageModels();
			int index = activity.getIndex();
			if (buttonP) {
				ChapterStatus status = pageModels.getSegmentText(index + 1);
				if (status == ChapterStatus.EMPTY || status == ChapterStatus.FAILED_NETWORK_DATA_ERROR) {
					showEndOfBook();
					return;
				}
			} else {
				ChapterStatus status = pageModels.getSegmentText(index - 1);
				if (status == ChapterStatus.EMPTY || status == ChapterStatus.FAILED_NETWORK_DATA_ERROR) {
					showEndOfBook();
					return;
				}
			}
		}

		AbstractScrollAnimation conf = getScrollAnimation();
		if (conf != null && drawThread != null) {
			// prepareTurn gets the animation's own current page, not a requested direction, and
			// mode value 2 where startAnimatedScrolling passes 3.
			conf.prepareTurn(conf.getCurrentPage(), buttonP, 2);
			synchronized (drawThread) {
				if (conf.scrollState.animated && drawThread != null) {
					ScrollMode scrollMode = conf.scrollState;
					PageDirection currentPage = conf.getCurrentPage();
					DrawTask task = drawThread.currentTask;
					// 每个绘制任务只处理一次
					if (task != null && !task.finished) {
						task.finished = true;
						// Scroll mode ordinal 2 completes the interrupted turn by shifting the
						// cache and pointing adConfig at its page; other modes only ask the canvas
						// ad controller to redraw.
						if (scrollMode.ordinal() != 2) {
							CanvasAdController.getInstance().postRedraw();
						} else {
							PageBitmapCache cache = animator;
							if (cache != null) {
								cache.shiftPages(currentPage == PageDirection.next);
								adConfig.setDirection(currentPage);
								redrawPage(false);
							}
						}
						if (isReadyToScroll(adConfig)) {
							conf.reset();
							onScrollFinished();
							return;
						}
					}
				}
			}

			// Same banner rule as startAnimatedScrolling, with buttonP as the side: state 0 takes
			// ReaderHelper.getDimen52_5dp() off the height, and state 1 shifts the ad after the
			// drag starts.
			int s = BannerAdController.getInstance().checkPageTurn(PageDirection.current, buttonP);

			int height = getHeight();
			int pageHeight = s == 0 ? height - ReaderHelper.getDimen52_5dp() : height;

			conf.setup(page, getWidth(), pageHeight, 0);
			// The drag is then moved by scrollTo, which lands in onTapAt(x, y), and ended by
			// finishScroll, which lands in onTapAt(x, y, speed).
			conf.startManualScroll(x, y);

			if (s == 1) {
				BannerAdController.getInstance().shiftAd(3);
			}
		}
	}

    public ReaderPanel readerPanel;

    /**
     * Login and pay status page; refreshPageView stores the chapter record in its statusRecord
     * before calling refresh and showStatus.
     */
    public ChapterConfig chapterConfig = new ChapterConfig(this);

    public GestureHelper gestureHelper;
    public SpeechPanelController pageAnimator;

    public volatile PendingFrame pendingFrame;

    /** A page image waiting for the surface: the bitmap and the page slot it shows. */
    public static final class PendingFrame {
        public final Bitmap bitmap;
        public final PageDirection direction;

        public PendingFrame(Bitmap bitmap, PageDirection direction) {
            this.bitmap = bitmap;
            this.direction = direction;
        }
    }

    public boolean cachedFlag;

    public int drawState;

    public PageRecyclerView recyclerView;

    public boolean surfaceReady = false;

    /**
     * Drawing callback for DrawTask.lockAndDraw; it runs on the draw thread and is only called
     * once a surface canvas was locked.
     */
    private interface CanvasPainter {
        void draw(Canvas canvas);
    }

    /**
     * Picks the one overlay for the current page, checked in this order: login or pay status,
     * insufficient balance, load or network failure, chapter error, then loading. Each stage
     * returns, so at most one is shown per refresh. Does nothing if there is no reader app or page
     * render, or if the render is not the text view (AdConfig2).
     */
    public void refreshPageView(){
        final ReaderController readerApp = (ReaderController) ReaderHolder.Holder.current;
        if(readerApp == null){
            return;
        }
        final RenderThread render = readerApp.renderThread;
        if(render == null){
            return;
        }
        if(render instanceof AdConfig2){
            final AdConfig2 config = (AdConfig2) render;
            // The overlay work runs on the UI queue because it changes views; the config captured
            // here is the one checked when the runnable runs.
            this.post(new Runnable() {
                @Override
                public void run() {
                    if(ZLAndroidWidget.getErrorView(ZLAndroidWidget.this)==null){
                        return;
                    }
                    ErrorPageView errorPage = ZLAndroidWidget.getErrorView(ZLAndroidWidget.this);
                    // The loading text and its container are first given the view's limit width.
                    int width = config.getLimit();
                    if(errorPage.loadingTextView!=null){
                        errorPage.loadingTextView.setWidth(width);
                    }
                    if(errorPage.loadingContainer!=null){
                        ViewGroup.LayoutParams params = errorPage.loadingContainer.getLayoutParams();
                        params.width = width;
                        errorPage.loadingContainer.setLayoutParams(params);
                    }

                    // Login or pay stage: needsLogin wins over isUnpaid when choosing the pay
                    // status handed to the host's retry listener.
                    if(config.chapterData != null){
                        if(config.isUnpaid() || config.needsLogin()){
                            // Without a host installer this stage is skipped and the later checks
                            // run.
                            app.reader.bridge.ReaderHost installer = ReaderManager.getInstance(ZLAndroidWidget.this.getContext()).host;
                            if(installer != null){
                                PayStatus payStatus = PayStatus.DEFAULT;
                                if(config.needsLogin()){
                                    payStatus = PayStatus.NOT_LOGIN;
                                }else if(config.isUnpaid()){
                                    payStatus = PayStatus.NOT_PAY;
                                }else if(config.isBalanceInsufficient()){
                                    payStatus = PayStatus.NOT_PAY;
                                }
                                BookInfo bookInfo = null;
                                if(readerApp.book!=null){
                                    bookInfo = readerApp.book.createBookInfo();
                                }
                                final OnClickListener retry = installer.createRetryListener(ZLAndroidWidget.this.getContext(),payStatus,bookInfo,readerApp.getCurrentRecord());
                                new PayCheckClickListener(config, retry, payStatus);
                                if(payStatus == PayStatus.NOT_LOGIN){
                                    ReaderLog.info("ZLAndroidWidget","showFailedRetryView():type = NOT_LOGIN");
                                    if(ZLAndroidWidget.getStatusController(ZLAndroidWidget.this) != null){
                                        // The chapter record for the current page, or the
                                        // chapter's default record, is marked FAILED_LOGIN_ERROR
                                        // and handed to the status page; a shown status ends the
                                        // refresh.
                                        ChapterRecord record = config.chapterData.findRecord(readerApp.getCurrentPageIndex());
                                        if(record ==null){
                                            record = config.chapterData.defaultRecord;
                                        }
                                        record.status = ChapterStatus.FAILED_LOGIN_ERROR;
                                        ZLAndroidWidget.getStatusController(ZLAndroidWidget.this).statusRecord = record;
                                        boolean isDarkTheme = "defaultDark".equals(readerApp.getThemeName());
                                        ZLAndroidWidget.getStatusController(ZLAndroidWidget.this).refresh();
                                        if(ZLAndroidWidget.getStatusController(ZLAndroidWidget.this).showStatus(record)){
                                            return;
                                        }
                                    }
                                }

                                // Pay case: the config is told payment is needed, then the record
                                // is marked FAILED_PAY_ERROR the same way.
                                if(payStatus == PayStatus.NOT_PAY){
                                    ReaderLog.info("ZLAndroidWidget","showFailedRetryView():type = NOT_PAY");
                                    config.onPayRequired();
                                    if(ZLAndroidWidget.getStatusController(ZLAndroidWidget.this) != null){
                                        ChapterRecord record = config.chapterData.findRecord(readerApp.getCurrentPageIndex());
                                        if(record ==null){
                                            record = config.chapterData.defaultRecord;
                                        }
                                        record.status = ChapterStatus.FAILED_PAY_ERROR;
                                        ZLAndroidWidget.getStatusController(ZLAndroidWidget.this).statusRecord = record;
                                        boolean isDarkTheme = "defaultDark".equals(readerApp.getThemeName());
                                        ZLAndroidWidget.getStatusController(ZLAndroidWidget.this).refresh();
                                        if(ZLAndroidWidget.getStatusController(ZLAndroidWidget.this).showStatus(record)){
                                            return;
                                        }
                                    }
                                }
                                // Once a host installer exists this stage always returns, even
                                // when no status page was shown, so none of the later overlays
                                // appear.
                                return;
                            }
                        }
                    }
                    if(config.chapterData != null){
                        // Insufficient balance: the config is told payment is needed, the record
                        // is marked FAILED_PAY_ERROR and handed to the status page, and this stage
                        // returns whether or not the status page showed it.
                        if(config.isBalanceInsufficient()){
                            String msg = "";
                            BookInfo bookInfo = null;
                            app.reader.bridge.ReaderHost installer = ReaderManager.getInstance(ZLAndroidWidget.this.getContext()).host;
                            if(readerApp.book!=null){
                                bookInfo = readerApp.book.createBookInfo();
                            }
                            final OnClickListener retry = installer.createRetryListener(ZLAndroidWidget.this.getContext(),PayStatus.NOT_PAY,bookInfo,readerApp.getCurrentRecord());
                            new ChainedClickListener(readerApp, retry);
                            boolean isDarkTheme = "defaultDark".equals(readerApp.getThemeName());
                            if(isDarkTheme){
                                msg = config.darkModeMessage;
                            }
                            if(ZLAndroidWidget.getStatusController(ZLAndroidWidget.this) != null){
                                config.onPayRequired();
                                ChapterRecord record = config.chapterData.findRecord(readerApp.getCurrentPageIndex());
                                if(record ==null){
                                    record = config.chapterData.defaultRecord;
                                }
                                record.status = ChapterStatus.FAILED_PAY_ERROR;
                                ZLAndroidWidget.getStatusController(ZLAndroidWidget.this).statusRecord = record;
                                boolean isDarkTheme2 = "defaultDark".equals(readerApp.getThemeName());
                                ZLAndroidWidget.getStatusController(ZLAndroidWidget.this).refresh();
                                if(ZLAndroidWidget.getStatusController(ZLAndroidWidget.this).showStatus(record)){
                                    return;
                                }
                            }
                            return ;
                        }
                    }

                    if (config.chapterData != null) {
                        // A failed load and a network error both show the retry view with the
                        // config's retry type and message; they differ only in the click listener.
                        if (config.chapterData.loadFailed) {
                            ZLAndroidWidget.getErrorView(ZLAndroidWidget.this).showRetry(
                                    config.retryType,
                                    config.retryMessage,
                                    new WidgetTapListener(ZLAndroidWidget.this));
                            return;
                        } else if (config.chapterData.networkError) {
                            ZLAndroidWidget.getErrorView(ZLAndroidWidget.this).showRetry(
                                    config.retryType,
                                    config.retryMessage,
                                    new WidgetClickListener(ZLAndroidWidget.this));
                            return;
                        }
                    }

                    // Not loading and not a filtered chapter title: a chapter error shows the
                    // error layout, and the stage returns even without an error, so the loading
                    // view only shows while loading or for a filtered title.
                    if(!config.isLoading() && config.getCurrentPage().state != PageState.CHAPTER_TITLE_HAS_FILTER){
                        if(config.hasChapterError()){
                            int chapterIdx = config.getCurrentPage().chapterIndex;
                            String cUrl = null;
                            ChapterData adapter = config.chapterData;
                            if(adapter !=null) {
                                ChapterDirectory directory = adapter.catalog;
                                // The chapter's primary URL is looked up only for an index inside
                                // the catalog; with 3 chapters, index 3 leaves cUrl null.
                                if (directory != null && chapterIdx >= 0 && chapterIdx < directory.chapters.size()) {
                                    ChapterItem2 item = directory.getChapter(chapterIdx);
                                    if (item != null) {
                                        cUrl = item.primaryUrl;
                                    }
                                }
                            }
                            errorPage = ZLAndroidWidget.getErrorView(ZLAndroidWidget.this);
                            errorPage.setupActions(config.primaryAction, config.secondaryAction, new WidgetClickListener2(ZLAndroidWidget.this));
                            errorPage.showChapterError(chapterIdx, cUrl, config.errorCode, config.errorDetail, new BookmarkClickListener(ZLAndroidWidget.this, chapterIdx, cUrl));
                            ActionCallback reporter = errorPage.eventDispatcher;
                            if (reporter != null) {
                                reporter.onAction(ReaderEvent.EVENT_SHOW_ERROR_PAGE);
                            }
                            // The loading text and spinner are hidden so only the error layout
                            // stays visible.
                            TextView loadingText = errorPage.loadingTextView;
                            if (loadingText != null) {
                                loadingText.setVisibility(View.GONE);
                                errorPage.loadingShown = false;
                            }
                            errorPage.stopLoading();
                            errorPage.errorLayout.setVisibility(View.VISIBLE);
                        }
                        return;
                    }

                    // The loading-page show event is reported only when the loading view is not
                    // shown already.
                    if(!ZLAndroidWidget.getErrorView(ZLAndroidWidget.this).loadingShown){
                        EventReporter.reportEvent("","show", "reader_loading", "reader_loading_page", "");
                    }
                    // start the one-second loading timer only once
                    if(!ZLAndroidWidget.isTouchActiveOf(ZLAndroidWidget.this) && ReaderState.loadingChapterIndex >= 0){
                        ZLAndroidWidget.getMessageHandler(ZLAndroidWidget.this).removeMessages(1);
                        ZLAndroidWidget.getMessageHandler(ZLAndroidWidget.this).sendEmptyMessageDelayed(1, 1000L);
                        ZLAndroidWidget.setTouchActive(ZLAndroidWidget.this, true);
                    }

                    ZLAndroidWidget.getErrorView(ZLAndroidWidget.this).showLoading(
                            null,
                            config.retryType,
                            config.retryMessage,
                            new LoadingRefreshClickListener(ZLAndroidWidget.this));
                    int shelfStatus = ReaderState.shelfStatus;
                    // 2 and 3 mark a chapter that has been taken off the shelf
                    if (shelfStatus == 2 || shelfStatus == 3) {
                        app.reader.bridge.ReaderHost installer = ReaderManager.getInstance(ZLAndroidWidget.this.getContext()).host;
                        if(installer != null){
                            installer.notifyEvent("NOTIFY_LEGAL_READER_XIAJIA_CHAPTER_SHOW", (Object) null);
                        }
                        // In page mode, during voice reading, reaching the recorded sold-out page
                        // clears that index, speaks the fixed notice unless the tracker is silent,
                        // and drops the reader's voice page index and host activity.
                        if(!PageRecyclerView.isScrollMode) {
                            ChapterSourceStrings.newBuilder("--- find sold out page index = ").append(readerApp.getCurrentPageIndex()).toString();
                            SoldOutTracker.ensureInstance();
                            if (ReaderState.isVoiceReading()) {
                                int pageIndex = readerApp.getCurrentPageIndex();
                                SoldOutTracker tracker = SoldOutTracker.instance;
                                if (pageIndex == tracker.soldOutPageIndex) {
                                    tracker.soldOutPageIndex = -1;
                                    HostActivity mHostActivity = readerApp.hostActivity;
                                    if (mHostActivity != null) {
                                        if (!tracker.silent) {
                                            long playbackTime = VoicePlayManager.playbackTime;
                                            ((VoiceHost) mHostActivity).speakNotice(",\u56e0\u90e8\u5206\u5185\u5bb9\u4e0d\u7b26\u5408\u56fd\u5bb6\u76f8\u5173\u6cd5\u5f8b\u6cd5\u89c4\u8981\u6c42\uff0c\u672c\u7ae0\u5df2\u4e0b\u67b6\uff0c\u5373\u5c06\u4e3a\u60a8\u6717\u8bfb\u4e0b\u4e00\u7ae0\u672a\u4e0b\u67b6\u5185\u5bb9",
                                                    playbackTime);
                                        }
                                        readerApp.voicePageIndex = -1;
                                        readerApp.hostActivity = null;
                                        readerApp.voicePageIndex = -1;
                                    }
                                }
                            }
                        }
                    }
                }
            });
        }
    }
    /**
     * Reset to false by each initWidget.
     */
    public static boolean sDisableScreenAds;
    /**
     * Same holder as surfaceHolder.
     */
    public SurfaceHolder mSurfaceHolder;
    public Bitmap mFrameBitmap;
    public volatile boolean mDrawingFinished;
    /**
     * Set together with animator in initWidget; onTapAt(int, int) reads it for its readiness
     * check, and releaseResources sets only animator to null.
     */
    public PageBitmapCache mPageBitmapCache;
    public DrawThread mPageView;
    /**
     * The orientation option's value when the widget was built.
     */
    public String mBookTitle;
    /**
     * The reader's animation type at init, with scroll replaced by curl unless
     * ReaderManager.networkFragment is set.
     */
    public AnimationType mLastPageState;
    /**
     * Set by setPageController together with shiftPageController and pageRenderer; preparePage
     * restores the ad position through it.
     */
    public ShiftPageViewController pageController;
    public boolean mIsCacheDisabled = false;

    /**
     * Only the controller's overlay view changes visibility; this view keeps its own.
     */
    public void setWidgetVisibility(int visibility) {
        ShiftPageViewController controller = pageController;
        if (controller != null) {
            View overlayView = controller.overlayView;
            if (overlayView != null) {
                overlayView.setVisibility(visibility);
            }
        }
    }

    /**
     * Lays a page out into bitmap through the render's hitTest and reports whether anything was
     * laid out. An empty page with no entry gets a placeholder entry at position 0:0:0, so it
     * still counts. The bookmark scan can only return true, the same as the final line, so the
     * result does not depend on a note matching.
     */
    public boolean hitTestBitmap(Bitmap bitmap, ReaderPage data) {
        if (bitmap == null) {
            return false;
        }
        final ReaderController host = (ReaderController) ReaderHolder.Instance.reader;
        if (host == null) {
            return false;
        }

        RenderThread mRenderThread = host.renderThread;
        if (mRenderThread == null) {
            return false;
        }

        PageDrawContext c = new PageDrawContext(new Canvas(bitmap), getWidth(), getHeight(),
                        mRenderThread.isScrollbarVisible() ? getVerticalScrollbarWidth() : 0,
                        getWidth(), getHeight(), 0, 0, getContext());
        TextEntry e = mRenderThread.hitTest(c, data);

        if (e == null && data.state.isEmptyPage()) {
            e = new TextEntry(null, -1, PageModelList.formatPosition(0,0,0));
        }
        if (e == null) return false;

        final AdLayoutState r = e.range;
        if (r != null && mRenderThread instanceof AdConfig2 && host instanceof ReaderController) {
            PageModelList m = ((AdConfig2) mRenderThread).modelList;
            if (m != null) {
                int offset = r.getOffset();
                int index = e.range.getIndex();
                // Chapter index of the entry, resolved from its paragraph index, index and offset;
                // notes are matched against it.
                int i = m.resolveChapterIndex(e.range.getParagraphIndex(), index, offset);

                String current = e.version;
                // Position key offset:startX:startY, tested against each note's comment by
                // isVersionInRange.
                String comment = e.span.getOffset() + ":" + e.span.startX + ":" + e.span.startY;

                BookmarkStore bm = host.bookmarks;
                PageList l;
                if (bm != null && (l = bm.getData()) != null) {
                    for (int j = 0, size = l.entries.size(); j < size; j++) {
                        Note n = l.getEntry(j);
                        if (n != null) {
                            int parIndex = n.count;
                            String checkComment = n.getComment();
                            if (parIndex == i && isVersionInRange(current, comment, checkComment)) {
                                return true;
                            }
                        }
                    }
                }
            }
        }
        return true;
    }

    /**
     * Handles a turn the view cannot make. The host's handleNext or handlePrevious may take it
     * first. For a next turn with network, a book of type 3 or 1 loads more content through
     * loadPageContent; otherwise a toast event with the lastPage or firstPage message is logged.
     * Directions other than next and previous do nothing.
     */
    public final void turnPage(final PageDirection direction) {
        app.reader.bridge.ReaderHost host = ReaderManager.getInstance(getContext()).readerHost;

        ReaderController reader = (ReaderController) ReaderHolder.Instance.reader;
        Book book;
        BookInfo bookInfo;
        if (reader != null && (book = reader.book) != null) {
            bookInfo = book.createBookInfo();
        } else {
            bookInfo = null;
        }

        Context context;
        String toastType;
        XmlTag toastTag;
        String messageKey;
        if(direction == PageDirection.next){
            if (host != null && host.handleNext(getContext(), bookInfo)) {
                return;
            }

            if(ImageUtils2.isNetworkAvailable(getContext()) && bookInfo != null) {
                int type = bookInfo.type;
                if (type == 3 || type == 1) {
                    if (reader != null) {
                        if (reader.renderThread == null) {
                            return;
                        }
                        loadPageContent(reader.renderThread);
                    }
                    return;
                }
            }
            context = getContext();
            toastType = XmlTag.lookup("toastType").getChild("normal").getName();
            toastTag = XmlTag.lookup("dialog").getChild("toast");
            messageKey = "lastPage";
        } else {
            if (direction != PageDirection.previous) {
                return;
            }
            if (host != null && host.handlePrevious(getContext(), bookInfo)) {
                return;
            }
            context = getContext();
            toastType = XmlTag.lookup("toastType").getChild("normal").getName();
            toastTag = XmlTag.lookup("dialog").getChild("toast");
            messageKey = "firstPage";
        }
        // The toast type and message names come from the XmlTag entries looked up above.
        ImageUtils2.logEvent(context, toastType, toastTag.getChild(messageKey).getName());
    }

    /**
     * Called by each constructor, before the surface exists.
     */
    public final void initWidget() {
        // The page cache the turns read (animator) is this one.
        animator = mPageBitmapCache = new PageBitmapCache(this);

        // The draw tasks draw on surfaceHolder: the same holder.
        surfaceHolder = mSurfaceHolder = getHolder();
        // RGB_565 surface with no alpha channel; PageDrawTask2 makes its blank bitmaps in the same
        // format.
        mSurfaceHolder.setFormat(PixelFormat.RGB_565);
        // With this view as callback, surfaceCreated, surfaceChanged and surfaceDestroyed manage
        // the threads and the cache.
        mSurfaceHolder.addCallback(this);

        setFocusableInTouchMode(true);
        setDrawingCacheEnabled(false);

        setOnLongClickListener(this);

        // These static flags are cleared each time a widget is built.
        sDisableScreenAds = false;
        PerformanceTracker.readerStarted = false;

        ZLibrary library = ZLibrary.Instance();
		if(library != null) {
            mBookTitle = library.getOrientationOption().getValue();
        }

        ReaderController reader = (ReaderController) ReaderHolder.Instance.reader;
        if (reader != null) {
            AnimationType animationType = mLastPageState = reader.getAnimationType();
            // 不支持滚动模式，切换为 curl 模式
            if (!ReaderManager.networkFragment && animationType == AnimationType.scroll) {
                mLastPageState = AnimationType.curl;
            }
        }

    }

    /**
     * 弹出选择书源菜单
     */
    public void showChangeSourceMenu() {
        if (animationProvider != null) {
            animationProvider.showChangeSrcMenu();
        }
    }

    /**
     * Sends a tap to the render while no menu is shown or there is no menu controller; while a
     * menu is showing the tap runs the menu_hide action instead. If neither holds, the tap is
     * dropped.
     */
    public final void dispatchTap(int x, int y) {
        ReaderController host = (ReaderController) ReaderHolder.Instance.reader;
        if (host == null) { return; }

        RenderThread renderThread = host.renderThread;
        if (renderThread == null) { return; }

        if (animationProvider == null || animationProvider.isCurrentMenuHidden()) {
            renderThread.onTap(x, y);
        } else if (animationProvider.isMenuShowing()){
            ReaderAction action = host.actions.get("menu_hide");
            if (action != null) {
                action.execute(new Object[0]);
            }
        }
    }

    /**
     * Moves a manual drag to (x, y), reached through scrollTo. The touched page's bitmap must be
     * cached and the render must accept taps there; then the animation follows the point and a
     * SingleTop PageDrawTask paints the frame, replacing any frame still queued.
     */
    public void onTapAt(int x, int y) {
        ReaderController host = (ReaderController) ReaderHolder.Instance.reader;
        if (host == null) { return; }

        RenderThread renderThread = host.renderThread;
        if (renderThread == null) { return; }

        AbstractScrollAnimation currentAnimation = getScrollAnimation();
        if (currentAnimation == null) {return;}

        PageDirection dir = currentAnimation.getPageForOffset(x, y);

        //判断是否ready，不ready进行拦截
        if(mPageBitmapCache != null && !mPageBitmapCache.isReady(dir)) {
            return;
        }

        if (!renderThread.isTappable(currentAnimation.getPageForOffset(x, y))) {
            return;
        }

        currentAnimation.updateManualPosition(x, y);

        DrawThread drawThread = this.drawThread;
        if (drawThread != null) {
            DrawTask task = new PageDrawTask(drawThread, mSurfaceHolder);
            task.launchMode = LaunchMode.SingleTop;
            drawThread.post(task);
        }
        PageToast.dismiss();

    }

    /**
     * Dismisses the current menu popup if it is showing.
     */
    public void onMenuHidden() {
        ReaderMenuController menuController = this.animationProvider;
        if (menuController != null) {
            BMenuView currentMenu = menuController.currentMenu;
            if (currentMenu != null && currentMenu.isShowing()) {
                menuController.currentMenu.dismiss();
            }
        }
    }

    /**
     * Reloads the current chapter from the network: the page holder is released, the page redrawn,
     * UI tasks and a surface draw queued, the chapter marked PREPARING, the cache cleared, and a
     * load started with priority 0, ONLINEIMMEDIATELY and index passed to the task. The
     * ad-position part below runs even when a controller, holder or model is missing.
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
                this.redrawPage(false);
                PageModelList pageModelList = handler.pageModel;
                int chapterIndex = handler.currentChapter.chapterIndex;
                this.postInvalidateTask();
                this.postRedraw();
                this.postDrawTask();
                // Marks one segment at the chapter index as PREPARING before the load starts.
                pageModelList.addSegment(chapterIndex, 1, ChapterStatus.PREPARING);
                this.reset();
                this.onScrollFinished();
                LoadOnlineChapterTask task = new LoadOnlineChapterTask(this.getContext(),
                        CacheFiles.buildCacheKey(book.getNovelId(), chapterIndex, book.getReadType(), 3),
                        book, chapterIndex, index, pageModelList, new SdcardErrorListener(this, handler));
                pageHolder.startLoad(0, book.getNovelId(), LoadMode.ONLINEIMMEDIATELY, task, false);
            }
        }
        // With ads enabled, a saved mode is applied once: if no auto scroll is running or
        // adjusting, the controller moves to it at position 0:0:0, and the saved value is consumed
        // (-1) either way; with no saved mode the last position is restored.
        if (ShiftPageViewController.isAdEnabled()) {
            if (ReaderManager.lastSavedMode != -1) {
                if (!AutoScrollManager.autoScrolling && !AutoScrollManager.speedAdjusting) {
                    if (!AutoScrollManager.active) {
                        pageController.updatePosition(ReaderManager.lastSavedMode, PageModelList.formatPosition(0, 0, 0));
                    }
                }
                ReaderManager.lastSavedMode = -1;
            } else {
                pageController.restoreLastPosition();
            }
        }
    }

    /**
     * Loads more of an online book after its last page, from turnPage. A chapter directory that is
     * not cached goes through LastPageHelper.loadLastPage; a cached one starts a ChapterLoadTask
     * on the cache file of kind 6 with LoadMode.ONLINE_REMAIN and priority 1. It needs a page
     * holder, an AdConfig2 view, a book, a model list and a directory.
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
                        boolean loaded = chapterDirectory.cached;
                        if (!loaded) {
                            LastPageHelper.loadLastPage(this.getContext(), book.getNovelId(), book, pageModelList);
                        } else {
                            String cacheFile = CacheFiles.buildCacheName(book.getNovelId(), book.getReadType(), 6, true);
                            ChapterLoadTask loadTask = new ChapterLoadTask(getContext(), cacheFile, book, pageModelList, new ReaderEventListener(this, readerRunnable, book, pageModelList));
                            pageHolder.startLoad(1, book.getNovelId(), LoadMode.ONLINE_REMAIN, loadTask, false);
                        }
                    }
                }
            }
        }
    }

    /**
     * Draws the render's hint panel into a bitmap made for this call and copies it onto the
     * context's canvas at the render's offset y; unlike the header, footer and info strips, this
     * bitmap is not kept.
     */
    public final void drawPageWithHint(RenderThread host, TextEntry page, PageDrawContext context, boolean isNote) {
        if (host == null || context == null) {
            return;
        }
        ProgressHintPanel panel = host.getHintPanel();
        if (panel == null) {
            return;
        }
        Bitmap bitmap = this.createPanelBitmap(panel);
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        Canvas canvas = new Canvas(bitmap);
        int width = this.getWidth();
        // The panel's height comes from computeX, the same value createPanelBitmap sized the
        // bitmap with.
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
        panel.draw(highlightContext, page);
        Canvas ctx = context.canvas;
        if (ctx == null) {
            return;
        }
        try {
            ctx.drawBitmap(bitmap, 0F, host.getOffsetY(), paint);
        } catch (Exception ignored) {
        }
    }

    /**
     * The range is the render's own only while it needs a scrollbar; otherwise, and with no host
     * or render, it is 0.
     */
    @Override
    public int computeVerticalScrollRange() {
        ReaderController readerResult = (ReaderController) ReaderHolder.ReaderHost.instance;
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
     * Lays out the page in direction into bitmap at the full view size, checks whether a saved
     * note falls on it, then adds the info strip and the hint panel. Returns false when there is
     * no bitmap, host, render or laid-out page.
     */
    public boolean renderPageToBitmap(Bitmap bitmap, PageDirection direction) {
        if (bitmap == null) {
            return false;
        }
        ReaderController callback = (ReaderController) ReaderHolder.ReaderHost.instance;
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
        PageDrawContext drawContext = new PageDrawContext(canvas, viewportWidth, viewportHeight, scrollSpace, offsetX, offsetY, zero, zero, context);
        TextEntry page = host.layoutPage(drawContext, direction);
        if (page == null) {
            return false;
        }
        // Set when a saved note of this chapter matches the page's position
        boolean isNote = false;
        AdLayoutState range = page.range;
        if (range != null) {
            if (host instanceof AdConfig2 && callback instanceof ReaderController) {
                AdConfig2 renderThread = (AdConfig2) host;
                PageModelList model = renderThread.pageModel;
                if (model != null) {
                    int offset = range.getOffset();
                    int index = range.getChapter();
                    int count = range.getParagraph();
                    // Chapter index of the page; only notes with this index are compared by key.
                    int progress = model.resolveChapterIndex(count, index, offset);
                    String name = page.name;
                    int keyOffset = page.span.getOffset();
                    int keyColumn = page.span.column;
                    int keyRow = page.span.row;
                    // Key offset:column:row of the page's span, passed with the page's name to
                    // isVersionInRange.
                    String keyString = keyOffset + ":" + keyColumn + ":" + keyRow;
                    BookmarkStore bookmarkStore = (callback.bookmarkStore);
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
                                if (noteProgress != progress) {
                                    continue;
                                }
                                boolean match = isVersionInRange(name, keyString, noteKey);
                                if (match) {
                                    isNote = true;
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }
        drawPageToBitmap(host, page, drawContext);
        this.drawPageWithHint(host, page, drawContext, isNote);
        return true;
    }
	public ProgressPanel progressPanel;
	/**
	 * One-shot: the next onSizeChanged runs drawOn and clears it.
	 */
	public boolean repaintOnResize;
	public RenderThread renderThread;
	/**
	 * Coordinates onLongClick passes to the render's onDown.
	 */
	public int lastTouchY;
	public int lastTouchX;
	public ReaderMenuController menuController;
	/**
	 * Reports whether the bottom bar is active and hears when the header and footer were painted.
	 */
	public BottomBarController bottomBarController;

	// Paints the header and footer of the current page into their bitmaps.
	public void drawHeaderAndFooter(PageSnapshot snapshot) {
		ReaderController screen = (ReaderController) ReaderHolder.Holder.current;
		if (screen == null) {
			return;
		}
		RenderThread bookView = screen.renderThread;
		if (bookView == null) {
			return;
		}
		boolean withBottomBar = false;
		Bitmap footerBitmap = null;
		// Default paint info with no chapter, index -1 and position 0,0,0; real values are used
		// only for a non-empty snapshot that is Ready, an AD, a BOOK_TAIL_THANKS or a
		// CHAPTER_END_COMMENT page.
		PagePaintInfo paintInfo = new PagePaintInfo(null, -1, new SimplePosition(0, 0, 0));
		if (snapshot != null && !snapshot.content.isEmpty()) {
			PageState status = snapshot.status;
			if (status == PageState.Ready || status == PageState.AD || status == PageState.BOOK_TAIL_THANKS
					|| status == PageState.CHAPTER_END_COMMENT) {
				paintInfo = new PagePaintInfo(snapshot.chapter, snapshot.pageIndex, snapshot.position);
				paintInfo.content = snapshot.content;
			}
		}
		HeaderArea header = bookView.getHeader();
		Bitmap headerBitmap;
		int headerPainted;
		if (header != null) {
			// The header strip is kept between calls and made again only for a new size.
			headerBitmap = getHeaderBitmap(bookView.getHeader());
			if (headerBitmap != null && !headerBitmap.isRecycled()) {
				PageDrawContext context;
				context = new PageDrawContext(new Canvas(headerBitmap), getWidth(), headerBitmap.getHeight(),
						bookView.isScrollbarVisible() ? getVerticalScrollbarWidth() : 0, getWidth(), getHeight(), 0, 0,
						getContext());
				header.paint(context, paintInfo);
				headerPainted = 1;
			} else {
				headerPainted = 0;
			}
		} else {
			headerBitmap = null;
			headerPainted = 0;
		}
		GestureHandler textView = (GestureHandler) bookView;
		FooterArea footer = textView.getFooter();
		BottomBarController bottomBar = bottomBarController;
		int bottomBarHeight;
		// An active bottom bar takes BottomBar.getHeight() off the footer's position, and the
		// footer is told whether the bar is shown.
		if (bottomBar != null && bottomBar.isActive()) {
			bottomBarHeight = BottomBar.getHeight();
		} else {
			bottomBarHeight = 0;
		}
		if (bottomBarHeight == 0) {
			footer.setBottomBarShown(false);
		} else {
			footer.setBottomBarShown(true);
		}
		int footerPainted;
		if (footer != null && (footerBitmap = getFooterBitmap(textView.getFooter())) != null
				&& !footerBitmap.isRecycled()) {
			// The footer sits above the bottom bar and the bottom padding: 2000 - 120 - 40 - 60
			// puts it at y 1780.
			int footerTop = getHeight() - bottomBarHeight - bookView.getBottomPadding() - footerBitmap.getHeight();
			PageDrawContext context;
			context = new PageDrawContext(new Canvas(footerBitmap), getWidth(), footerBitmap.getHeight(),
					bookView.isScrollbarVisible() ? getVerticalScrollbarWidth() : 0, getWidth(), getHeight(), 0, footerTop,
					getContext());
			footer.paint(context, paintInfo, true);
			footerPainted = 1;
		} else {
			footerPainted = 0;
		}
		// The controller hears only when both strips were painted.
		if (headerPainted != 0 && footerPainted != 0) {
			BottomBarController controller = bottomBarController;
			if (controller != null) {
				controller.onPagePainted(headerBitmap, footerBitmap, bottomBarHeight != 0 ? true : withBottomBar, snapshot);
			}
		}
		// Without a bottom bar, the services manager gets dispatch(3).
		if (bottomBarHeight == 0) {
			ReaderServices.Manager.getInstance()
					.dispatch(3);
		}
	}

	/**
	 * One automatic turn forward. It uses the curl view shared through AutoScrollManager, rebuilt
	 * when it lost its bitmap provider, and needs the next page cached. The animation takes the
	 * full width and the height less the bottom bar in bar mode 0; an animated turn posts a
	 * SingleTop ScrollAnimationTask and draws the page after next in the background. Without a
	 * draw thread the shared curl view is dropped and the page redrawn.
	 */
	public void shiftToNextPage(boolean fast) {
		PageDirection next = PageDirection.next;
		if (!canTurnPage(next)) {
			return;
		}
		PageBitmapCache manager = animator;
		PageCurlView provider = AutoScrollManager.pageCurlView;
		if (provider == null || provider.bitmapProvider == null) {
			AutoScrollManager.pageCurlView = new PageCurlView(manager);
		}
		PageCurlView animation = AutoScrollManager.pageCurlView;
		if (animation != null) {
			DrawThread thread = drawThread;
			if (thread != null) {
				if (animator != null) {
					// Readiness is checked under the draw thread's monitor, as in
					// startAnimatedScrolling.
					synchronized (thread) {
						if (!animator.isReady(next)) {
							return;
						}
					}
				}
				int barMode = ReaderServices.Manager.getInstance()
						.getBarMode(PageDirection.current, true);
				int height = getHeight();
				// Mode 0 keeps the bottom bar on screen, so the animation area is shorter.
				int animationHeight = barMode == 0 ? height - BottomBar.getHeight() : height;
				PageData rightToLeft = PageData.rightToLeft;
				int width = getWidth();
				animation.page = rightToLeft;
				animation.viewWidth = width;
				animation.viewHeight = animationHeight;
				// startPage and startTime are reset so the curl starts a fresh turn.
				animation.startPage = 0;
				animation.startTime = -1L;
				animation.startPageTurn(next, 0, 0, 0);
				if (barMode == 1) {
					ReaderServices.Manager.getInstance()
							.dispatch(3);
				}
				if (animation.scrollState.animated && drawThread != null) {
					animation.needsRedraw = false;
					// A pending turn makes this one give up: the animation is reset and nothing is
					// queued.
					if (isBusy(this)) {
						animation.reset();
						return;
					}
					// ScrollAnimationTask finishes as soon as AutoScrollManager.active is false,
					// so a fast start sets it before posting.
					if (fast) {
						AutoScrollManager.setActive(true);
					}
					DrawTask task = new ScrollAnimationTask(drawThread, surfaceHolder);
					task.launchMode = LaunchMode.SingleTop;
					drawThread.post(task);
					PageBitmapCache nextManager = animator;
					if (nextManager != null) {
						nextManager.reloadPage(PageDirection.more_next);
					}
				}
				return;
			}
		}
		AutoScrollManager.pageCurlView = null;
		reset();
		repaint();
	}

	/**
	 * False when there is no panel.
	 */
	public boolean isProgressPanelShown() {
		ProgressPanel panel = progressPanel;
		if (panel != null) {
			return panel.shown;
		}
		return false;
	}

	/**
	 * Keeps the controller in both fields and gives it bookListener as pendingMenu, so its page
	 * requests reach loadBookAsync.
	 */
	public void setAnimationProvider(ReaderMenuController controller) {
		this.menuController = controller;
		this.animationProvider = controller;
		if (controller != null) {
			controller.pendingMenu = bookListener;
		}
	}

	/**
	 * Forwards the last touch point to the render's onDown when no popup is showing or the popup
	 * could be dismissed; returns false, reporting the long click as not handled by this listener.
	 */
	@Override
	public boolean onLongClick(View view) {
		int x = lastTouchX;
		int y = lastTouchY;
		ReaderController screen = (ReaderController) ReaderHolder.Holder.current;
		if (screen != null) {
			RenderThread bookView = screen.renderThread;
			if (bookView != null) {
				ReaderMenuController controller = this.menuController;
				if (controller == null || controller.dismissCurrentPopup()) {
					bookView.onDown(x, y);
				}
			}
		}
		return false;
	}

	/**
	 * A size change marks every cached page for drawing again; a one-shot repaintOnResize also
	 * runs drawOn for the new size.
	 */
	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		invalidateCache();
		if (repaintOnResize) {
			repaintOnResize = false;
			ReaderController screen = (ReaderController) ReaderHolder.Holder.current;
			if (screen != null) {
				drawOn(screen.renderThread);
			}
		}
	}

    /**
     * 保存手指点击屏幕时的坐标
     */
    public int downX;
    public int downY;
    /**
     * The last y that AutoScrollManager.onSwipe accepted.
     */
    public int lastY;
    /**
     * Read by the move and release handling; ACTION_DOWN clears it when no single tap is pending.
     */
    public volatile boolean isScrolling;

    /**
     * Always returns true, so this view keeps receiving every event of a gesture; without a host
     * or render the events are swallowed.
     */
    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        final int x = (int) event.getX();
        final int y = (int) event.getY();

        ReaderController controller = (ReaderController) ReaderHolder.ReaderHost.instance;
        if (controller == null) {
            return true;
        }
        RenderThread msgHandler = controller.renderThread;
        if (msgHandler == null) {
            return true;
        }

        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN: {
            // With a canvas ad active and ads enabled, the press leaves every gesture field as it
            // was.
            if (CanvasAdController.getInstance().isActive() && ReaderHelper.isAdEnabled()) {
                break;
            }

            // A press while a single tap still waits is the second tap of a double tap: the
            // waiting tap is cancelled and drawingFinished marks it. Otherwise the long-press
            // check is armed at twice the system timeout, 1000 ms for a 500 ms timeout.
            if (drawTask != null) {
                removeCallbacks(drawTask);
                drawTask = null;

                drawingFinished = true;
            } else {
                isScrolling = false;

                if (repaintTask == null) {
                    repaintTask = new LongClickRunnable();
                }
                postDelayed(repaintTask, ViewConfiguration.getLongPressTimeout() * 2);
            }
            // isLocked stays true until the release or cancel.
            isLocked = true;

            downX = x;
            downY = y;

            lastY = y;

            break;
        }
        case MotionEvent.ACTION_MOVE: {
            final ReaderController host = (ReaderController) ReaderHolder.ReaderHost.instance;
            // When the host's isDanmuEnabled() is true, moves change nothing.
            if (host == null || !host.isDanmuEnabled()) {
                // When AutoScrollManager.onSwipe accepts the move from lastY to y, lastY advances and
                // the page-drag logic is skipped for this event.
                if (AutoScrollManager.onSwipe(lastY, y)) {
                    lastY = y;
                    // we're done.
                } else {
                    final int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                    // Past the touch slop when either axis moved more than it: with a slop of 24,
                    // a 30-pixel horizontal move counts.
                    final boolean isOverTouchslop = Math.abs(downX - x) > touchSlop || Math.abs(downY - y) > touchSlop;

                    // A real move cancels the double-tap mark, so the release is not treated as a
                    // double tap.
                    if (isOverTouchslop) {
                        drawingFinished = false;
                    }
                    if (isScrolling) {
                        final ReaderController rc = (ReaderController) ReaderHolder.ReaderHost.instance;
                        if (rc != null) {
                            final RenderThread renderer = rc.renderThread;
                            if (renderer != null) {
                                final AbstractScrollAnimation anim = this.animation;
                                if (anim == null || !anim.isScrolling()) {
                                    GestureHandler textRenderer = (GestureHandler) renderer;
                                }
                            }
                        }
                    } else {
                        // The first move past the slop while not dragging starts a drag: the
                        // pending tap and long press are cancelled, the render gets onFlingStart
                        // with forward true when the finger moved left (pressed at x 800, now at
                        // 700), and a manual scroll is recorded.
                        if (!isAnimating && isOverTouchslop) {
                            if (drawTask != null) {
                                removeCallbacks(drawTask);
                                drawTask = null;
                            }
                            if (repaintTask != null) {
                                removeCallbacks(repaintTask);
                            }
                            final int startX = downX;
                            final int startY = downY;
                            final boolean forward = startX - x > 0;
                            final ReaderController rc = (ReaderController) ReaderHolder.ReaderHost.instance;
                            if (rc != null) {
                                final RenderThread renderer = rc.renderThread;
                                if (renderer != null) {
                                    final AbstractScrollAnimation anim = this.animation;
                                    if (anim == null || !anim.isScrolling()) {
                                        renderer.onFlingStart(startX, startY, forward);
                                    }
                                    ScrollTracker.getInstance().onManualScroll();
                                }
                            }
                            isAnimating = true;
                        }
                        // Each move of a drag reaches the render's onScroll unless the animation
                        // is scrolling by itself.
                        if (isAnimating) {
                            final ReaderController rc = (ReaderController) ReaderHolder.ReaderHost.instance;
                            if (rc != null) {
                                final RenderThread renderer = rc.renderThread;
                                if (renderer != null) {
                                    final AbstractScrollAnimation anim = this.animation;
                                    if (anim == null || !anim.isScrolling()) {
                                        renderer.onScroll(x, y);
                                    }
                                }
                            }
                        }
                    }
                }
            }

            break;
        }
        case MotionEvent.ACTION_UP: {
            // When AutoScrollManager.onTap consumes the release, none of the gesture flags below are
            // reset.
            if (!AutoScrollManager.onTap(downX, downY, x, y)) {

                // A double tap goes to the render's onDoubleTap; if the animation is scrolling and
                // animated, menu_hide runs instead when enabled.
                if (drawingFinished) {
                    final ReaderController rc = (ReaderController) ReaderHolder.ReaderHost.instance;
                    if (rc != null) {
                        final RenderThread renderer = rc.renderThread;
                        if (renderer != null) {
                            final AbstractScrollAnimation anim = this.animation;
                            if (anim == null || !anim.isScrolling()) {
                                renderer.onDoubleTap(x, y);
                            } else if (this.animation.scrollState.animated) {
                                final Object[] params = new Object[0];
                                final ReaderAction hideMenu = rc.actions.get("menu_hide");
                                if (hideMenu != null && hideMenu.isEnabled()) {
                                    hideMenu.run(params);
                                }
                            }
                        }
                    }
                }
                if (isScrolling) {
                    final ReaderController rc = (ReaderController) ReaderHolder.ReaderHost.instance;
                    if (rc != null) {
                        final RenderThread renderer = rc.renderThread;
                        if (renderer != null) {
                            final AbstractScrollAnimation anim = this.animation;
                            if (anim == null || !anim.isScrolling()) {
                                GestureHandler textRenderer = (GestureHandler) renderer;
                            } else if (this.animation.scrollState.animated) {
                                final Object[] params = new Object[0];
                                final ReaderAction hideMenu = rc.actions.get("menu_hide");
                                if (hideMenu != null && hideMenu.isEnabled()) {
                                    hideMenu.run(params);
                                }
                            }
                        }
                    }
                } else {
                    // A release with no scrolling ends the long-press check. Without a drag it is
                    // a tap: with double tap enabled it waits the double-tap timeout as a
                    // PageLoadTask that a second press cancels, otherwise dispatchTap runs now.
                    // After a drag the render gets onScrollRelease.
                    if (repaintTask != null) {
                        removeCallbacks(repaintTask);
                        repaintTask = null;
                    }

                    if (!isAnimating) {
                        // wait for a possible second tap before handling a single one
                        if (GestureHandler.getReaderContext((GestureHandler) msgHandler).doubleTapEnabled.getValue()) {
                            if (drawTask == null) {
                                drawTask = new PageLoadTask();
                            }
                            postDelayed(drawTask, ViewConfiguration.getDoubleTapTimeout());
                        } else {
                            dispatchTap(x, y);
                        }
                    } else {
                        final ReaderController rc = (ReaderController) ReaderHolder.ReaderHost.instance;
                        if (rc != null) {
                            final RenderThread renderer = rc.renderThread;
                            if (renderer != null) {
                                final AbstractScrollAnimation anim = this.animation;
                                if (anim == null || !anim.isScrolling()) {
                                    renderer.onScrollRelease(x, y);
                                } else if (this.animation.scrollState.animated) {
                                    final Object[] params = new Object[0];
                                    final ReaderAction hideMenu = rc.actions.get("menu_hide");
                                    if (hideMenu != null && hideMenu.isEnabled()) {
                                        hideMenu.run(params);
                                    }
                                }
                            }
                        }
                    }
                }

                // Cleared here so the next press starts a fresh gesture.
                drawingFinished = false;
                isAnimating = false;
                isLocked = false;

            }
            break;
        }
        // Cancel clears the long press and the gesture flags; a single tap already waiting still
        // runs.
        case MotionEvent.ACTION_CANCEL: {
            if (repaintTask != null) {
                removeCallbacks(repaintTask);
                repaintTask = null;
            }
            drawingFinished = false;
            isAnimating = false;
            isLocked = false;
            break;
        }
        }

        return true;
    }

    /**
     * The delayed single tap posted at release; it taps at the press point downX, downY, not where
     * the finger was lifted.
     */
    private class PageLoadTask implements Runnable {
        public PageLoadTask() {}

        @Override
        public void run() {
            ZLAndroidWidget widget = ZLAndroidWidget.this;
            widget.dispatchTap(widget.downX, widget.downY);
            // The task reference is cleared after the tap, so drawTask is non-null only while a
            // single tap is pending.
            setPageLoadTask(ZLAndroidWidget.this, null);
        }

    }


    /**
     * Gate for every turn, returning true only when the render accepts a turn in a direction other
     * than current. It also queues a redraw and, when the render already points at a laid-out
     * page, only schedules a draw. A refused turn goes to turnPage, except that a pending or
     * loading ad either clears the cache or, in page mode 2 or 3, opens the cached last page;
     * every refused turn but that last case ends with onScrollFinished.
     */
    public final boolean canTurnPage(final PageDirection direction) {
        final ReaderController controller = (ReaderController) ReaderHolder.ReaderHost.instance;
        if (controller == null) return false;

        final RenderThread renderer = controller.renderThread;
        if (renderer == null)
            return false;

        if (!renderer.canRender()) {
            return false;
        }
        postRedraw();
        if (isReadyToScroll(renderer)) {
            onScrollFinished();
            return false;
        }

        // Page modes 2 and 3 are treated alike here; only they open the cached last page while an
        // ad blocks the turn.
        final boolean isAtCover = ReaderHelper.pageMode == 2 || ReaderHelper.pageMode == 3;
        boolean canTurnPage = renderer.tryTurnPage(direction);
        if (!canTurnPage) {
            if (renderer instanceof AdConfig2) {
                final AdConfig2 adRenderer = (AdConfig2) renderer;
                if (adRenderer.isPendingAd() || adRenderer.isLoadingAd()) {
                    if (isAtCover) {
                        LastPageHelper.showCachedLastPage();
                        return false;
                    } else {
                        reset();
                    }
                } else {
                    turnPage(direction);
                }
            } else {
                turnPage(direction);
            }
            onScrollFinished();
        } else {
            PageToast.dismiss();
            return direction != PageDirection.current;
        }
        return false;
    }


	public ShiftPageViewController shiftPageController;


	/**
	 * Returns the animation for the reader's animation type. With no host or text view a new
	 * SlideAnimation is built on every call and the type recorded as none. Otherwise a new
	 * animation is built only when the type changed; for an ordinal outside 0 to 4 the type is
	 * still recorded, and with no earlier animation the result is null.
	 */
	public AbstractScrollAnimation getScrollAnimation(){
		final ReaderController readerHost = (ReaderController) ReaderHolder.ReaderHost.instance;
		if(readerHost == null) {
			animation = new SlideAnimation(animator);
			animationState = AnimationType.none;
			return animation;
		}
		GestureHandler drawTask = readerHost.textView;
		if(drawTask == null) {
			animation = new SlideAnimation(animator);
			animationState = AnimationType.none;
			return animation;
		}
		AnimationType animationType = readerHost.getAnimationType();
		if(animation == null || animationState != animationType){
			animationState = animationType;
			// 按动画类型的序号选择动画，未知类型保留当前动画
			switch (animationState.ordinal()){
				case 0:
					animation = new SlideAnimation(animator);
					break;
				case 1:case 4:
					animation = new PageCurlRenderer(animator);
					break;
				case 2:
					animation = new SlideScrollAnimation(animator);
					break;
				case 3:
					animation = new SlideAnimation2(animator);
					break;
			}
		}
		return animation;
	}

	/**
	 * Handles Surface changes.
	 */
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		final ReaderController readerHost = (ReaderController) ReaderHolder.ReaderHost.instance;
		if(readerHost != null){
			// Unless the menu is showing, the cached pages are cleared for the new surface.
			if(!readerHost.isMenuShowing()){
				reset();
			}
		}
		PageDrawContext.ready = true;	// 确保绘制状态正确

		// Every cached page is also marked for drawing again.
		invalidateCache();

		if(pendingPageIndex == 0){
		}
		// 检查高度是否变化，如果变化且不是第一次设置，则刷新广告
		else if(pendingPageIndex != height) {
			// 清除可能存在的待绘制广告
			final CanvasAdController adController = CanvasAdController.getInstance();
			// For example 2000 then 1850 refreshes the canvas ad and drops any ad view still
			// waiting to be drawn; the first change, from 0 to 2000, does not.
			adController.pendingAdView = null;
			adController.refreshAdView();
		}
		// Holds the last surface height. Zero means no height has been seen yet, so the first
		// change does not refresh ads.
		// It is also the height the page cache draws pages at (getPageHeight).
		pageHeight = pendingPageIndex = height;

		// nType stays null without a host, which also differs from any recorded type below.
		AnimationType nType = null;
		if(readerHost != null){
			nType = readerHost.getAnimationType();
		}


		if(ShiftPageViewController.isAdEnabled()) {		// 如果广告被允许显示
			final ZLibrary library = ZLibrary.Instance();
			String title = null;
			if(library != null) {
				title = library.getOrientationOption().getValue();
			}
			if (readerHost != null) {
				final RenderThread pageView = readerHost.renderThread;	// 获取页面视图对象
				if(pageView != null && pageView instanceof ReaderPageHost){
					final ReaderPage pageInfo = ((ReaderPageHost) pageView).getPageInfo();	// 获取页面信息
					if(pageInfo != null) {
						// Switching into the scroll type while page info exists: unless a shift ad
						// is showing, the canvas and tail ads are shifted and the controller
						// redraws; the type is recorded and ScrollModeSwitchTask runs 1500 ms
						// later. This return skips the SurfaceRedrawTask at the end.
						if(lastPageState != nType && nType == AnimationType.scroll){		// 切换了滚动动画
							if(!ShiftPageViewController.adShowing) {
								if(shiftPageController != null){
									CanvasAdController.getInstance().shiftAd(3);
									ChapterTailAd.getInstance().shiftAd(3);
									shiftPageController.postRedraw(null);
								}
							}
							lastPageState = nType;
							postDelayed(new ScrollModeSwitchTask(this,readerHost,pageInfo),1500);
							return;
						}
					}
				}
			}
			if(shiftPageController != null) {
				if(ShiftPageViewController.adShowing) {
					// The page info is reset when the orientation value changes while the ad
					// shows, but not the first time, when bookTitle is still null.
					if(!TextUtils.equals(title, bookTitle)){
						if(bookTitle != null) {
							shiftPageController.resetPageInfo();
						}
						bookTitle = title;
					}
				}
			}
		}else if(lastPageState == AnimationType.scroll
                && nType != AnimationType.scroll){	// 切到了非滚动模式
		    // Leaving the scroll type with ads disabled stops the page view's scrolling; a pending
		    // redraw is drawn two frames later, about 32 ms.
		    final ShiftPageViewController pageView = ReaderHelper.getPageView();
			if(pageView != null){
                pageView.stopScroll();
            }
		    if(ShiftPageViewController.pendingRedraw){
				drawDelayed(2);
				ShiftPageViewController.pendingRedraw = false;
			}
		}
		// The type is recorded and a SurfaceRedrawTask is posted for 1500 ms later.
		lastPageState = nType;
		postDelayed(new SurfaceRedrawTask(this),1500);
	}

	/**
	 * Handles Surface creation.
	 */
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// The cache's worker thread is started once and kept while it exists; released is cleared
		// so the cache may be drawn again.
		if (animator != null) {
			if(animator.taskThread == null) {
				animator.taskThread = new ReaderTaskThread(animator);
				animator.taskThread.start();
			}
			animator.released = false;	// 释放完毕标识，释放过纹理后需要清除此标识
		}

		// A draw thread is started only when none exists; the fallback thread is then no longer
		// needed and is stopped.
		if(drawThread == null) {
			drawThread = new DrawThread();
			drawThread.start();
		}

		// quit clears its queue and sets stopped; interrupt wakes it if it waits in takeTask.
		if(fallbackThread != null) {
			fallbackThread.quit();
			fallbackThread.interrupt();
			fallbackThread = null;
		}
	}

	/**
	 * Handles Surface destruction.
	 */
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		final ReaderController readerHost = (ReaderController) ReaderHolder.ReaderHost.instance;
		if(readerHost != null && readerHost.isMenuShowing()){	// 显示着菜单时不释放
			// With the menu showing only the draw thread stops; the cache thread and its bitmaps
			// stay.
			stopAnimationThread();
			return;
		}
		if (animator != null) {
			if(animator.taskThread != null) {	// 停止纹理释放线程
				animator.taskThread.stopAndClear();
				animator.taskThread.interrupt();
				animator.taskThread = null;
			}
			animator.released = true;
		}
		stopAnimationThread();

		// A detached host gets a fallback draw thread, so redraw requests posted while there is no
		// draw thread still have a thread to run on.
		if(readerHost != null && readerHost.isDetached() && fallbackThread == null) {
			fallbackThread = new DrawThread();
			fallbackThread.start();
		}
	}


	/**
	 * Paints the page-info panel of the text view near the bottom of canvas. The panel bitmap is
	 * kept in frameBitmap and made again for a new width or panel height; preparing and login- or
	 * pay-blocked pages get nothing. The panel's y is the height less the tail-ad gap, the view's
	 * gap and the panel height: 2000 - 0 - 30 - 50 = 1920 without the ad.
	 */
	public final void drawPage(Canvas canvas) {
		final ReaderController readerHost = (ReaderController) ReaderHolder.ReaderHost.instance;
		if(readerHost == null){
			return;
		}
		GestureHandler drawTask = readerHost.textView;
		if(drawTask != null) {
			if (canvas != null) {
			    SpeechPanelController panel = drawTask.getPanel();
				if (panel == null) {
					return;
				}

				Bitmap bitmap = frameBitmap;
				if (bitmap == null || bitmap.getWidth() != getWidth() || bitmap.getHeight() != panel.getHeight()) {
					try {
						final int width = getWidth();
						final int height = panel.getHeight();
						bitmap = null;
						if (width > 0 && height > 0) {
							// A width or height of 0 leaves bitmap null, and nothing is drawn.
							frameBitmap = bitmap = Bitmap.createBitmap(width, height, BitmapDefaults.defaultConfig);
						}
					} catch (Exception e) {
						// An exception keeps the old frameBitmap, which may be of another size;
						// running out of memory drops it and skips this draw.
						backBitmap = null;
						bitmap = frameBitmap;
					} catch (OutOfMemoryError e) {
						frameBitmap = null;
						bitmap = null;
					}
				}

				if(bitmap != null) {
					// Whether the next page is ready is passed on to the panel.
					boolean isLast = drawTask.isPageReady(PageDirection.next);
					final ReaderPage chapterList = drawTask.getCurrentPage();
					if(chapterList != null) {
						if (chapterList.pageState == PageState.Preparing
								|| chapterList.pageState == PageState.Failed_Login
								|| chapterList.pageState == PageState.Failed_Pay) {
							return;
						}
					}
					int realGap = 0;
					// A visible chapter-tail ad reserves ReaderHelper.getDimen52_5dp() below the
					// panel and makes the panel visible; otherwise the panel is hidden.
					final boolean adVisible = ChapterTailAd.getInstance().isVisible();
					if(adVisible){
						realGap = ReaderHelper.getDimen52_5dp();
					}
					if(adVisible){
						panel.setVisible(true);
					}else{
						panel.setVisible(false);
					}
					panel.drawPageInfo(new PageDrawContext(new Canvas(bitmap), getWidth(), panel.getHeight(),
									drawTask.isScrollbarVisible() ? getVerticalScrollbarWidth() : 0,
									getWidth(), getHeight(), 0, getHeight() - realGap - drawTask.getGap() - panel.getHeight(), getContext()),
							new PageInfoPainter(drawTask), isLast);

					try {
						canvas.drawBitmap(bitmap, 0, getHeight() - realGap - panel.getHeight() - drawTask.getGap(), paint);
					} catch (Exception e) {
					}
				}
			}
		}
	}
	/**
	 * Sizes the cache to getPageSize by the last surface height, draws the current page into it
	 * and queues a surface draw on whichever draw thread exists. The shift controller's layout
	 * gets the same size. During voice playback, with a shift ad showing, the reader activity is
	 * refreshed too.
	 */
	public void redrawPage(boolean forceRedraw) {
		if(animator != null){
			// In portrait getPageSize is the shorter side, so a 1080 by 2000 view with pageHeight
			// 2000 gives a 1080 by 2000 cache.
			animator.resize(getPageSize(),getPageHeight(this));
			refreshPages(forceRedraw);
			final DrawThread thread = drawThread;
			if (thread != null) {
				thread.post(new PageDrawTask2(thread,surfaceHolder));
			} else if (fallbackThread != null) {
				fallbackThread.post(new PageDrawTask2(fallbackThread,surfaceHolder));
			}
		}
		if(shiftPageController != null){	// 通知广告重绘
			final int pageWidth = getPageSize();
			final int pageHeight = getPageHeight(this);
			final PageLayout pageLayout = shiftPageController.pageLayout;
			if(pageLayout != null){
				pageLayout.setPageSize(pageWidth,pageHeight);
			}
			shiftPageController.updateLayout();
		}
        final ReaderController reader = (ReaderController) ReaderHolder.ReaderHost.instance;
        final FBReader fbReader = ReaderHelper.getFBReader();
        if(reader != null && fbReader != null){
            final VoicePlayManager voicePlayManager = reader.voicePlayManager;
            if((voicePlayManager != null && voicePlayManager.getPlayState() == VoicePlayManager.PlayState.PLAYING) || SpeechController.getInstance().isSpeaking()) {	// 播放语音期间
                if (ShiftPageViewController.adShowing) {
                    fbReader.refreshView();
                }
            }
        }
	}

	public boolean visiable = false;
    public ToastView toastView;
    public MenuListener menuListener;
    public int pendingRefresh;
    public Bitmap renderBitmap;
    public volatile boolean surfaceAvailable;
    /**
     * The y that ScrollRunnable scrolls to.
     */
    public int animationOffset;
    public int pageHeight;
    public ShiftPageViewController pageRenderer;
    public Bitmap snapshotBitmap;
    public Bitmap pageBitmap;
    /**
     * True while the loading countdown started by refreshPageView runs; WidgetHandler clears it
     * when the count runs out.
     */
    public boolean touchActive = false;

    /**
     * Ends a manual drag at (x, y) with the fling speed, reached through finishScroll. Only a
     * ManualScrolling animation is ended; otherwise a redraw is scheduled. A page the render
     * cannot reach resets the animation and goes to turnPage, or only clears the cache when the
     * AdConfig2 view needs a reload or is invalid. A reachable page finishes the animation, queues
     * a SingleTop ShiftAnimationTask and draws the page two away in the background.
     */
    public void onTapAt(int x, final int y, final int speed) {
        ReaderController taskAdapter =
                (ReaderController) ReaderHolder.Holder.instance;
        if (taskAdapter == null) return;
        RenderThread widget = taskAdapter.renderThread;
        if (widget == null) return;
        final AbstractScrollAnimation animation = getScrollAnimation();
        if (animation != null) {
            DrawThread thread = drawThread;
            if (thread != null) {
                // The whole decision runs under the draw thread's monitor, so a draw task sees
                // either the drag or the finished turn.
                synchronized (thread) {
                    if (animation.scrollState != ScrollMode.ManualScrolling) {
                        onScrollFinished();
                        return;
                    }
                    final PageDirection direction = animation.getPageForOffset(x, y);
                    if (!widget.canScrollTo(direction)) {
                        animation.reset();
                        if (widget instanceof AdConfig2 && (((AdConfig2) widget).isReloadNeeded() || ((AdConfig2) widget).isInvalid())) {
                            reset();
                            onScrollFinished();
                            return;
                        }
                        turnPage(direction);
                        onScrollFinished();
                        return;
                    }
                    PageToast.show();
                    animation.finishManualScroll(x, y, speed);
                    DrawThread taskThread = drawThread;
                    if (taskThread != null) {
                        // 以 SingleTop 方式加入绘制队列
                        DrawTask animationTask = new ShiftAnimationTask(
                                taskThread, surfaceHolder);
                        animationTask.launchMode = LaunchMode.SingleTop;
                        drawThread.post(animationTask);
                        PageBitmapCache cache = animator;
                        if (cache != null) {
                            if (direction == PageDirection.next) {
                                cache.reloadPage(PageDirection.more_next);
                            }
                            if (direction == PageDirection.previous) {
                                animator.reloadPage(PageDirection.more_previous);
                            }
                        }
                    }
                    return;
                }
            }
        }
    }

    /**
     * Each constructor builds the cache and registers the surface callback through initWidget.
     */
    public ZLAndroidWidget(Context context) {
        super(context);
        initWidget();
    }

    public ZLAndroidWidget(final Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initWidget();
    }

    public ZLAndroidWidget(final Context context, AttributeSet attrs) {
        super(context, attrs);
        initWidget();
    }

    /** The reader's loading panel and the dismiss work it runs, set by the reader screen. */
    public LoadingOverlay loadingOverlay;
    public OnDismissAction dismissAction;

    /**
     * Kept for the reader screen; this class only hands them out through the static getters.
     */
    public void setLoadingOverlay(LoadingOverlay overlay, OnDismissAction action) {
        this.loadingOverlay = overlay;
        this.dismissAction = action;
    }

    public static LoadingOverlay getLoadingOverlay(ZLAndroidWidget widget) {
        return widget.loadingOverlay;
    }

    public static OnDismissAction getDismissAction(ZLAndroidWidget widget) {
        return widget.dismissAction;
    }

    /**
     * Lays the given page out into the shown page's bitmap (the cache's buffer while that slot has
     * none) and queues a draw of the surface.
     */
    public void renderPages(ReaderPage page) {
        PageBitmapCache cache = animator;
        if (cache == null || page == null) {
            return;
        }
        Bitmap bitmap = cache.getPageBitmap(PageDirection.current);
        if (bitmap == null) {
            bitmap = cache.buffer;
        }
        // A surface draw is queued only when the page was laid out.
        if (hitTestBitmap(bitmap, page)) {
            postDrawTask();
        }
    }

    /** Queues drawing the page into the bitmap on the page cache's worker; the listener hears when it is drawn. */
    public void postPageImage(ReaderPage page, Bitmap bitmap, PageTurnListener listener) {
        PageBitmapCache cache = animator;
        if (cache != null) {
            cache.postPageImage(page, bitmap, listener);
        }
    }

    /** Many page bitmaps were made since the last trim: drops queued page-cache work beyond its limit. */
    public void trimPageTasks() {
        PageBitmapCache cache = animator;
        if (cache != null) {
            cache.trimTasks();
        }
    }

    /** The page bitmap cache (null until the surface made it). */
    public PageBitmapCache getPageBitmapCache() {
        return animator;
    }

    /** After a page was skipped by hand: the cached pages are marked for drawing again. */
    public void onPageSkipped() {
        invalidateCache();
    }

    /** The host showed its own last page: the loading panel goes and the reader view is refreshed. */
    public void onHostLastPageShown() {
        postRepaintTask();
    }

    public static AnimatedViewHelper getChapterSwitchState(ZLAndroidWidget widget) {
        return widget.chapterSwitchState;
    }

    private CancelCallback createCancelCallback() {
        return new CancelHandler(this);
    }

    /** 版本号比较
     * 格式 1:1:1，依次比较三段，相等时比下一段
     *
     * @return 1：version 高于 curVersion；0：版本相等；-1：低于 curVersion
     */
    public static int compareVersions(String version, String curVersion) {
        int version_curVersion = 1;   // 高于 curVersion
        int version_version = 0;      // 版本相等
        int version_pre_curVersion = -1;// 低于 curVersion
        // Each string is split into three numeric fields by the PageModelList parsers and compared
        // field by field: if they parse to 2,5,7 and 2,6,0, the first fields tie and 5 < 6 gives
        // -1.
        int curV_Num = PageModelList.parseFirstField(version);
        int curV_Mod = PageModelList.parseSecondField(version);
        int curV_SubNum = PageModelList.parseLastField(version);
        int desV_Num = PageModelList.parseFirstField(curVersion);
        int desV_Mod = PageModelList.parseSecondField(curVersion);
        int desV_SubNum = PageModelList.parseLastField(curVersion);
        if (curV_Num > desV_Num) {
            return version_curVersion;
        } else if (curV_Num < desV_Num) {
            return version_pre_curVersion;
        } else {
            if (curV_Mod > desV_Mod) {
                return version_curVersion;
            } else if (curV_Mod < desV_Mod) {
                return version_pre_curVersion;
            } else {
                if (curV_SubNum > desV_SubNum) {
                    return version_curVersion;
                } else if (curV_SubNum < desV_SubNum) {
                    return version_pre_curVersion;
                } else {
                    return version_version;
                }
            }
        }
    }

    public static Paint getPaint(ZLAndroidWidget widget) {
        return widget.paint;
    }

    /**
     * Calls scrollTo, which this class overrides, so the call ends in onTapAt.
     */
    public static void scrollWidgetTo(ZLAndroidWidget widget, int spsp, int tmt) {
        widget.scrollTo(spsp, tmt);
    }

    /**
     * Stores the pending single tap; PageLoadTask passes null once it has run.
     */
    public static PageLoadTask setPageLoadTask(ZLAndroidWidget widget, PageLoadTask ssb) {
        widget.drawTask = ssb;
        return ssb;
    }

    public static int getAnimationOffset(ZLAndroidWidget widget) {
        return widget.animationOffset;
    }

    public static void drawOnCanvas(ZLAndroidWidget widget, Canvas canvas) {
        widget.drawPage(canvas);
    }

    public static boolean setDrawingFinished(ZLAndroidWidget widget, boolean drawingFinished) {
        widget.drawingFinished = drawingFinished;
        return drawingFinished;
    }

    public static MenuListener getMenuListener(ZLAndroidWidget widget) {
        return widget.menuListener;
    }

    /**
     * Sets the countdown flag and returns the value set.
     */
    public static boolean setTouchActive(ZLAndroidWidget widget, boolean isDragging) {
        widget.touchActive = isDragging;
        return isDragging;
    }

    public static SpeechPanelController getPageAnimator(ZLAndroidWidget widget) {
        return widget.pageAnimator;
    }

    /** 判断是否能够向指定方向翻页
     * @param direction 翻页方向
     */
    public static boolean canTurnPage(ZLAndroidWidget widget, PageDirection direction) {
        return widget.canTurnPage(direction);
    }

    public static int getPageHeight(ZLAndroidWidget widget) {
        return widget.pageHeight;
    }

    public static boolean isTouchActiveOf(ZLAndroidWidget widget) {
        return widget.touchActive;
    }

    public static SurfaceHolder getSurfaceHolder(ZLAndroidWidget widget) {
        return widget.surfaceHolder;
    }

    /** mode 不低于 curversion 且低于 version 时返回 true；"-1:-1:-1" 按 "0:0:0" 处理 */
    public static boolean isVersionInRange(String curversion, String version, String mode) {
        // When both bounds equal mode it counts as inside. Otherwise curversion <= mode < version
        // is required: bounds 3:0:0 and 3:5:0 with mode 3:2:10 give -1 for the first comparison
        // and -1 for the second, so the result is true.
        if (curversion != null && version != null
                && curversion.equals(mode) && version.equals(mode)) {
            return true;
        }
        // A note key of -1:-1:-1 is compared as 0:0:0, so it lies inside any range that starts at
        // 0:0:0 and ends higher.
        if (TextUtils.equals(mode, "-1:-1:-1")) {
            mode = "0:0:0";
        }
        int version_curVersion = compareVersions(curversion, mode);
        int version_pre_curVersion = compareVersions(mode, version);
        if (version_curVersion != 1 && version_pre_curVersion == -1) {
            return true;
        }
        return false;
    }

    public static DrawThread getAnimationThread(ZLAndroidWidget widget) {
        return widget.drawThread;
    }

    public static ToastView getPageChangeListener(ZLAndroidWidget widget) {
        return widget.toastView;
    }

    public static ReaderMenuController getAnimationProvider(ZLAndroidWidget widget) {
        return widget.animationProvider;
    }

    /**
     * The menu's page requests (bookListener) end here.
     */
    public static void goToPage(ZLAndroidWidget widget, TimedStatEvent event) {
        widget.loadBookAsync(event);
    }

    public static ErrorPageView getErrorView(ZLAndroidWidget widget) {
        return widget.errorPageView;
    }

    /** 章节的登录/购买状态页。 */
    public static ChapterConfig getStatusController(ZLAndroidWidget widget) {
        return widget.chapterConfig;
    }

    /** 盖在阅读页上的面板（购买面板等），阅读菜单按它判断面板是否正在显示。 */
    public ReaderPanel getReaderPanel() {
        return readerPanel;
    }

    public static Handler getMessageHandler(ZLAndroidWidget widget) {
        return widget.messageHandler;
    }

    public static boolean isBusy(ZLAndroidWidget widget) {
        return widget.hasPendingTurn();
    }

    /** 有一次翻页在等着（turnPending，clearPendingPage 清掉它）。 */
    public boolean hasPendingTurn() {
        return turnPending;
    }

    /** 相邻章没有内容时不翻页，打开书尾页。 */
    public void showEndOfBook() {
        LastPageHelper.showCachedLastPage();
    }

    public static PageBitmapCache getAnimatorOf(ZLAndroidWidget widget) {
        return widget.animator;
    }

    /** 当前翻页动画（按阅读器的翻页方式取，见 getScrollAnimation）。 */
    public static AbstractScrollAnimation getCurrentScrollAnimation(ZLAndroidWidget widget) {
        return widget.getScrollAnimation();
    }

    /** duration: 执行滑动翻页动画的时长 */
    public void onPageAction(PageDirection direction, PageData reason, int duration) {
        // Runs only while auto scroll is active; with no touch point, startAnimatedScrolling takes
        // a null x as isFromLeft true.
        if (!AutoScrollManager.active) {
            return;
        }
        startAnimatedScrolling(direction, null, null, reason, duration);
    }

    public void setErrorView(ErrorPageView view) {
        this.errorPageView = view;
    }

    public PageBitmapCache getAnimator() {
        return this.animator;
    }

    public void setToastView(ToastView view) {
        this.toastView = view;
    }

    /** 竖屏取宽高中较小值，横屏取较大值 */
    public int getPageSize() {
        // With no library the orientation counts as portrait. A 1080 by 2000 view gives 1080 in
        // portrait and 2000 for any other value.
        ZLibrary core = ZLibrary.Instance();
        String orientation = core != null
                ? core.getOrientationOption().getValue()
                : "portrait";
        int pageWidth;
        if (orientation.equals("portrait")) {
            pageWidth = Math.min(getWidth(), getHeight());
        } else {
            pageWidth = Math.max(getWidth(), getHeight());
        }
        return pageWidth;
    }

    public int getDefaultMargin() {
        // dimen_28dp in pixels; getContentHeight takes it off twice in shift mode.
        return getContext().getResources().getDimensionPixelSize(R.dimen.dimen_28dp);
    }

    public void resetPages() {
        refreshPages(false);
    }

    public void postRedraw() {
        // Posts a HideFooterTask to the UI queue; most reload and turn paths call this before they
        // change the cache.
        post(new HideFooterTask(this));
    }

    public void postInvalidateTask() {
        // Posts a WidgetReloadRunnable to the UI queue.
        post(new WidgetReloadRunnable(this));
    }

    public void onPageFocus(final PageDirection direction) {
        // Marks only the given slot for drawing again; setVisible lands here.
        PageBitmapCache cache = animator;
        if (cache != null) {
            cache.invalidate(direction);
        }
    }

    /** 按新尺寸重建页面缓存并重绘 */
    public void onLayoutChanged() {
        // Like redrawPage, but the cache takes the raw width and height instead of getPageSize and
        // the stored page height, and the shift controller is not told.
        final PageBitmapCache a = animator;
        if (a != null) {
            a.resize(getWidth(), getHeight());
            resetPages();
            final DrawThread drawThread = this.drawThread;
            if (drawThread != null) {
                drawThread.post(new PageDrawTask2(drawThread, this.surfaceHolder));
            } else {
                final DrawThread prepareThread = this.fallbackThread;
                if (prepareThread != null) {
                    prepareThread.post(new PageDrawTask2(prepareThread, this.surfaceHolder));
                }
            }
        }
    }

    public ShiftPageViewController getPageRenderer() {
        return this.pageRenderer;
    }

    public void stopAllAnimations() {
        stopAnimationThread();
    }

    public void loadPageBitmap(final PageDirection position, final Bitmap bitmap, final PageTurnListener listener) {
        // Forwarded to the cache's loadPage; nothing happens without a cache.
        PageBitmapCache cache = animator;
        if (cache != null) {
            cache.loadPage(position, bitmap, listener);
        }
    }

    public void setChapterSwitchState(final AnimatedViewHelper chapterSwitchState) {
        this.chapterSwitchState = chapterSwitchState;
    }

    public final void stopAnimationThread() {
        // quit empties the queue and sets stopped so run's loop ends; interrupt wakes a thread
        // waiting in takeTask; the field is cleared so surfaceCreated starts a new thread, as a
        // stopped one is not restarted.
        DrawThread thread = this.drawThread;
        if (thread != null) {
            thread.quit();
            this.drawThread.interrupt();
            this.drawThread = null;
        }
    }

    /**
     * Releases the page cache and its worker thread, the renderer's
     * resources and the held bitmaps.
     */
    public void releaseResources() {
        // The cache thread is stopped unless surfaceDestroyed already did it (released set); the
        // cache is then cleared and dropped, which turns later cache calls here into no-ops. The
        // page renderer's adapter is released and its executor shut down, and the held bitmaps and
        // the animation's bitmap provider are let go.
        PageBitmapCache b = animator;
        if (b != null) {
            if (!b.released) {
                ReaderTaskThread taskThread = b.taskThread;
                if (taskThread != null) {
                    taskThread.stopAndClear();
                    b.taskThread.interrupt();
                    b.taskThread = null;
                }
                b.released = true;
            }
            animator.clearPages();
            animator = null;
        }
        ShiftPageViewController a = pageRenderer;
        if (a != null) {
            ShiftPageAdapter adapter = a.adapter;
            if (adapter != null) {
                adapter.release();
            }
            ExecutorService service = a.executor;
            if (service != null) {
                service.shutdown();
                a.executor = null;
            }
        }
        if (pageBitmap != null) {
            pageBitmap = null;
        }
        if (snapshotBitmap != null) {
            snapshotBitmap = null;
        }
        if (renderBitmap != null) {
            renderBitmap = null;
        }
        AbstractScrollAnimation v = getScrollAnimation();
        if (v != null && v.bitmapProvider != null) {
            v.bitmapProvider = null;
        }
    }
    public PageScroller pageScroller;
    public SpeechPanelController panel;

    public final boolean canRender(RenderThread document) {
        // Only an AdConfig2 view can refuse, when it is neither opened nor pending; every other
        // view, and null, counts as renderable.
        if (document != null && document instanceof AdConfig2) {
            AdConfig2 pagedDocument = (AdConfig2) document;
            if (!pagedDocument.isOpened() && !pagedDocument.isPending()) {
                return false;
            }
        }
        return true;
    }

    public void setPanel(SpeechPanelController panel) {
        this.panel = panel;
    }

    public Bitmap headerStrip;
    public Bitmap footerStrip;
    public Bitmap pageInfoStrip;

    /**
     * The page-info strip bitmap for the painter's footer height, made again when the width or
     * that height changed; null when a size is not positive or memory is short.
     */
    public Bitmap renderPageInfo(PageInfoPainter painter) {
        int width = getWidth();
        int height = painter.footerHeight();
        Bitmap bitmap = pageInfoStrip;
        if (bitmap != null && !bitmap.isRecycled() && bitmap.getWidth() == width && bitmap.getHeight() == height) {
            // A kept strip of the right size is cleared to transparent and reused.
            bitmap.eraseColor(Color.TRANSPARENT);
            return bitmap;
        }
        bitmap = null;
        if (width > 0 && height > 0) {
            try {
                bitmap = Bitmap.createBitmap(width, height, BitmapDefaults.defaultConfig);
            } catch (Exception | OutOfMemoryError e) {
                bitmap = null;
            }
        }
        pageInfoStrip = bitmap;
        return bitmap;
    }

    /** The page the render thread turned to is laid out, so the turn has nothing left to do. */
    public boolean isReadyToScroll(RenderThread thread) {
        // A view still pointing at current never counts, whatever is laid out.
        return thread != null && thread.pageDirection != PageDirection.current
                && thread.isReadyToScroll(thread.pageDirection);
    }

    /** Redraws the pages after the given number of frames (about 16 ms each). */
    public void scheduleDraw(int frames) {
        // Two frames wait 32 ms; a negative count waits 0.
        postDelayed(new SurfaceRedrawTask(this), Math.max(0, frames) * 16L);
    }

    public void drawDelayed(int frames) {
        scheduleDraw(frames);
    }

    /** Queues a full page draw on the draw thread, or on the fallback thread when none runs. */
    public void postDrawTask() {
        DrawThread thread = drawThread;
        if (thread != null) {
            thread.post(new PageDrawTask2(thread, surfaceHolder));
        } else if (fallbackThread != null) {
            fallbackThread.post(new PageDrawTask2(fallbackThread, surfaceHolder));
        }
    }

    /** Drops the cached page bitmaps and draws the current page again. */
    public void refreshPage() {
        reset();
        repaint();
    }

    /** Shows the loading view (or the error view) for the page on screen. */
    public static void startLoading(ZLAndroidWidget widget) {
        widget.refreshPageView();
    }

    /** The page state last synced from the reader; the loading or error view follows changes. */
    public PageState syncedPageState;

    public void syncPageState(PageState state) {
        // Only a change refreshes the overlay; PageDrawTask2 calls this on every frame, and the
        // same state repeated does nothing.
        if (state == null || state == syncedPageState) {
            return;
        }
        syncedPageState = state;
        refreshPageView();
    }

    /** The header strip bitmap, made again when the width or the header height changed. */
    public Bitmap getHeaderBitmap(HeaderArea header) {
        Bitmap bitmap = headerStrip;
        if (bitmap == null || bitmap.isRecycled() || bitmap.getWidth() != getWidth()
                || bitmap.getHeight() != header.getHeight()) {
            headerStrip = bitmap = createOverlayBitmap(header);
        }
        return bitmap;
    }

    /** The footer strip bitmap, made again when the width or the footer height changed. */
    public Bitmap getFooterBitmap(FooterArea footer) {
        Bitmap bitmap = footerStrip;
        if (bitmap == null || bitmap.isRecycled() || bitmap.getWidth() != getWidth()
                || bitmap.getHeight() != footer.getHeight()) {
            footerStrip = bitmap = createOverlayBitmap(footer);
        }
        return bitmap;
    }

    public final Bitmap createOverlayBitmap(PagePainter painter) {
        // painter must be an OverlayPainter; a new bitmap is made on each call, and
        // getHeaderBitmap and getFooterBitmap keep it.
        Bitmap bitmap = null;
        if (painter != null) {
            int width;
            try {
                width = getWidth();
            } catch (Exception | OutOfMemoryError e) {
                return bitmap;
            }
            OverlayPainter overlay = (OverlayPainter) painter;
            try {
                int height = overlay.getHeight();
                if (width > 0 && height > 0) {
                    bitmap = Bitmap.createBitmap(width, height, BitmapDefaults.defaultConfig);
                }
            } catch (Exception | OutOfMemoryError e) {
                // no bitmap when the size is unusable or memory is short
            }
        }
        return bitmap;
    }

    public void postRepaintTask() {
        post(new WidgetRepaintTask(this));
    }

    public void invalidatePage(PageDirection direction) {
        PageBitmapCache cache = animator;
        if (cache == null) {
            return;
        }
        // Empty slots are left alone.
        if (!cache.isEmptyAt(direction)) {
            cache.invalidate(direction);
        }
    }

    public void postRefreshTask() {
        post(new WidgetRefreshTask(this));
    }

    public void repaint() {
        redrawPage(false);
    }

    public void updateState(boolean reload, boolean animate) {
        // WidgetStateTask takes animate before reload.
        post(new WidgetStateTask(this, animate, reload));
    }

    public void onScrollFinished() {
        // Finished and refused turns end here: a redraw two frames, about 32 ms, later.
        scheduleDraw(2);
    }

    public void setPageController(ShiftPageViewController pageController) {
        // The surface callbacks know the same controller as shiftPageController, the reader's
        // helpers and the release as pageRenderer.
        this.pageController = this.shiftPageController = this.pageRenderer = pageController;
    }

    public int getContentHeight() {
        // The longer side in portrait, the shorter otherwise, less two default margins in shift
        // mode: 1080 by 2000 in portrait with a margin of 84 gives 2000 - 168 = 1832.
        ZLibrary library = ZLibrary.Instance();
        int max;
        if ((library != null ? library.getOrientationOption().getValue() : "portrait").equals("portrait")) {
            max = Math.max(getWidth(), getHeight());
        } else {
            max = Math.min(getWidth(), getHeight());
        }
        return ShiftPageViewController.isShiftMode() ? max - getDefaultMargin() * 2 : max;
    }

    public void stopScrolling() {
        getScrollAnimation().reset();
    }

    public ReaderMenuController getAnimationProvider() {
        return animationProvider;
    }

    public void refreshPages(boolean force) {
        PageBitmapCache cache = animator;
        if (cache == null) {
            return;
        }
        PageDirection current = PageDirection.current;
        // Only the current page is drawn here (again when forced); a page whose draw is under way
        // is dropped instead (the draw's result is left out). The previous and next pages are
        // never drawn here.
        if (cache.isPreparing(current)) {
            cache.invalidate(current);
        } else {
            cache.renderPage(current, force);
        }
        PageDirection previous = PageDirection.previous;
        if (cache.isPreparing(previous)) {
            cache.invalidate(previous);
        }
        PageDirection next = PageDirection.next;
        if (cache.isPreparing(next)) {
            cache.invalidate(next);
        }
    }

    public void preloadPage(ReaderPage page, PageTurnListener listener) {
        // Hands the page and listener to the cache's postRepaint; nothing happens without a cache.
        PageBitmapCache cache = animator;
        if (cache == null) {
            return;
        }
        cache.postRepaint(page, listener);
    }

    public SpeechPanelController getPanel() {
        return panel;
    }

    public void invalidateCache() {
        PageBitmapCache cache = animator;
        if (cache != null) {
            cache.resetStates();
        }
    }

    /**
     * PageView reset: drops the cached page bitmaps; reloads call it before loading and refused
     * turns call it to clear the cache.
     */
    @Override
    public void reset() {
        PageBitmapCache cache = animator;
        if (cache != null) {
            cache.clearPages();
        }
    }

    public final Bitmap createPanelBitmap(ProgressHintPanel hintPanel) {
        // Same pattern as createOverlayBitmap, sized by the hint panel's computeX.
        Bitmap bitmap = null;
        if (hintPanel != null) {
            try {
                int width = getWidth();
                int height = hintPanel.computeX();
                if (width > 0 && height > 0) {
                    bitmap = Bitmap.createBitmap(width, height, BitmapDefaults.defaultConfig);
                }
            } catch (Exception | OutOfMemoryError e) {
                // no bitmap when the size is unusable or memory is short
            }
        }
        return bitmap;
    }

    /**
     * True when the view or its current or next page is missing, and otherwise when either page
     * holds special content.
     */
    public final boolean hasSpecialPageAhead() {
        AdConfig2 document = ReaderHelper.getCurrentReaderView();
        if (document == null) {
            return true;
        }
        ReaderPage currentPage = document.getPage(PageDirection.current);
        if (currentPage == null) {
            return true;
        }
        ReaderPage nextPage = document.getPage(PageDirection.next);
        if (nextPage == null) {
            return true;
        }
        return ReaderHelper.isSpecialContent(currentPage.content)
                || ReaderHelper.isSpecialContent(nextPage.content);
    }

    public void setPageScroller(PageScroller pageScroller) {
        this.pageScroller = pageScroller;
    }

    /**
     * Holds the widget weakly, so a message for a collected widget is dropped; only message 1, the
     * loading countdown, is handled here.
     */
    private static class WidgetHandler extends Handler {
        public WeakReference<ZLAndroidWidget> widgetRef;

        @Override
        public void handleMessage(Message msg) {
            WeakReference<ZLAndroidWidget> ref = widgetRef;
            if (ref == null) {
                return;
            }
            ZLAndroidWidget widget = ref.get();
            if (widget == null) {
                return;
            }
            if (msg.what != 1) {
                super.handleMessage(msg);
                return;
            }
            // counts down once per second, repainting until it runs out
            int accum = ReaderHelper.count;
            // Starting from count 3, messages see 3, 2 and 1 and redraw each time; the fourth sees
            // 0, clears touchActive, schedules a redraw and leaves the count at -1.
            ZLAndroidWidget.getMessageHandler(widget).removeMessages(1);
            if (accum > 0) {
                ZLAndroidWidget.getMessageHandler(widget).sendEmptyMessageDelayed(1, 1000L);
                widget.redrawPage(true);
            } else {
                ZLAndroidWidget.setTouchActive(widget, false);
                widget.onScrollFinished();
            }
            ReaderHelper.count = accum - 1;
        }

        public WidgetHandler(ZLAndroidWidget widget) {
            widgetRef = new WeakReference<>(widget);
        }
    }

    /**
     * Starts a turn from the UI queue after startAnimatedScrolling interrupted another. Unlike
     * that method it sizes the area by the footer setting for the target page, and it only marks
     * the page two away for drawing rather than drawing it.
     */
    private class ScrollTask implements Runnable {
        public PageDirection direction;
        public Integer startX;
        public Integer startY;
        public PageData bitmapSource;
        public int speed;

        @Override
        public void run() {
            AbstractScrollAnimation animation = ZLAndroidWidget.this.getScrollAnimation();
            // leave room for the footer when it is shown on the target page
            int areaHeight = ReaderSettings.FooterSettings.getInstance().isFooterVisible(direction)
                    ? ZLAndroidWidget.this.getHeight() - ReaderHelper.getFooterHeight()
                    : ZLAndroidWidget.this.getHeight();
            animation.setup(bitmapSource, ZLAndroidWidget.this.getWidth(), areaHeight, 0);
            animation.startPageTurn(direction, startX, startY, speed);
            if (animation.scrollState.animated && ZLAndroidWidget.getAnimationThread(ZLAndroidWidget.this) != null) {
                DrawTask task = new ShiftAnimationTask(ZLAndroidWidget.getAnimationThread(ZLAndroidWidget.this),
                        ZLAndroidWidget.getSurfaceHolder(ZLAndroidWidget.this));
                task.launchMode = LaunchMode.SingleTop;
                ZLAndroidWidget.getAnimationThread(ZLAndroidWidget.this).post(task);
                if (ZLAndroidWidget.getAnimatorOf(ZLAndroidWidget.this) != null) {
                    if (direction == PageDirection.next) {
                        ZLAndroidWidget.getAnimatorOf(ZLAndroidWidget.this).invalidate(PageDirection.more_next);
                    }
                    if (direction == PageDirection.previous) {
                        ZLAndroidWidget.getAnimatorOf(ZLAndroidWidget.this).invalidate(PageDirection.more_previous);
                    }
                }
            }
        }

        public ScrollTask(PageDirection direction, Integer startX, Integer startY, PageData bitmapSource,
                int speed) {
            this.direction = direction;
            this.startX = startX;
            this.startY = startY;
            this.bitmapSource = bitmapSource;
            this.speed = speed;
        }
    }

	public ShiftPageViewController shiftController;
	public AnimationType animationType;

	/**
	 * Once tasks are dropped after one step; each task class here returns Repeat, so its runStep
	 * is called again until it sets finished.
	 */
	private enum RepeatMode {
		Once,
		Repeat;
	}

	/**
	 * Paints the bottom margin strip for SlideAnimation2, from the current page's bitmap or the
	 * next one; with any other animation it draws nothing and stays unfinished.
	 */
	private class SlideDrawTask extends DrawTask {

		public SlideDrawTask(DrawThread thread, SurfaceHolder canvas) {
			super(thread, canvas);
		}

		@Override
		public RepeatMode getMode() {
			return RepeatMode.Repeat;
		}

		@Override
		public void runStep() {
			final AbstractScrollAnimation animation = getScrollAnimation();
			if (animation == null || thread == null) {
				finished = true;
				return;
			}
			final PageBitmapCache animator = getAnimatorOf(ZLAndroidWidget.this);
			if (animator == null) {
				finished = true;
				return;
			}
			if (animation instanceof SlideAnimation2) {
				lockAndDraw(new CanvasPainter() {

					@Override
					public void draw(Canvas canvas) {
						if (canvas == null) {
							return;
						}
						final SlideAnimation2 slideAnimation = (SlideAnimation2) animation;
						final Bitmap currentBitmap;
						// The current page's bitmap is used while offset + pageHeight is within
						// pageRange of viewHeight: offset -990, pageHeight 3000, viewHeight 2000
						// and range 20 give |10| <= 20.
						if (Math.abs(slideAnimation.offset + slideAnimation.pageHeight - slideAnimation.viewHeight) <= slideAnimation.pageRange) {
							currentBitmap = slideAnimation.getPageBitmap();
						} else {
							currentBitmap = slideAnimation.getNextBitmap();
						}
						if (currentBitmap != null) {
							final Rect srcRect = new Rect(0, slideAnimation.viewHeight - slideAnimation.marginBottom,
									slideAnimation.viewWidth, slideAnimation.viewHeight);
							canvas.drawBitmap(currentBitmap, srcRect, srcRect, slideAnimation.paint);
						}
						finished = true;
					}
				});
			}
		}
	}

	/**
	 * One frame of a manual drag per task, drawn once both the current page and the animation's
	 * target page are cached; the task ends when the animation stopped scrolling or after its
	 * first drawn frame.
	 */
	private class PageDrawTask extends DrawTask {

		public PageDrawTask(DrawThread thread, SurfaceHolder canvas) {
			super(thread, canvas);
		}

		@Override
		public RepeatMode getMode() {
			return RepeatMode.Repeat;
		}

		@Override
		public void runStep() {
			final AbstractScrollAnimation animation = getScrollAnimation();
			if (animation == null || thread == null) {
				finished = true;
				return;
			}
			synchronized (thread) {
				if (!animation.isScrolling()) {
					finished = true;
					return;
				}
			}
			final PageBitmapCache animator = getAnimatorOf(ZLAndroidWidget.this);
			if (animator == null) {
				finished = true;
				return;
			}
			// Nothing is drawn until both the current page and the animation's target page are
			// cached, so finished stays false until then.
			if (animator.isReady(PageDirection.current) && animator.isReady(animation.getCurrentPage())) {
				lockAndDraw(new CanvasPainter() {

					@Override
					public void draw(Canvas canvas) {
						if (canvas == null) {
							return;
						}
						animation.drawWithBackground(canvas);
						finished = true;
					}
				});
			}
		}
	}

	/**
	 * Draws an animated turn frame by frame. The scroll mode is captured on the first step so
	 * completion uses the mode the turn started in. With animations disabled the task ends at once
	 * with a redraw. Each frame draws the animation and then advances it by the current time; once
	 * it stops, the completion runs and a redraw is scheduled.
	 */
	private class ShiftAnimationTask extends DrawTask {

		public ScrollMode mode = null;

		public ShiftAnimationTask(DrawThread thread, SurfaceHolder canvas) {
			super(thread, canvas);
		}

		@Override
		public RepeatMode getMode() {
			return RepeatMode.Repeat;
		}

		@Override
		public void runStep() {
			final AbstractScrollAnimation animation = getScrollAnimation();
			if (animation == null || thread == null) {
				finished = true;
				return;
			}
			if(mode == null) {
				mode = animation.scrollState;
			}
			final PageBitmapCache animator = getAnimatorOf(ZLAndroidWidget.this);
			if (animator == null) {
				finished = true;
				return;
			}
			if (!AdAnimationSettings.isAnimationEnabled) {
				finished = true;
				onScrollFinished();
				return;
			}
			if (animator.isReady(PageDirection.current) && animator.isReady(animation.getCurrentPage())) {
				lockAndDraw(new CanvasPainter() {

					@Override
					public void draw(Canvas canvas) {
						if (canvas == null || thread == null) {
							return;
						}
						animation.drawWithBackground(canvas);
						final PageDirection ensureCurrentReady = animation.getCurrentPage();
						synchronized (thread) {
							animation.initAnimation(System.currentTimeMillis());
							if (!animation.isScrolling()) {
								// The finished flag makes these completion side effects run once,
								// while onScrollFinished still runs on every frame that finds the
								// animation stopped.
								if (!finished) {
									finished = true;
									final ReaderController readerHost = (ReaderController) ReaderHolder.ReaderHost.instance;
									if (readerHost != null) {
										RenderThread renderThread = readerHost.renderThread;
										if (renderThread != null) {
											// Mode ordinal 2 shifts the cache to the reached page
											// and points the view there; other modes reset the
											// canvas ad shift and the tail ad data.
											if (mode.ordinal() != 2) {
												CanvasAdController.getInstance().resetShift();
												ChapterTailAd.getInstance().resetTailData();
											} else {
												animator.shiftPages(ensureCurrentReady == PageDirection.next);
												renderThread.setDirection(ensureCurrentReady);
											}
										}
									}
								}
								onScrollFinished();
							}
						}
					}
				});
			}
		}
	}

	/**
	 * Drives automatic scrolling while AutoScrollManager.active holds. Each frame runs drawOn for
	 * the current reader view, checks the banner and draws the curl view. When the curl view asks
	 * for a redraw the page has turned: the next chapter is requested, the cache shifts forward
	 * unless a canvas ad is showing or waiting, and the curl view is armed for the next turn.
	 */
	private class ScrollAnimationTask extends DrawTask {

		public ScrollMode mode = null;

		public ScrollAnimationTask(DrawThread thread, SurfaceHolder canvas) {
			super(thread, canvas);
		}

		@Override
		public RepeatMode getMode() {
			return RepeatMode.Repeat;
		}

		@Override
		public void runStep() {
			final PageBitmapCache bitmapCache = getAnimatorOf(ZLAndroidWidget.this);
			// The shared curl view is rebuilt when it has lost its bitmap source
			if (AutoScrollManager.pageCurlView == null || AutoScrollManager.pageCurlView.bitmapProvider == null) {
				AutoScrollManager.pageCurlView = new PageCurlView(bitmapCache);
			}
			final PageCurlView curlView = AutoScrollManager.pageCurlView;
			final PageBitmapCache animator = getAnimatorOf(ZLAndroidWidget.this);
			if (curlView == null || thread == null || animator == null || !AutoScrollManager.active) {
				finished = true;
				return;
			}
			if (mode == null) {
				mode = curlView.scrollState;
			}
			if (animator.isReady(PageDirection.current) && animator.isReady(curlView.getCurrentPage())) {
				lockAndDraw(new CanvasPainter() {

					@Override
					public void draw(Canvas canvas) {
						AdConfig2 currentReaderView = ReaderHelper.getCurrentReaderView();
						if (currentReaderView != null) {
							drawOn(currentReaderView);
						}
						if (thread == null || canvas == null) {
							return;
						}
						BannerAdController.getInstance().checkShowAd();
						curlView.drawWithBackground(canvas);
						final PageDirection direction = PageDirection.next;
						synchronized (thread) {
							if (curlView.needsRedraw) {
								if (!finished) {
									if (currentReaderView != null) {
										// Request the chapter after the current one
										int nextIndex = currentReaderView.currentChapter.chapterIndex + 1;
										FBReader reader = ReaderHelper.getFBReader();
										if (reader != null && FBReader.getReaderController(reader) != null) {
											FBReader.getReaderController(reader).requestChapter(nextIndex);
										}
									}
									// Pages shift only while no canvas ad shows or waits, and a
									// loading ad is shifted and reset first; a showing or waiting
									// ad gets shiftAd(2) and the pages stay.
									if (currentReaderView != null && AutoScrollManager.active) {
										if (!CanvasAdController.getInstance().isShowing() && !CanvasAdController.getInstance().isWaiting()) {
											if (CanvasAdController.getInstance().isLoading() || CanvasAdController.getInstance().isShowing()) {
												CanvasAdController.getInstance().shiftAd(3);
												CanvasAdController.getInstance().resetAd(false);
											}
											animator.shiftPages(true);
										} else {
											CanvasAdController.getInstance().shiftAd(2);
										}
										currentReaderView.setDirection(direction);
										curlView.prepareTurn(direction, true, 1);
										// The next turn starts from the shadow height.
										PageCurlView.scrollOffset = AutoScrollManager.getShadowHeight();
										curlView.needsRedraw = false;
										// Called for its side effects; its result is not read. A
										// pending turn then ends the task and hides the
										// auto-scroll hint.
										canTurnPage(ZLAndroidWidget.this, direction);
										if (isBusy(ZLAndroidWidget.this)) {
											AutoScrollManager.dismissHint();
											finished = true;
										}
										ReaderHelper.notifyTurnPageOff();
									}
								}
								onScrollFinished();
							} else {
								// Between turns a waiting canvas ad gets shiftAd(0).
								if (CanvasAdController.getInstance().isWaiting()) {
									CanvasAdController.getInstance().shiftAd(0);
								}
							}
						}
					}
				});
			}
		}
	}

	/**
	 * Base of the draw-thread work: DrawThread keeps calling runStep of its current task until
	 * finished is set, and lockAndDraw wraps each frame in a surface lock.
	 */
	private abstract class DrawTask {
		public boolean finished;
		public abstract RepeatMode getMode();
		public LaunchMode launchMode;
		public abstract void runStep();
		public DrawThread thread;
		public SurfaceHolder holder;

		public DrawTask(DrawThread thread, SurfaceHolder holder) {
			this.thread = thread;
			this.holder = holder;
			this.finished = false;
			this.launchMode = LaunchMode.Normal;
		}

		public void lockAndDraw(CanvasPainter painter) {
			final ReaderController instance = (ReaderController) ReaderHolder.ReaderHost.instance;
			// once the thread has stopped, drawing goes on only while voice playback blocks the page
			if (holder == null || (thread == null || thread.stopped) &&
					(instance == null ||
							instance.voicePlayManager == null || instance.voicePlayManager.getPlayMode() != VoicePlayManager.PlayMode.BLOCK)) {
				return;
			}

			Canvas canvas = null;
			try {
				// API 26 and up draw on a hardware-accelerated canvas; older versions use the
				// software lockCanvas.
				if (Build.VERSION.SDK_INT >= 26) {
					canvas = holder.lockHardwareCanvas();
				} else {
					canvas = holder.lockCanvas();
				}
				if (canvas != null) {
					painter.draw(canvas);
				}
			} catch (Throwable t) {
				// a failed draw still releases the locked canvas below
			}
			// The frame is posted whenever a canvas was locked, even after the painter threw.
			if (canvas != null) {
				try {
					holder.unlockCanvasAndPost(canvas);
				} catch (Throwable t) {
				}
			}
		}
	}

	/**
	 * Shows the current page without animation. A cached page is drawn and ended in one frame,
	 * decorated by the banner and topped with the info panel, or replaced by a blank full-size
	 * bitmap while a canvas ad is present. Otherwise the slot's bitmap, or the theme background,
	 * is drawn each step until remaining runs out: 200 becomes -1 on the 201st frame. Every frame
	 * syncs the reader's page state into the overlay.
	 */
	private class PageDrawTask2 extends DrawTask {
		public PageDrawTask2(DrawThread thread, SurfaceHolder holder) {
			super(thread, holder);
		}

		public int remaining = 200;

		@Override
		public RepeatMode getMode() { return RepeatMode.Repeat; }

		@Override
		public void runStep() {
			final PageBitmapCache animator = ZLAndroidWidget.getAnimatorOf(ZLAndroidWidget.this);
			if (animator == null) {
				finished = true;
				return;
			}
			final PageDirection current = PageDirection.current;
			if (animator.isReady(current)) {
				try {

					if (CanvasAdController.getInstance() != null) {
						BannerAdController.getInstance().checkShowAd();
					}

					boolean useOrigin = true;
					Bitmap bitmap = null;
					// A non-empty canvas ad gets shiftAd(0) and a new blank RGB_565 bitmap each
					// frame; the info panel is then left off.
					if (CanvasAdController.getInstance() != null && !CanvasAdController.getInstance().isEmpty()) {
						CanvasAdController.getInstance().shiftAd(0);
						bitmap = Bitmap.createBitmap(ZLAndroidWidget.this.getWidth(),
								ZLAndroidWidget.this.getHeight(), Bitmap.Config.RGB_565);
					} else {
						bitmap = BannerAdController.getInstance().decorateBitmap(animator.getBitmap(current), current);
						useOrigin = false;
					}

					if (bitmap != null) {
						final Bitmap bitmap2 = bitmap;
						final boolean use = useOrigin;
						lockAndDraw(new CanvasPainter() {
							@Override
							public void draw(Canvas canvas) {
								if (canvas != null) {
									canvas.drawBitmap(bitmap2, 0, 0, ZLAndroidWidget.getPaint(ZLAndroidWidget.this));
									if (!use) {
										ZLAndroidWidget.drawOnCanvas(ZLAndroidWidget.this, canvas);
									}
									PageDrawTask2.this.finished = true;
								}
								final ReaderController task2 = (ReaderController) ReaderHolder.ReaderHost.instance;
								if (task2 != null) {
									PageState state = task2.pageState;
									ZLAndroidWidget.this.syncPageState(state);
								}
							}
						});
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				final Bitmap pageBitmap = animator.getPageBitmap(current);
				if (pageBitmap != null) {
					lockAndDraw(new CanvasPainter() {
						@Override
						public void draw(Canvas canvas) {
							if (canvas != null) {
								canvas.drawBitmap(pageBitmap, 0, 0, ZLAndroidWidget.getPaint(ZLAndroidWidget.this));
								PageDrawTask2 task = PageDrawTask2.this;
								if (--task.remaining < 0) {
									task.finished = true;
								}
							}
							final ReaderController task2 = (ReaderController) ReaderHolder.ReaderHost.instance;
							if (task2 != null) {
								PageState state = task2.pageState;
								ZLAndroidWidget.this.syncPageState(state);
							}
						}
					});
				} else {
					final ReaderController controller = (ReaderController) ReaderManager.getInstance(ZLAndroidWidget.this.getContext()).readerCore;
					if (controller == null || controller.getColorProfile() == null) {
						// Nothing can be painted without a theme, so the task ends here.
						finished = true;
					} else {
						lockAndDraw(new CanvasPainter() {
							@Override
							public void draw(Canvas canvas) {
								if (canvas != null) {
									final ThemeColor color = controller.getColorProfile().BackgroundOption.get();
									canvas.drawColor(Color.argb(color.alpha, color.red, color.green, color.blue));
									PageDrawTask2 task = PageDrawTask2.this;
									if (--task.remaining < 0) {
										task.finished = true;
									}
								}
								final ReaderController task2 = (ReaderController) ReaderHolder.ReaderHost.instance;
								if (task2 != null) {
									PageState state = task2.pageState;
									ZLAndroidWidget.this.syncPageState(state);
								}
							}
						});
					}
				}
			}
		}
	}

	/**
	 * Single consumer of DrawTask objects: post adds under this thread's monitor and wakes it, and
	 * run keeps stepping the current task until it finishes, then blocks in takeTask for the next.
	 */
	private class DrawThread extends Thread {
		public LinkedList<DrawTask> queue = new LinkedList<DrawTask>();
		public boolean stopped = false;
		public DrawTask currentTask;

		public DrawThread() {
			super();
		}

		public void post(DrawTask task) {
			synchronized (this) {
				// While PageCurl.drawSuspended is set, only ScrollAnimationTask is accepted; other
				// posts are dropped.
				if (PageCurl.drawSuspended && !(task instanceof ScrollAnimationTask)) {
					return;
				}
				if (task != null) {
					if (task.launchMode == LaunchMode.SingleTop) {
						queue.clear();
					}
					queue.add(task);
					this.notifyAll();
				}
			}
		}

		public synchronized void quit() {
			queue.clear();
			this.stopped = true;
		}

		/**
		 * Recovers from a storage error or running out of memory in a step: the page listener is
		 * cleared, the current and queued tasks are dropped and the cache cleared; the thread
		 * itself keeps running.
		 */
		public final void abort() {
			ReaderController controller = (ReaderController) ReaderHolder.ReaderHost.instance;
			if (controller != null) {
				controller.setPageListener(null);
			}
			currentTask = null;
			synchronized (this) {
				queue.clear();
			}
			ZLAndroidWidget.this.reset();
		}

		@Override
		public void run() {
			while (!this.stopped) {
				// A new task is taken, blocking, only when the current one is finished or absent;
				// a step runs for an unfinished task, or for any task while drawing is suspended.
				if (isIdle()) {
					currentTask = takeTask();
				}
				if (currentTask != null && (!isIdle() || PageCurl.drawSuspended)) {
					try {
						currentTask.runStep();
						if (currentTask.getMode() == RepeatMode.Once) {
							currentTask = null;
						}
					} catch (CachedCharStorageException e) {
						abort();
					} catch (OutOfMemoryError e) {
						abort();
					}
				}
			}
		}

		/**
		 * Blocks until a task is queued; stopping returns null, and an interrupt also sets stopped
		 * before returning null.
		 */
		public final DrawTask takeTask() {
			while (true) {
				synchronized (this) {
					if (this.stopped) {
						return null;
					}
					if (queue.size() > 0) {
						return queue.removeFirst();
					}
					try {
						this.wait();
					} catch (InterruptedException e) {
						this.stopped = true;
						return null;
					}
				}
			}
		}

		/**
		 * Idle means no task or a finished one; read under the monitor because other threads mark
		 * tasks finished.
		 */
		public final boolean isIdle() {
			synchronized (this) {
				return currentTask == null || currentTask.finished;
			}
		}
	}

    // PageView：调用方所用的名字落到本视图已有的做法上

    @Override
    public void update() {
        // repaint redraws the current page without forcing.
        repaint();
        // The page after is drawn again too: auto scroll starts on it a moment later (AutoFlipMenuTask).
        if (animator != null) animator.reloadPage(PageDirection.next);
    }

    @Override
    public void setVisible(PageDirection direction) {
        onPageFocus(direction);
    }

    @Override
    public void release() {
        releaseResources();
    }

    @Override
    public void refresh() {
        refreshPages(true);
    }

    /**
     * unlimited arrives as buttonP, the forward flag of onPageAction.
     */
    @Override
    public void fling(int x, int y, PageData direction, boolean unlimited) {
        onPageAction(x, y, direction, unlimited);
    }

    /**
     * Overrides View.scrollTo: a scroll request moves the manual drag instead of the view's scroll
     * offset, and scrollWidgetTo lands here too.
     */
    @Override
    public void scrollTo(int x, int y) {
        onTapAt(x, y);
    }

    @Override
    public void finishScroll(int x, int y, int speed) {
        onTapAt(x, y, speed);
    }
}
