/*
 * Keeps the shared state of a page-turn animation and drives both drag turns and timed turns. A
 * drag goes through startManualScroll, updateManualPosition and finishManualScroll; the last
 * decides from the drag length whether to complete or undo the turn, then calls prepareTurn to
 * sync the ad shift state. Timed motion is armed by setting startTime to 0, after which
 * initAnimation records the clock and remaining time, and getAnimationProgress converts elapsed
 * time into pixels. Subclasses draw frames and map offsets to pages, taking bitmaps from
 * getNextBitmap and getPageBitmap, which layer ad and book-tail decorations over cached pages or
 * return the canvas ad bitmap instead.
 */
package app.reader.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.Log;

import org.geometerplus.zlibrary.core.library.ZLibrary;

import app.reader.menu.ReaderHelper;
import app.ads.chapter.AdShiftController;
import app.ads.chapter.BannerAdController;
import app.ads.chapter.CanvasAdController;
import app.ads.chapter.ChapterTailAd;
import app.reader.tail.BookTailManager;

import app.reader.ui.ReaderController;
import app.reader.state.AdConfig2;
import app.reader.state.ReaderPage;
import app.reader.page.PageData;
import app.reader.page.PageDirection;
import app.render.theme.ThemeColor;

public abstract class AbstractScrollAnimation {
    public PageBitmapCache bitmapProvider;
    public int previousX;
    public int previousY;
    public int startX;
    public int startY;
    public int currentX;
    public int currentY;
    public PageData page;
    public int viewWidth;
    public int viewHeight;
    public int startPage;
    public int scrollDirection;
    /**
     * Sentinel values matter here: 0 arms a new animation so initAnimation records the clock,
     * while -1 (from setup and reset) makes initAnimation return early and getAnimationProgress
     * report 0.
     */
    public long startTime;
    public long remainingTime;
    public ScrollMode scrollState = ScrollMode.NoScrolling;
    public long animationDuration = 250L;
    public boolean forward = true;
    public AbstractScrollAnimation(PageBitmapCache provider) {
        this.bitmapProvider = provider;
    }

    /**
     * The theme background is filled only when the canvas, reader and colour are all present; the
     * subclass frame is drawn afterwards so it lies on top.
     */
    public final synchronized void drawWithBackground(Canvas canvas) {
        if (canvas != null) {
            ReaderController ctrl = ReaderHelper.getReader();
            if (ctrl != null) {
                ThemeColor tc = ctrl.getColorProfile().BackgroundOption.get();
                if (tc != null) {
                    int bg = Color.argb(tc.alpha, tc.red, tc.green, tc.blue);
                    canvas.drawColor(bg);
                }
            }
        }

        this.drawScrollFrame(canvas);
    }

    public void initAnimation(long startTime) {
        // Runs once per armed animation; any non-zero startTime, including -1, leaves the existing
        // timing untouched.
        if (this.startTime != 0L) return;
        this.startTime = startTime;
        this.previousX = currentX;
        this.previousY = currentY;

        if (page != null && !page.horizontal) {
            int distY = Math.abs(this.previousY - this.startY);
            // A forward turn covers the rest of the page and a backward one returns the dragged
            // part. Example: viewHeight 1000, a 300 px drag and 250 ms give 700/1000*250 = 175 ms
            // forward, or 75 ms backward.
            int dist = (this.scrollState == ScrollMode.AnimatedScrollingForward)
                    ? (this.viewHeight - distY) : distY;
            this.remainingTime = (long) ((double) dist / this.viewHeight * this.animationDuration);
        } else {
            int distX = Math.abs(this.previousX - this.startX);
            int dist = (this.scrollState == ScrollMode.AnimatedScrollingForward)
                    ? (this.viewWidth - distX) : distX;
            this.remainingTime = (long) ((double) dist / this.viewWidth * this.animationDuration);
        }
    }

    public int getAnimationProgress(long now) {
        if (this.startTime <= 0L) return 0;
        if (page != null && !page.horizontal) {
            long elapsed = now - this.startTime;
            // After remainingTime, one pixel beyond the view size marks the end. Otherwise
            // progress grows by a full view size per animationDuration, so 100 ms of 250 ms over
            // 1000 px gives 400.
            if (elapsed > this.remainingTime) return this.viewHeight + 1;
            return (int) ((double) elapsed / this.animationDuration * this.viewHeight);
        } else {
            long elapsed = now - this.startTime;
            if (elapsed > this.remainingTime) return this.viewWidth + 1;
            return (int) ((double) elapsed / this.animationDuration * this.viewWidth);
        }
    }

    /**
     * Signed drag along the active axis, positive when the finger moved down or right of the start
     * point.
     */
    public int getScrollOffset(int upX, int lastY, int orientation) {
        return (page != null && !page.horizontal) ? (lastY - startY) : (upX - startX);
    }

    public abstract void drawScrollFrame(Canvas canvas);

    public void startManualScroll(int x, int y) {
        this.scrollState = ScrollMode.ManualScrolling;
        this.startX = x;
        this.currentX = x;
        this.startY = y;
        this.currentY = y;
        ReaderHelper.onScrollStateChanged();
    }

    public void updateManualPosition(int x, int y) {
        // Moves are ignored unless a manual drag is in progress.
        if (this.scrollState == ScrollMode.ManualScrolling) {
            this.currentX = x;
            this.currentY = y;
        }
    }

    public final PageDirection getCurrentPage() {
        return this.getPageForOffset(this.currentX, this.currentY);
    }

    public abstract PageDirection getPageForOffset(int x0, int y0);

    public void onScrollFinished() {
    }

    public void finishManualScroll(int x, int y, int dir) {
        // Both early returns leave the state at ManualScrolling, so releasing over the current
        // page starts no animation.
        if (this.scrollState != ScrollMode.ManualScrolling) return;

        PageDirection target = this.getPageForOffset(x, y);
        if (target == PageDirection.current) return;

        this.startTime = 0L;
        int offset = getScrollOffset(x, y, dir);
        ZLibrary core = ZLibrary.Instance();
        // Falls back to 160 dpi when no library instance exists.
        int dpi = core == null ? 160 : core.getDisplayDPI();

        // drag distance beyond which the page turn is completed instead of undone
        int threshold = (this.viewWidth > this.viewHeight)
                ? (this.viewHeight / 3)
                : (this.viewWidth / 4);
        // The threshold is also capped at half an inch. Example: a 1080x1920 portrait view at 480
        // dpi gives min(270, 240) = 240, so a 300 px drag completes the turn and a 200 px drag
        // undoes it.
        int dynamicThreshold = Math.min(threshold, dpi / 2);

        ScrollMode newState = (Math.abs(offset) > dynamicThreshold)
                ? ScrollMode.AnimatedScrollingForward
                : ScrollMode.AnimatedScrollingBackward;
        this.scrollState = newState;
        boolean flag = newState == ScrollMode.AnimatedScrollingForward;
        // Turning to the previous page inverts the flag, so completing a backward turn gives
        // scrollDirection 1 and undoing it gives -1. The page comes from currentX/currentY, not
        // from the release point.
        if (this.getCurrentPage() == PageDirection.previous) {
            flag ^= true;
        }
        this.scrollDirection = flag ? -1 : 1;
        this.prepareTurn(this.getCurrentPage(), flag, 4);
        ReaderHelper.onScrollStateChanged();
    }

    public Bitmap getNextBitmap() {
        // While the canvas ad is busy, or no page cache exists, the ad bitmap replaces the page
        // entirely.
        if (this.bitmapProvider == null || CanvasAdController.getInstance().isBusy()) {
            return CanvasAdController.getInstance().getBitmap();
        }

        PageDirection page2draw;
        if (this.getCurrentPage() == PageDirection.previous && CanvasAdController.getInstance().isAdShowing()) {
            page2draw = PageDirection.current;
        } else {
            page2draw = this.getCurrentPage();
        }
        // Each decorator receives the previous one's output: the chapter tail ad first, then the
        // book tail, then the banner.
        Bitmap basePage = this.bitmapProvider.getBitmap(page2draw);
        Bitmap withChapterAd = ChapterTailAd.getInstance().decorateBitmap(basePage, page2draw);
        Bitmap decorated = BookTailManager.getInstance().decorateBitmap(withChapterAd, page2draw);
        return BannerAdController.getInstance().decorateBitmap(decorated, page2draw);
    }

    public Bitmap getPageBitmap() {
        // Side effects run on every call: a shifted chapter tail ad is shifted with 2, and a
        // visible book-tail layout is cleared. When a canvas ad is loaded or showing, the ad
        // bitmap is returned instead, shifted first unless chapter ads are hidden.
        if (this.bitmapProvider != null && (!CanvasAdController.getInstance().isAdLoaded()) && (!CanvasAdController.getInstance().isAdShowing())) {
            PageDirection pgNext = PageDirection.current;
            Bitmap basePage = this.bitmapProvider.getBitmap(pgNext);
            Bitmap withChapterAd = ChapterTailAd.getInstance().decorateBitmap(basePage, pgNext);
            Bitmap decorated = BookTailManager.getInstance().decorateBitmap(withChapterAd, pgNext);
            Bitmap withBannerAd = BannerAdController.getInstance().decorateBitmap(decorated, pgNext);
            if (ChapterTailAd.getInstance().isShifted()) {
                ChapterTailAd.getInstance().shiftAd(2);
            }
            if (BookTailManager.getInstance().isReaderLayoutVisible()) {
                BookTailManager.getInstance().clearReaderLayout();
            }
            return withBannerAd;
        } else {
            if (CanvasAdController.getInstance().isAdLoaded() && !ReaderHelper.isChapterAdHidden()) {
                Log.d("adInside", "s4 : getBitmapFrom，show ad -> fromBitmap ");
                CanvasAdController.getInstance().shiftAd(2);
            }
            return CanvasAdController.getInstance().getBitmap();
        }
    }

    public synchronized void reset() {
        this.scrollState = ScrollMode.NoScrolling;
        this.scrollDirection = 0;
        this.startTime = -1L;
    }

    public boolean isScrolling() {
        return this.scrollState != ScrollMode.NoScrolling;
    }

    public abstract void startScroll(Integer x, Integer y);

    public void startPageTurn(PageDirection target, Integer maxOffset, Integer pageSize, int totalDuration) {
        this.startTime = 0L;
        this.scrollState = ScrollMode.AnimatedScrollingForward;

        // Ordinals 1 and 2 give -1 for the next page, 0 and 3 give 1, and any other value keeps
        // the previous scrollDirection.
        switch (this.page.ordinal()) {
            case 1:
                this.scrollDirection = target == PageDirection.next ? -1 : 1;
                this.startScroll(maxOffset, pageSize);
                return;

            case 2:
                this.scrollDirection = target == PageDirection.next ? -1 : 1;
                this.startScroll(maxOffset, pageSize);
                return;

            case 0:
            case 3:
                this.scrollDirection = target == PageDirection.next ? 1 : -1;
                this.startScroll(maxOffset, pageSize);
                return;

            default:
                this.startScroll(maxOffset, pageSize);
        }
    }

    public void prepareTurn(PageDirection direction, boolean isForward, int triggerType) {
        AdConfig2 config = ReaderHelper.getCurrentReaderView();
        if (config == null) return;

        // The neighbour page is taken on the next side when isForward is true, otherwise on the
        // previous side.
        ReaderPage rp = config.getPage(direction.next);
        if (!isForward) {
            rp = config.getPage(direction.previous);
        }

        // Other trigger types overwrite forward; type 4, from a finished drag, keeps it and pushes
        // isForward to both controllers only when the two differ.
        if (triggerType != 4) {
            this.forward = isForward;
            CanvasAdController.getInstance().updateShift(isForward);
            AdShiftController.updateShift(isForward);
        } else if (this.forward ^ isForward) {
            CanvasAdController.getInstance().updateShift(isForward);
            AdShiftController.updateShift(isForward);
        }

        // Prefetch and checkAd run only when a neighbour page exists and isForward matches the
        // stored forward value.
        if (rp != null) {
            if (!(this.forward ^ isForward)) {
                if (!ShiftPageViewController.isAdEnabled()) {
                    ReaderHelper.prefetchAd(rp.pageIndex, CanvasAdController.getInstance().getElapsed(), true);
                }
                ReaderHelper.callDanmuMethod("checkAd", ReaderHelper.getPageStatus(rp.pageIndex));
            }
        }
    }

    public void setup(PageData page, int viewWidth, int viewHeight, int startPage) {
        this.page = page;
        this.viewWidth = viewWidth;
        this.viewHeight = viewHeight;
        this.startPage = startPage;
        // Starting at -1 keeps progress at 0 until a turn arms startTime.
        this.startTime = -1L;
    }
}
