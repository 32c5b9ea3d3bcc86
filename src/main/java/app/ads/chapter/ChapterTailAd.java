/*
 * Manages one ad card drawn at the tail of a chapter in the reader, switching it between a live
 * view and a pre-rendered bitmap. onPageChanged computes a distance for the current page. When the
 * page is a tail page or that distance reaches the configured threshold, it resets state, stores
 * distance and chapter, and posts a check task to the main thread. renderTailBitmap lays out the
 * ad view off-screen and caches it as a bitmap, which decorateBitmap and drawTailOnBitmap paint
 * onto page images during page turns. shiftAd and setMode move between numbered modes, hiding or
 * reattaching the layout through tasks posted to the UI thread. The fields are public and shared
 * with those task classes, which each receive this instance.
 */
package app.ads.chapter;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.fbreader.book.Book;
import org.geometerplus.zlibrary.core.library.ZLibrary;
import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;

import app.reader.bridge.ReaderHost;
import app.reader.bridge.ReaderHolder;
import app.reader.menu.ReaderHelper;
import app.reader.menu.ViewProvider;
import app.reader.tail.BookTailManager;
import app.reader.litereader.util.ThreadUtils;
import app.common.util.text.ChapterSourceStrings;
import app.reader.ui.ReaderController;
import app.reader.state.AdConfig2;
import app.reader.state.ReaderPage;
import app.reader.state.AdConstants.ChapterTailSettings;
import app.reader.page.PageDirection;
import app.reader.view.ShiftPageViewController;
import app.imageutil.ImageUtils2;

public class ChapterTailAd extends BaseAdShifter {

    /**
     * Lazily created by getInstance with double-checked locking. It is volatile, so a thread that
     * reads a non-null reference sees a fully constructed object. release clears it, and the next
     * getInstance builds a fresh one.
     */
    public static volatile ChapterTailAd instance;

    /**
     * Set in onPageChanged from getPageDistance. getAdjustedDistance subtracts the reader layout
     * height from it to size the cached bitmap.
     */
    public int tailDistance = 0;
    /**
     * Reset to 0 in onPageChanged and resetTailData.
     */
    public int shownCount = 0;
    public int chapterIndex;

    public LinearLayout tailLayout;

    /**
     * While true, decorateBitmap draws the tail onto the next page image and shiftAd(0) may post
     * the attach task. isTailReady also re-renders the bitmap while it is set. It is cleared at
     * the start of every onPageChanged and in resetTailData.
     */
    public boolean tailPending = false;

    /**
     * Built with this instance, so it works on the same shared fields.
     */
    public Runnable refreshTask = new ChapterAdRefreshTask(this);

    public static ChapterTailAd getInstance() {
        if (instance == null) {
            synchronized (ChapterTailAd.class) {
                if (instance == null) {
                    instance = new ChapterTailAd();
                }
            }
        }
        return instance;
    }

    /**
     * Only drops the static reference; the existing object keeps its fields, and callers still
     * holding it can use it.
     */
    public void release() {
        if (instance != null) {
            instance = null;
        }
    }

    /**
     * Returns the mode after the switch. Cases 1 and 2 change mode only when isTailReady succeeds,
     * and that call may render the bitmap. Case 3 always sets mode 3, but keeps the layout when a
     * cached bitmap exists. Case 0 never calls setMode; it only posts an attach task when the tail
     * can be drawn, the instance is not shifted, and tailPending is set. Any other position leaves
     * the mode unchanged.
     */
    @Override
    public int shiftAd(int position) {
        switch (position) {
            case 1:
                if (isTailReady() && !isModeLeft()) {
                    hideLayout();
                    setMode(1);
                }
                break;

            case 2:
                if (isTailReady() && !isFromBitmap()) {
                    hideLayout();
                    setMode(2);
                }
                break;

            case 3:
                if (!hasCachedBitmap()) {
                    hideLayout();
                }
                setMode(3);
                break;

            case 0:
                if (canDrawTail() && !isShifted()) {
                    if (tailPending) {
                        FBReader fbReader = ReaderHelper.getFBReader();
                        if (fbReader != null) {
                            fbReader.runOnUiThread(new ChapterTailAttachTask(this, fbReader));
                        }
                    }
                }
                break;
        }
        return mode;
    }

    /**
     * The danmu notification fires only on an actual change. Mode 0 still re-binds the view on
     * every call.
     */
    public final void setMode(int newMode) {
        if (mode != newMode) {
            ReaderHelper.callDanmuMethod("onCanvasChapterTailAdStateChange", String.valueOf(newMode));
        }
        this.mode = newMode;
        if (newMode == 0) {
            applyTailView();
        }
    }

    /**
     * Does nothing unless isShifted is true and a reader host exists. The binding key is built
     * from chapterIndex, so chapterIndex must be current before binding.
     */
    public void applyTailView() {
        if (!isShifted()) {
            return;
        }

        ReaderHost readerHost = ReaderHelper.getReaderHost();
        if (readerHost == null) {
            return;
        }

        readerHost.bindView(ChapterSourceStrings.buildSource(new StringBuilder(), chapterIndex, ""), adLayout);
    }

    /**
     * tailPending and shownCount are cleared before any early return, so a null page or a disabled
     * tail still leaves no pending draw. The first guard returns only when the tail is disabled
     * and the reader is also not running.
     */
    public void onPageChanged(ReaderPage currentPage) {

        this.tailPending = false;
        this.shownCount = 0;

        if (!isTailEnabled() && !isReaderActive()) {
            return;
        }

        if (currentPage == null) {
            return;
        }

        FBReader fbReader = ReaderHelper.getFBReader();
        if (fbReader == null) {
            return;
        }

        // Example: with a threshold of 200, a non-tail page at distance 250 triggers the reset,
        // while one at 150 does not.
        if (currentPage.isTailPage || getPageDistance(currentPage) >= ChapterTailSettings.threshold) {

            // Runs before the new distance and chapter are stored. It sets state to 0 and ends in
            // mode 3.
            resetTailData();

            tailDistance = getPageDistance(currentPage);
            chapterIndex = currentPage.chapterIndex;

            ReaderController controller = (ReaderController) ReaderHolder.instance;
            if (controller != null) {
                Book book = controller.priceContainer;
                if (book != null) {
                    book.getNovelId();
                }
            }

            ImageUtils2.getCidAt(chapterIndex);
            fbReader.runOnMainThread(new ChapterTailAdCheckTask(this));
        }
    }

    /**
     * For adType 0, returns the page index minus the current reader view's layout height, using 0
     * when there is no view; e.g. pageIndex 1200 with height 900 gives 300. Other types use
     * ChapterTailSettings.computeDistance. A null page gives 0.
     */
    public final int getPageDistance(ReaderPage page) {
        if (page == null) {
            return 0;
        }
        int distance = 0;
        int pageType = page.adType;
        if (pageType == 0) {
            AdConfig2 readerView = ReaderHelper.getCurrentReaderView();
            int layoutHeight = 0;
            if (readerView != null) {
                layoutHeight = readerView.getLayoutHeight();
            }
            distance = page.pageIndex - layoutHeight;
        } else {
            distance = ChapterTailSettings.computeDistance(page);
        }
        return distance;
    }

    /**
     * True whenever the ad layout exists. Without a layout, it is true only when
     * ShiftPageViewController reports ads disabled and state is 2 or 3.
     */
    public boolean canDrawTail() {
        if (!isTailEnabled() && !isReaderActive()) {
            return false;
        }

        if (adLayout != null) {
            return true;
        }

        if (!ShiftPageViewController.isAdEnabled()) {
            if (state == 3 || state == 2)
                return true;
        }

        return false;
    }

    public final boolean isReaderActive() {
        return ReaderHelper.isReaderRunning();
    }

    /**
     * Has a side effect: it renders the bitmap when none is cached or a draw is pending, so a call
     * can allocate and draw. Without a bitmap, it still reports ready when ads are disabled and
     * state is 3.
     */
    public boolean isTailReady() {
        if (!isTailEnabled() && !isReaderActive()) {
            return false;
        }

        if (cachedBitmap == null || tailPending) {
            renderTailBitmap();
        }
        if (cachedBitmap != null) {
            return true;
        }

        if (!ShiftPageViewController.isAdEnabled()) {
            if (state == 3)
                return true;
        }

        return false;
    }

    /**
     * The hide work is posted to the UI thread, so the layout may still be visible when this
     * returns. Nothing happens without an FBReader.
     */
    public void hideLayout() {
        FBReader fbReader = ReaderHelper.getFBReader();
        if (fbReader == null) {
            return;
        }

        fbReader.runOnUiThread(new HideLayoutTask2(this, fbReader));
    }

    /**
     * Ends in shiftAd(3), so the layout is hidden unless a cached bitmap exists, and mode becomes
     * 3.
     */
    public void resetTailData() {
        this.tailPending = false;
        this.shownCount = 0;
        this.state = 0;
        ReaderHelper.callDanmuMethod("resetChapterTailAdData", "");
        shiftAd(3);
    }

    /**
     * Returns at once when adLayout is null, leaving the cache and state untouched.
     */
    public void renderTailBitmap() {
        View layoutView = adLayout;
        if (layoutView == null) {
            return;
        }

        Bitmap cache = cachedBitmap;
        Bitmap result = null;

        // The card height is tailDistance minus the reader layout height; e.g. 300 and 60 give
        // 240.
        int cardHeight = getAdjustedDistance();
        int screenWidth = getScreenDimension();

        try {
            // Reuses the cached bitmap only when it is not recycled and is exactly screenWidth by
            // cardHeight; otherwise it allocates a new RGB_565 bitmap and recycles the old one.
            // createBitmap throws when a side is zero or less, which leaves result null.
            if (cache == null || cache.isRecycled() || cache.getWidth() != screenWidth || cache.getHeight() != cardHeight) {
                Bitmap created = Bitmap.createBitmap(screenWidth, cardHeight, Bitmap.Config.RGB_565);
                if (cache != null && cache != created) {
                    BitmapRecycler.recycle(cache);
                }
                cache = created;
            }
            result = cache;
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            // no bitmap can be allocated this time; the cache is cleared below
        }

        if (result != null) {
            try {
                // EXACTLY specs force both the wrapper and its content to the bitmap's size,
                // whatever their own layout params say.
                int widthSpec = View.MeasureSpec.makeMeasureSpec(screenWidth, View.MeasureSpec.EXACTLY);
                int heightSpec = View.MeasureSpec.makeMeasureSpec(cardHeight, View.MeasureSpec.EXACTLY);

                layoutView.measure(widthSpec, heightSpec);
                layoutView.layout(0, 0, layoutView.getMeasuredWidth(), layoutView.getMeasuredHeight());

                View content;
                // For a ViewProvider, the inner view is what gets drawn, after the wrapper itself
                // has been measured and laid out.
                if (layoutView instanceof ViewProvider) {
                    content = ((ViewProvider) layoutView).getView();
                } else {
                    content = layoutView;
                }

                content.measure(widthSpec, heightSpec);
                content.layout(0, 0, content.getMeasuredWidth(), content.getMeasuredHeight());
                Canvas canvas = new Canvas(result);
                // RGB_565 has no alpha channel, so the theme colour is painted as the background
                // for the snapshot. It is then reset to transparent for the live view.
                content.setBackgroundColor(ReaderHelper.getThemeColor(layoutView.getContext()));
                content.draw(canvas);
                content.setBackgroundColor(Color.TRANSPARENT);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        cachedBitmap = result;
        // State 3 marks a ready bitmap, which canDrawTail and isTailReady accept when ads are
        // disabled; 0 means there is none.
        state = result != null ? 3 : 0;
    }

    /**
     * Returns false on the first failing check: settings disabled, landscape orientation, ads not
     * allowed, no current page, or a page theme colour of zero or less.
     */
    public final boolean isTailEnabled() {
        if (ChapterTailSettings.isDisabled()) {
            return false;
        }

        ZLibrary zLibrary = (ZLibrary) ReaderHolder.mInstance;
        if (zLibrary != null && "landscape".equals(zLibrary.getOrientationOption().getValue())) {
            return false;
        }
        if (!isAdAllowed()) {
            return false;
        }

        ReaderPage currentPage = ReaderHelper.getCurrentPageInfo();
        if (currentPage == null) {
            return false;
        }

        int themeColor = ReaderHelper.getThemeColorForPage(currentPage.chapterIndex);
        if (themeColor <= 0) {
            return false;
        }

        return true;
    }

    /**
     * Adds the reader layout height when it is non-zero. This mirrors getAdjustedDistance, so
     * drawTailOnBitmap shifts the card down by the same height that was cut from it.
     */
    public final int applyLayoutOffset(int distance) {
        int layoutHeight = BookTailManager.getInstance().getReaderLayoutHeight();
        if (layoutHeight != 0) {
            return distance + layoutHeight;
        }
        return distance;
    }

    public final int getAdjustedDistance() {
        int layoutHeight = BookTailManager.getInstance().getReaderLayoutHeight();
        if (layoutHeight != 0) {
            return tailDistance - layoutHeight;
        }
        return tailDistance;
    }

    /**
     * Posts ChapterTailRefreshTask after the given delay. It is skipped when adLayout is null.
     */
    public void applyRefresh(int delay) {
        if (adLayout == null) {
            return;
        }
        ThreadUtils.postDelayed(new ChapterTailRefreshTask(this), delay);
    }

    /**
     * Redraws only when the current page is shifted and its index is exactly one less than the
     * previous page's, e.g. previous 8 and current 7. A forward turn or a jump of several pages
     * does nothing.
     */
    public void onPageSwitched(ReaderPage currentPage, ReaderPage previousPage) {
        if (currentPage == null) {
            return;
        }

        if (previousPage == null) {
            return;
        }

        if (!currentPage.isShifted()) {
            return;
        }
        int delta = previousPage.pageIndex - currentPage.pageIndex;
        if (delta == 1) {
            ZLAndroidWidget readerWidget = ReaderHelper.getReaderWidget();
            if (readerWidget != null) {
                readerWidget.redrawPage(true);
            }
        }
    }

    /**
     * Returns the bitmap untouched unless a draw is pending or the instance is shifted, and the
     * target page exists and is unlocked. The next page is drawn on only while tailPending is set,
     * and the current page only while shifted. Other directions pass through unchanged.
     */
    public Bitmap decorateBitmap(Bitmap bitmap, PageDirection direction) {

        if (!tailPending && !isShifted()) {
            return bitmap;
        }

        AdConfig2 readerView = ReaderHelper.getCurrentReaderView();
        if (readerView == null) {
            return bitmap;
        }

        ReaderPage targetPage = readerView.getPage(direction);
        if (targetPage == null) {
            return bitmap;
        }

        if (targetPage.isLocked) {
            return bitmap;
        }

        if (direction == PageDirection.next) {
            if (tailPending && canDrawTail()) {
                bitmap = drawTailOnBitmap(bitmap, targetPage);
            }
        } else if (direction == PageDirection.current) {
            if (isShifted() && canDrawTail()) {
                bitmap = drawTailOnBitmap(bitmap, targetPage);
            }
        }

        return bitmap;
    }

    /**
     * Draws onto and returns the same bitmap it was given. Example: a tail offset of 900 and a
     * layout height of 60 place the cached card at y 960 on the left edge. Errors are logged, and
     * the bitmap is returned as far as it got drawn.
     */
    public final Bitmap drawTailOnBitmap(Bitmap bitmap, ReaderPage page) {
        try {
            if (bitmap == null || cachedBitmap == null) {
                return bitmap;
            }

            if (!page.isShifted()) {
                return bitmap;
            }

            Canvas canvas = new Canvas(bitmap);
            // The widget is only checked for null; the drawing itself does not use it.
            ZLAndroidWidget readerWidget = ReaderHelper.getReaderWidget();

            if (readerWidget == null) {
                return bitmap;
            }

            int distance = getTailOffset(page);
            distance = applyLayoutOffset(distance);

            canvas.drawBitmap(cachedBitmap, 0, distance, null);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * For adType 0, the offset is the reader view's layout height, or 0 without a view. Other
     * types use ReaderHelper.getLimitedCount with the page's limit.
     */
    public final int getTailOffset(ReaderPage page) {
        if (page == null) {
            return 0;
        }
        int distance = 0;
        int pageType = page.adType;
        if (pageType == 0) {
            AdConfig2 readerView = ReaderHelper.getCurrentReaderView();
            if (readerView != null) {
                distance = readerView.getLayoutHeight();
            }
        } else {
            distance = ReaderHelper.getLimitedCount(page, page.limit);
        }
        return distance;
    }

    /**
     * Acts only when CanvasAdController is in none of its shifted, left or bitmap states and this
     * instance is in bitmap mode. Otherwise nothing changes.
     */
    @Override
    public void restoreIfUnshifted() {
        boolean carouselShifted = CanvasAdController.getInstance().isShifted();
        boolean carouselLeft = CanvasAdController.getInstance().isModeLeft();
        boolean carouselBitmap = CanvasAdController.getInstance().isFromBitmap();

        if (!carouselShifted && !carouselLeft && !carouselBitmap && isFromBitmap()) {
            Log.d("adInside", "s7 : not shifted，and from_bitmap -> show_ad_view ");

            // shiftAd(0) does not set the mode; it can only post the attach task. Showing the
            // layout is posted separately below.
            shiftAd(0);
            FBReader fbReader = ReaderHelper.getFBReader();
            if (fbReader == null) {
                return;
            }

            fbReader.runOnUiThread(new ShowLayoutTask(this, fbReader));
        }
    }

    /** Re-renders the tail layout now (see applyRefresh). */
    public void refresh() {
        applyRefresh(0);
    }

    /** Binds the tail layout to the host again, so a shown tail is reported and laid out. */
    public void show() {
        applyTailView();
    }

    /** The tail layout is on screen below the chapter's last page (mode 0). */
    public boolean isVisible() {
        LinearLayout layout = tailLayout;
        return layout != null && isShifted() && layout.getVisibility() == View.VISIBLE;
    }
}
