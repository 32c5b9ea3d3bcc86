package org.geometerplus.zlibrary.ui.android.view;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewConfiguration;
import com.baidu.searchbox.reader.view.PageToast;
import book.engine.app.action.DanmuHost;
import app.reader.ui.ReaderAction;
import book.engine.app.action.TextRenderer;
import app.reader.state.AdConfig2;
import app.reader.state.RenderThread;
import app.reader.menu.ReaderMenuController;
import book.engine.core.ui.widget.touch.TouchHelper;
import book.engine.core.view.page.PageDirection;
import book.engine.core.view.page.PageView;
import app.reader.ui.ReaderController;
import app.reader.bridge.ReaderHolder;
import app.ads.chapter.CanvasAdController;
import reader.sdk.app.core.stat.ScrollTracker;
import app.reader.view.AbstractScrollAnimation;
import app.reader.menu.ReaderHelper;
import lastpage.LastPageHelper;

public class ZLAndroidWidget extends SurfaceView implements PageView, View.OnLongClickListener, SurfaceHolder.Callback {

    /**
     * 保存手指点击屏幕时的坐标
     */
    public int downX;
    public int downY;
    public int lastY;
    public volatile boolean isScrolling;
    public volatile boolean drawingFinished;
    public boolean isLocked;
    public volatile LongClickRunnable repaintTask;
    public volatile PageLoadTask drawTask;

    public ReaderMenuController animationProvider;
    public volatile boolean isAnimating;
    public AbstractScrollAnimation animation;

    public Bitmap frameBitmap;

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        final int x = (int) event.getX();
        final int y = (int) event.getY();

        ReaderController controller = (ReaderController) ReaderHolder.ReaderHost.instance;
        if (controller == null) {
            return true;
        }
        RenderThread msgHandler = controller.renderer;
        if (msgHandler == null) {
            return true;
        }

        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN: {
            // While the canvas ad is active this DOWN is ignored entirely: downX, downY and lastY
            // keep the previous gesture's values, and no long-press or tap state is set.
            if (CanvasAdController.getInstance().isActive() && ReaderHelper.isEnabled()) {
                break;
            }

            // A pending drawTask means a first tap is still waiting out the double-tap timeout, so
            // this DOWN is the second tap. Cancelling it and setting drawingFinished lets
            // ACTION_UP take the double-tap branch instead of the single tap.
            if (drawTask != null) {
                removeCallbacks(drawTask);
                drawTask = null;

                drawingFinished = true;
            } else {
                isScrolling = false;

                if (repaintTask == null) {
                    repaintTask = new LongClickRunnable();
                }
                // The long press waits twice the system timeout; with a 400 ms timeout the
                // runnable fires after 800 ms.
                postDelayed(repaintTask, ViewConfiguration.getLongPressTimeout() * 2);
            }
            isLocked = true;

            downX = x;
            downY = y;

            lastY = y;

            break;
        }
        case MotionEvent.ACTION_MOVE: {
            // With danmu enabled, every move is ignored and no page drag can start.
            final DanmuHost host = (DanmuHost) ReaderHolder.ReaderHost.instance;
            if (host == null || !host.isDanmuEnabled()) {
                // When TouchHelper.onSwipe accepts the move from lastY to y, lastY advances and
                // the page-drag logic is skipped for this event.
                if (TouchHelper.onSwipe(lastY, y)) {
                    lastY = y;
                    // we're done.
                } else {
                    final int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                    // Either axis alone can exceed the slop; with a slop of 16, a move of 10 px
                    // across and 20 px down counts.
                    final boolean isOverTouchslop = Math.abs(downX - x) > touchSlop || Math.abs(downY - y) > touchSlop;

                    if (isOverTouchslop) {
                        // Moving past the slop clears the double-tap mark, so a second tap that
                        // slides ends as a drag rather than onDoubleTap.
                        drawingFinished = false;
                    }
                    if (isScrolling) {
                        final ReaderController rc = (ReaderController) ReaderHolder.ReaderHost.instance;
                        if (rc != null) {
                            final RenderThread renderer = rc.renderer;
                            if (renderer != null) {
                                final AbstractScrollAnimation anim = this.animation;
                                if (anim == null || anim.isFinished()) {
                                    TextRenderer textRenderer = (TextRenderer) renderer;
                                }
                            }
                        }
                    } else {
                        // A page drag starts once per gesture. isAnimating then stays true until
                        // ACTION_UP, so later moves skip this block and only feed onScroll.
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
                            // Forward means the finger moved left of its start point; down at
                            // x=300 and now at 250 gives forward.
                            final boolean forward = startX - x > 0;
                            final ReaderController rc = (ReaderController) ReaderHolder.ReaderHost.instance;
                            if (rc != null) {
                                final RenderThread renderer = rc.renderer;
                                if (renderer != null) {
                                    final AbstractScrollAnimation anim = this.animation;
                                    if (anim == null || anim.isFinished()) {
                                        // onFlingStart is skipped while an animation is still
                                        // running, but isAnimating is set anyway, so the drag
                                        // continues through onScroll once the animation finishes.
                                        renderer.onFlingStart(startX, startY, forward);
                                    }
                                    ScrollTracker.getInstance().onManualScroll();
                                }
                            }
                            isAnimating = true;
                        }
                        if (isAnimating) {
                            final ReaderController rc = (ReaderController) ReaderHolder.ReaderHost.instance;
                            if (rc != null) {
                                final RenderThread renderer = rc.renderer;
                                if (renderer != null) {
                                    final AbstractScrollAnimation anim = this.animation;
                                    if (anim == null || anim.isFinished()) {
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
            // When TouchHelper.onTap consumes the release, none of the gesture flags below are
            // reset.
            if (!TouchHelper.onTap(downX, downY, x, y)) {

                if (drawingFinished) {
                    final ReaderController rc = (ReaderController) ReaderHolder.ReaderHost.instance;
                    if (rc != null) {
                        final RenderThread renderer = rc.renderer;
                        if (renderer != null) {
                            final AbstractScrollAnimation anim = this.animation;
                            if (anim == null || anim.isFinished()) {
                                renderer.onDoubleTap(x, y);
                            } else if (this.animation.shouldHideMenu()) {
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
                        final RenderThread renderer = rc.renderer;
                        if (renderer != null) {
                            final AbstractScrollAnimation anim = this.animation;
                            if (anim == null || anim.isFinished()) {
                                TextRenderer textRenderer = (TextRenderer) renderer;
                            } else if (this.animation.shouldHideMenu()) {
                                final Object[] params = new Object[0];
                                final ReaderAction hideMenu = rc.actions.get("menu_hide");
                                if (hideMenu != null && hideMenu.isEnabled()) {
                                    hideMenu.run(params);
                                }
                            }
                        }
                    }
                } else {
                    if (repaintTask != null) {
                        removeCallbacks(repaintTask);
                        repaintTask = null;
                    }

                    // A release with no drag is a tap. With double tap enabled, the single tap is
                    // deferred by the double-tap timeout; a new DOWN within that time cancels it.
                    if (!isAnimating) {
                        // wait for a possible second tap before handling a single one
                        if (((TextRenderer) msgHandler).options.enableDoubleTap.getValue()) {
                            if (drawTask == null) {
                                drawTask = new PageLoadTask();
                            }
                            postDelayed(drawTask, ViewConfiguration.getDoubleTapTimeout());
                        } else {
                            handleSingleTap(x, y);
                        }
                    } else {
                        final ReaderController rc = (ReaderController) ReaderHolder.ReaderHost.instance;
                        if (rc != null) {
                            final RenderThread renderer = rc.renderer;
                            if (renderer != null) {
                                final AbstractScrollAnimation anim = this.animation;
                                if (anim == null || anim.isFinished()) {
                                    renderer.onScrollRelease(x, y);
                                } else if (this.animation.shouldHideMenu()) {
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

                // These flags must be cleared so the next gesture starts fresh.
                drawingFinished = false;
                isAnimating = false;
                isLocked = false;

            }
            break;
        }
        }

        // Every event is consumed, even without a controller or renderer, so this view keeps
        // receiving the rest of the gesture.
        return true;
    }

    /**
     * Runs only when no second tap arrived within the double-tap timeout.
     */
    private class PageLoadTask implements Runnable {
        @Override
        public void run() {
            ZLAndroidWidget widget = ZLAndroidWidget.this;
            ZLAndroidWidget.loadPage(widget, ZLAndroidWidget.getPageHeight(widget),
                    ZLAndroidWidget.getAnimationOffset(ZLAndroidWidget.this));
            ZLAndroidWidget.setScrollTask(ZLAndroidWidget.this, null);
        }
    }

    /**
     * Posted on DOWN and removed on UP or when a page drag starts, so it fires only for a finger
     * held still.
     */
    private class LongClickRunnable implements Runnable {
        @Override
        public void run() {
            if (ZLAndroidWidget.this.performLongClick()) {
                ZLAndroidWidget.setDrawEnabled(ZLAndroidWidget.this, true);
            }
        }
    }


    /**
     * Returns true only when tryTurnPage succeeds for a direction other than current. Every other
     * path returns false, often after a fallback turn or reset.
     */
    public final boolean canTurnPage(final PageDirection direction) {
        final ReaderController controller = (ReaderController) ReaderHolder.ReaderHost.instance;
        if (controller == null) return false;

        final RenderThread renderer = controller.renderer;
        if (renderer == null)
            return false;

        if (!renderer.canRender()) {
            return false;
        }
        // The redraw is requested before any turn is attempted, including on the paths that return
        // false.
        postRedraw();
        if (isReadyToScroll(renderer)) {
            onScrollFinished();
            return false;
        }

        // readMode values 2 and 3 count as isAtCover.
        final boolean isAtCover = ReaderHelper.readMode == 2 || ReaderHelper.readMode == 3;
        boolean canTurnPage = renderer.tryTurnPage(direction);
        if (!canTurnPage) {
            if (renderer instanceof AdConfig2) {
                final AdConfig2 adRenderer = (AdConfig2) renderer;
                if (adRenderer.isPendingAd() || adRenderer.isLoadingAd()) {
                    // At the cover, a pending or loading ad shows the cached last page and returns
                    // without calling onScrollFinished.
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
            // For PageDirection.current the turn is still attempted and the toast dismissed, but
            // false is returned.
            return direction != PageDirection.current;
        }
        return false;
    }
}
