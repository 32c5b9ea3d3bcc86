package org.geometerplus.zlibrary.ui.android.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import java.lang.ref.WeakReference;
import org.geometerplus.zlibrary.core.library.ZLibrary;
import reader.app.core.ui.ReaderSettings;
import reader.app.core.ui.control.PageScroller;
import app.reader.menu.ReaderHelper;
import app.reader.menu.ReaderMenuController;
import app.reader.menu.SpeechPanelController;
import reader.app.core.ui.state.PageState;
import engine.core.widget.panel.ErrorCallback;
import engine.core.widget.panel.OverlayPainter;
import app.reader.ui.ProgressHintPanel;
import engine.core.view.document.page.PagedDocument;
import engine.core.view.document.page.ReaderDocument;
import app.reader.state.ReaderPage;
import app.reader.view.AbstractScrollAnimation;
import app.reader.view.PageBitmapCache;
import app.reader.view.PageTurnListener;
import app.reader.view.ShiftPageViewController;
import app.reader.view.WidgetRefreshTask;
import app.reader.view.WidgetRepaintTask;
import engine.core.view.render.android.widget.WidgetStateTask;
import engine.core.view.api.model.PageData;
import engine.core.view.api.model.PageDirection;
import engine.core.view.api.model.PagePainter;
import engine.core.view.api.model.PageView;

public class ZLAndroidWidget extends SurfaceView implements PageView, View.OnLongClickListener, SurfaceHolder.Callback {
    public static boolean disableScreenAdKey;
    public PageScroller pageScroller;
    public PageBitmapCache animator;
    public volatile LongClickRunnable repaintTask;
    public SpeechPanelController panel;
    public volatile PageLoadTask drawTask;
    public DrawThread drawThread;
    public volatile boolean isScrolling;
    public String bookTitle;
    public PageState lastPageState;
    public ReaderMenuController animationProvider;
    public ShiftPageViewController pageController;
    public Bitmap cachedBitmap;
    public Bitmap backBitmap;
    public final Paint paint = new Paint();
    public Handler messageHandler = new WidgetHandler(this);

    private enum LaunchMode {
        Normal,
        SingleTop
    }

    /**
     * Null or non-paged documents always count as renderable; a paged document counts only once it
     * is opened or pending.
     */
    public final boolean canRender(ReaderDocument document) {
        if (document != null && document instanceof PagedDocument) {
            PagedDocument pagedDocument = (PagedDocument) document;
            if (!pagedDocument.isOpened() && !pagedDocument.isPending()) {
                return false;
            }
        }
        return true;
    }

    public void setPanel(SpeechPanelController panel) {
        this.panel = panel;
    }

    /**
     * Returns null when there is no painter, the width cannot be read, a size is not positive, or
     * allocation fails.
     */
    public final Bitmap createOverlayBitmap(PagePainter painter) {
        Bitmap bitmap = null;
        if (painter != null) {
            int width;
            try {
                width = getWidth();
            } catch (Exception | OutOfMemoryError e) {
                return bitmap;
            }
            // The painter must be an OverlayPainter; this cast sits outside the catch blocks
            // below.
            OverlayPainter overlay = (OverlayPainter) painter;
            try {
                int height = overlay.getHeight();
                if (width > 0 && height > 0) {
                    bitmap = Bitmap.createBitmap(width, height, ErrorCallback.paint);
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
        // Only pages already cached are invalidated; nothing is loaded here, and a missing cache
        // is a no-op.
        if (cache.isCached(direction)) {
            cache.invalidate(direction);
        }
    }

    public void postRefreshTask() {
        post(new WidgetRefreshTask(this));
    }

    @Override
    public void repaint() {
        requestRepaint(false);
    }

    @Override
    public void updateState(boolean reload, boolean animate) {
        post(new WidgetStateTask(this, animate, reload));
    }

    public void onScrollFinished() {
        scheduleDraw(2);
    }

    public void setPageController(ShiftPageViewController pageController) {
        this.pageController = pageController;
    }

    public int getContentHeight() {
        ZLibrary library = ZLibrary.Instance();
        int max;
        // With no library instance, the orientation counts as portrait.
        if ((library != null ? library.getOrientationOption().getValue() : "portrait").equals("portrait")) {
            // Portrait uses the longer side and landscape the shorter; for example, 1080x1920 in
            // portrait with a margin of 24 gives 1920 - 48 = 1872.
            max = Math.max(getWidth(), getHeight());
        } else {
            max = Math.min(getWidth(), getHeight());
        }
        return ShiftPageViewController.hasPageMargins() ? max - getPageMargin() * 2 : max;
    }

    public void stopScrolling() {
        pageController().terminate();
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
        // Only the current page is loaded when it is missing; the previous and next pages are just
        // invalidated if cached, never loaded here.
        if (cache.isCached(current)) {
            cache.invalidate(current);
        } else {
            cache.load(current, force);
        }
        PageDirection previous = PageDirection.previous;
        if (cache.isCached(previous)) {
            cache.invalidate(previous);
        }
        PageDirection next = PageDirection.next;
        if (cache.isCached(next)) {
            cache.invalidate(next);
        }
    }

    public void preloadPage(ReaderPage page, PageTurnListener listener) {
        PageBitmapCache cache = animator;
        if (cache == null) {
            return;
        }
        cache.preload(page, listener);
    }

    public SpeechPanelController getPanel() {
        return panel;
    }

    public void invalidateCache() {
        PageBitmapCache cache = animator;
        if (cache != null) {
            cache.invalidateAll();
        }
    }

    @Override
    public void reset() {
        PageBitmapCache cache = animator;
        if (cache != null) {
            cache.clear();
        }
    }

    /**
     * Returns null when there is no panel, a size is not positive, or allocation fails.
     */
    public final Bitmap createPanelBitmap(ProgressHintPanel hintPanel) {
        Bitmap bitmap = null;
        if (hintPanel != null) {
            try {
                int width = getWidth();
                int height = hintPanel.getPanelHeight();
                if (width > 0 && height > 0) {
                    bitmap = Bitmap.createBitmap(width, height, ErrorCallback.paint);
                }
            } catch (Exception | OutOfMemoryError e) {
                // no bitmap when the size is unusable or memory is short
            }
        }
        return bitmap;
    }

    /**
     * A missing document, current page or next page counts as special, so callers take the
     * cautious path.
     */
    public final boolean hasSpecialPageAhead() {
        PagedDocument document = ReaderHelper.getCurrentDocument();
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

    private static class WidgetHandler extends Handler {
        public WeakReference<ZLAndroidWidget> widgetRef;

        @Override
        public void handleMessage(Message msg) {
            // The handler holds the widget only weakly, so pending ticks never keep a detached
            // widget alive; once it is collected, ticks are dropped.
            WeakReference<ZLAndroidWidget> ref = widgetRef;
            if (ref == null) {
                return;
            }
            ZLAndroidWidget widget = ref.get();
            if (widget == null) {
                return;
            }
            // Only message 1 is the countdown tick; any other message goes to the default Handler
            // behaviour.
            if (msg.what != 1) {
                super.handleMessage(msg);
                return;
            }
            // counts down once per second, repainting until it runs out
            int accum = ReaderHelper.countdown;
            // Clearing queued ticks first keeps a single tick chain, even if several were posted.
            ZLAndroidWidget.getMessageHandler(widget).removeMessages(1);
            if (accum > 0) {
                ZLAndroidWidget.getMessageHandler(widget).sendEmptyMessageDelayed(1, 1000L);
                widget.requestRepaint(true);
            } else {
                // When the count has run out, touch is released and a final draw is scheduled
                // instead of another tick.
                ZLAndroidWidget.setTouchActive(widget, false);
                widget.onScrollFinished();
            }
            // The count is read before it is decremented, so a countdown of 3 repaints on three
            // ticks and stops on the fourth, leaving the count at -1.
            ReaderHelper.countdown = accum - 1;
        }

        public WidgetHandler(ZLAndroidWidget widget) {
            widgetRef = new WeakReference<>(widget);
        }
    }

    private class ScrollTask implements Runnable {
        public PageDirection direction;
        public Integer startX;
        public Integer startY;
        public PageData bitmapSource;
        public int speed;

        @Override
        public void run() {
            AbstractScrollAnimation animation = ZLAndroidWidget.this.pageController();
            // leave room for the footer when it is shown on the target page
            int areaHeight = ReaderSettings.FooterSettings.getInstance().isFooterVisible(direction)
                    ? ZLAndroidWidget.this.getHeight() - ReaderHelper.getFooterHeight()
                    : ZLAndroidWidget.this.getHeight();
            animation.setup(bitmapSource, ZLAndroidWidget.this.getWidth(), areaHeight, 0);
            animation.scrollTo(direction, startX, startY, speed);
            if (animation.state.running && ZLAndroidWidget.getAnimationThread(ZLAndroidWidget.this) != null) {
                // SingleTop launch mode is used for the shift animation task, and it is queued
                // only while the animation is running and an animation thread exists.
                DrawTask task = new ShiftAnimationTask(ZLAndroidWidget.getAnimationThread(ZLAndroidWidget.this),
                        ZLAndroidWidget.getSurfaceHolder(ZLAndroidWidget.this));
                task.launchMode = LaunchMode.SingleTop;
                ZLAndroidWidget.getAnimationThread(ZLAndroidWidget.this).enqueue(task);
                // After a forward turn, more_next is invalidated; after a backward turn,
                // more_previous is invalidated.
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

    private interface CanvasPainter {
        void draw(Canvas canvas);
    }
}
