package org.geometerplus.zlibrary.ui.android.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import app.ads.chapter.BannerAdController;
import app.ads.chapter.CanvasAdController;
import app.cache2.ChapterStatus;
import app.cache2.PageModelList;
import app.cache2.TextEntry;
import app.reader.callback.ReaderHost;
import app.reader.draw.ZLDrawTaskImpl;
import app.reader.menu.ErrorPageView;
import app.reader.menu.ReaderHelper;
import app.reader.page.PageData;
import app.reader.page.PageDirection;
import app.reader.page.PageView;
import app.reader.state.AdConfig2;
import app.reader.state.PageState;
import app.reader.state.RenderThread;
import app.reader.tail.BookTailManager;
import app.reader.ui.GestureHandler;
import app.reader.ui.PageInfoPainter;
import app.reader.ui.ReaderController;
import app.reader.view.AbstractScrollAnimation;
import app.reader.view.PageBitmapCache;
import app.reader.view.PageDrawContext;
import app.reader.view.ScrollMode;
import app.reader.view.ShiftPageViewController;

/**
 * Page surface for the reader. Page turns run as tasks on drawThread, and page bitmaps come from
 * the animator cache.
 */
public class ZLAndroidWidget extends SurfaceView implements PageView, View.OnLongClickListener,
        SurfaceHolder.Callback {
    public boolean dirty = false;
    public final Paint paint = new Paint();
    public ShiftPageViewController pageViewController;
    public SurfaceHolder surfaceHolder;
    public PageBitmapCache animator;
    public int pageIndex;

    public String bookTitle;
    public DrawThread drawThread;
    public ErrorPageView errorPageView;

    private enum LaunchMode {
        Normal, SingleTop
    }

    public Bitmap frameBitmap;

    /**
     * Returns without animating if there is no current reader view, the turn is not allowed, or
     * the neighbouring bitmap is not ready. A turn requested while another is still running
     * finishes the old one first, then replays this request or turns instantly.
     */
    @Override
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

        if (!canTurnPage(direction)) {
            return;
        }

        // While the error page shows, an EMPTY or FAILED_NETWORK_DATA_ERROR neighbouring segment
        // leads to the end-of-book screen instead of a turn. This check is skipped when
        // ReaderHost.instance is null.
        if (errorPageView.errorShowing) {
            ChapterStatus state;
            ZLDrawTaskImpl impl = (ZLDrawTaskImpl) ReaderHost.instance;
            if (impl != null) {
                PageModelList pageModelList = impl.getModelList();
                if (direction == PageDirection.next) {
                    state = pageModelList.getSegmentText(impl.getCurrentIndex() + 1);
                    if (state == ChapterStatus.EMPTY ||
                            state == ChapterStatus.FAILED_NETWORK_DATA_ERROR) {
                        showEndOfBook();
                        return;
                    }
                } else if (direction == PageDirection.previous) {
                    state = pageModelList.getSegmentText(impl.getCurrentIndex() - 1);
                    if (state == ChapterStatus.EMPTY ||
                            state == ChapterStatus.FAILED_NETWORK_DATA_ERROR) {
                        showEndOfBook();
                        return;
                    }
                }
            }
        }

        AbstractScrollAnimation animation = getScrollAnimation();
        if (animation != null && drawThread != null) {
            animation.startScroll(direction, direction == PageDirection.next, 3);
            if (animator != null) {
                // If a running animation already heads this way, it will use the adjacent page. So
                // the page one beyond it (more_next or more_previous) must be cached before
                // another turn may start.
                synchronized (drawThread) {
                    if (animation.isRunning()) {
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
                            return;
                        }
                    }
                }
            }
            // A running animation is finished before the new turn starts, so two turns never
            // overlap. The started flag keeps the pending task's bookkeeping from running twice.
            synchronized (drawThread) {
                if (animation.isRunning() && drawThread != null) {
                    PageDirection pageDirection = animation.getCurrentPage();
                    ScrollMode scrollMode = animation.scrollState;
                    animation.finishScroll();
                    DrawTask task = drawThread.currentTask;
                    if (task != null && !task.started) {
                        task.started = true;
                        // For any mode other than ordinal 2, only the ad step counter advances.
                        // For ordinal 2 the cached pages are shifted and redrawn here.
                        if (scrollMode.ordinal() != 2) {
                            CanvasAdController.getInstance().stepCount();
                        } else {
                            boolean isNext = pageDirection == PageDirection.next;
                            if (animator != null) {
                                animator.shiftPages(isNext);
                                p.setPageDirection(pageDirection);
                                redrawPages();
                            }
                        }
                        if (isReadyToScroll(p)) {
                            onScrollFinished();
                            return;
                        }
                    }
                    // post() queues the retry on the UI thread, after this finished animation.
                    // Otherwise the page changes with no animation.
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

            // The multiply runs before the divide, so a tap zone of 1000 gives a threshold of 666.
            // A null x counts as from the left.
            boolean isFromLeft = x == null || x >= getTapZoneHeight() * 2 / 3;
            int adState = BannerAdController.Instance().computeSlot(PageDirection.current, isFromLeft);
            int viewHeight = getHeight();
            // Slot 0 shortens the animated page by the 52.5dp banner height. Slot 1 shifts the ad
            // instead.
            if (adState == 0) {
                viewHeight -= ReaderHelper.getDimen52_5dp();
            }
            animation.setPageData(data, getWidth(), viewHeight, 0);
            animation.startPageTurn(direction, x, y, animationSpeed);
            if (adState == 1) {
                BannerAdController.Instance().shiftAd(3);
            }
            BookTailManager.Instance().refreshTail();
            // SingleTop launch mode is set on the shift task. The page beyond the destination is
            // reloaded so the next turn finds it ready.
            if (animation.scrollState.needsShift) {
                if (drawThread != null) {
                    DrawTask task = new ShiftAnimationTask(drawThread, surfaceHolder);
                    task.launchMode = LaunchMode.SingleTop;
                    drawThread.addTask(task);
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
            // Without an animation or draw thread, this acts only while the menu shows. It always
            // shifts forward, whatever the direction.
            ReaderController controller = (ReaderController) ReaderHost.instance;
            if (controller == null || !controller.isMenuShowing()) {
                return;
            }
            RenderThread renderThread = controller.renderThread;
            if (animator != null && renderThread != null) {
                animator.shiftPages(true);
                renderThread.setPageDirection(PageDirection.next);
                redrawPages();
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
        if (readerView == null || drawer == null) {
            return;
        }

        // readerView must be a GestureHandler, or this cast throws ClassCastException.
        PageInfoPainter pageInfoPainter = ((GestureHandler) readerView).getPageInfoPainter();
        if (pageInfoPainter == null) {
            return;
        }

        Bitmap bitmap = renderPageInfo(pageInfoPainter);
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }

        int topOffset = 0;
        if (pageEntry.withFooter) {
            topOffset += ReaderHelper.getDimen52_5dp();
        }
        if (pageEntry.withFooter) {
            pageInfoPainter.setFullScreen(true);
        } else {
            pageInfoPainter.setFullScreen(false);
        }
        PageState status = pageEntry.state;
        // These states draw no page info. The full-screen flag above has already been set by then.
        if (status == PageState.Preparing
                || status == PageState.Failed_Login
                || status == PageState.Failed_Pay
                ) {
            return;
        }

        // Draws onto the info bitmap. The bottom bound matches the y offset used when the bitmap
        // is copied below.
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
                // With a height of 1920, no footer offset, padding 40 and footer 60, the bitmap
                // lands at y 1820. Drawing errors are swallowed, so the page is then shown without
                // its info bar.
                canvas.drawBitmap(bitmap, 0, getHeight()
                                - topOffset
                                - readerView.getBottomPadding()
                                - pageInfoPainter.footerHeight(),
                        paint);
            } catch (Exception e) {
            }
        }
    }
}
