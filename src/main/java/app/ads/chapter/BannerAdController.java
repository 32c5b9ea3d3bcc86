/*
 * Runs the bottom banner ad in the reader. It decides for each page whether a banner may show,
 * asks the registered reader listener for the banner view, and renders that view into a cached
 * bitmap that is painted onto page bitmaps. One shared controller from getInstance holds adLayout
 * and cachedBitmap. bindAdView wires in a layout, requests the ad, starts the refresh timer and
 * picks mode 0 (show) or 3 (hide) through shiftAd. refresh must run once the layout has a size, so
 * that initBannerAd and showBannerForCurrentPage have a bitmap for drawBannerOnBitmap. loadingFlag
 * keeps shiftAd(0) from starting a second load, and release clears the timers, the flag and the
 * singleton.
 */
package app.ads.chapter;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;
import com.baidu.searchbox.novel.bridge.ReaderEventListener;
import com.baidu.searchbox.novel.model.NovelInfo;
import com.baidu.searchbox.story.NovelCoreReaderManagerCallbackImpl;
import com.example.novelaarmerge.R;

import java.util.concurrent.atomic.AtomicBoolean;

import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;

import app.imageutil.ImageUtils2;
import app.common.util.text.ChapterSourceStrings;
import app.reader.bridge.BookInfo;
import app.reader.bridge.ReaderHost;
import app.reader.bridge.ReaderHolder;
import app.novel.reader.core.menu.ReaderHelper;
import app.reader.event.listener.ReaderListenerRegistry;
import app.ads.core.NovelReportUtils;
import app.reader.ui.ReaderController;
import app.reader.state.AdConfig2;
import app.reader.state.PageState;
import app.reader.state.ReaderPage;
import app.reader.view.ShiftPageViewController;
import app.reader.page.PageDirection;

/**
 * adLayout, cachedBitmap, mode and state are not declared here, so they come from BaseAdShifter
 * and are shared with its logic.
 */
public class BannerAdController extends BaseAdShifter {
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built controller;
     * release sets it back to null so the next getInstance builds a new one.
     */
    public static volatile BannerAdController instance;
    /**
     * Posted on adLayout 500 ms later by scheduleRefresh and removed from adLayout in release.
     */
    public Runnable adRefreshTask = new AdRefreshTask(this);
    /**
     * Posted on the reader's timerHandler by startRefreshTimer and removed from that handler in
     * release.
     */
    public Runnable refreshRunnable = new ReaderRefreshTask(this);
    /**
     * Set true only by setRefreshInterval; startRefreshTimer and reset set it false again.
     */
    public volatile boolean dataReady;
    /**
     * Seconds, static and so shared by every controller; zero or less means startRefreshTimer
     * posts nothing.
     */
    public static int refreshIntervalSec;
    /**
     * Static but replaced with a fresh false flag by each constructor call.
     */
    public static AtomicBoolean loadingFlag;

    public static BannerAdController getInstance() {
        if (instance == null) {
            // The second null check under the class lock stops two threads that both saw null from
            // each building a controller.
            synchronized (BannerAdController.class) {
                if (instance == null) {
                    instance = new BannerAdController();
                }
            }
        }
        return instance;
    }

    /**
     * Returns true only when the host reports the page's chapter as not loaded, the legal banner
     * is allowed, the page's theme color is above zero, the page is not skipped and has ads
     * enabled, its state is Ready, AD or Failed_Data, and a banner layout exists.
     * notifyChapterMissing and tryReportPage run before the state checks, so their side effects
     * happen even when the result is false.
     */
    public final boolean canShowAdOn(ReaderPage page) {
        ReaderHost host = ReaderHelper.getReaderHost();
        // A null host makes this false, and the method then returns false at once, so no banner
        // shows without a host.
        boolean chapterMissing = host != null && !host.isChapterLoaded(ImageUtils2.getCidAt(page.pageIndex));
        if (!chapterMissing) {
            return false;
        }
        if (!app.reader.menu.ReaderHelper.canShowLegalBanner()) {
            return false;
        }
        int flagbg = ReaderHelper.getThemeColorForPage(page.pageIndex);
        int pageIndex = page.pageIndex;
        ReaderHost host2 = ReaderHelper.getReaderHost();
        if (host2 != null && !host2.isChapterLoaded(ImageUtils2.getCidAt(pageIndex))) {
            app.reader.menu.ReaderHelper.notifyChapterMissing();
        }
        // The tryReportPage result only decides whether the reader-readiness check below applies.
        boolean loaded = ReaderHelper.tryReportPage(page.pageIndex, CanvasAdController.getInstance().getElapsed(), false);

        PageState state = page.state;
        if (state == PageState.Preparing || state == PageState.Failed_Login || state == PageState.Failed_Pay) {
            return false;
        }
        if (loaded) {
            ReaderController callback = (ReaderController) ReaderHolder.readerController;
            // For a page that tryReportPage accepted, a reader controller that is not ready blocks
            // the banner unless the canvas ad can show on the page.
            if (callback != null && !callback.isReady() && !CanvasAdController.getInstance().canShowOnPage()) {
                return false;
            }
        }
        if (page.skipAd) {
            return false;
        }

        if (!page.adEnabled) {
            return false;
        }
        // chapterMissing is always true at this point, so flagbg decides: a Ready page with theme
        // value 0 still returns false.
        if (chapterMissing && flagbg > 0) {
            PageState state2 = page.state;
            if ((state2 == PageState.Ready || state2 == PageState.AD || state2 == PageState.Failed_Data) && adLayout != null) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns whether a rendered banner bitmap exists. Along the way it adopts the host's footer
     * view as adLayout and paints the banner onto the canvas ad bitmap when that ad can show.
     */
    public boolean initBannerAd() {
        FBReader reader = ReaderHelper.getFBReader();

        if (reader == null) {
            return false;
        }
        if (reader.getBannerLayout() == null) {
            return false;
        }
        try {
            if (adLayout == null) {
                ReaderHost host = ReaderHelper.getReaderHost();
                // The footer view is only taken when no layout is bound, so a layout given to
                // bindAdView is kept.
                View bannerView = host != null ? host.getFooterView(true) : null;
                if (bannerView != null) {
                    adLayout = bannerView;
                }
            }
            if (CanvasAdController.getInstance().canShowOnPage()) {
                drawBannerOnBitmap(CanvasAdController.getInstance().getBitmap(), cachedBitmap, ReaderHelper.getCurrentPageInfo());
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // False until refresh has rendered the layout, for example on the first call before the
        // view is measured.
        return cachedBitmap != null;
    }

    /**
     * The order matters: the layout must be set before requestBannerAd and initBannerAd read it,
     * and the page check picks show (0) or hide (3).
     */
    public void bindAdView(View view, String s) {
        adLayout = view;
        requestBannerAd();
        startRefreshTimer();
        initBannerAd();
        if (isCurrentPageAdReady()) {
            if (ReaderHelper.canTurnPage(ReaderHelper.getCurrentPageInfo())) {
                shiftAd(0);
                // The string only decides whether a banner load starts right away; an empty or
                // null value skips it.
                if (!TextUtils.isEmpty(s)) {
                    loadBanner();
                }
            } else {
                shiftAd(3);
            }
        }
        ZLAndroidWidget widget = ReaderHelper.getReaderWidget();
        // A redraw makes the page pick up the banner drawn into the canvas ad bitmap.
        if (widget != null && CanvasAdController.getInstance().isAdAllowed()) {
            widget.redrawPage(true);
        }
    }

    public void startRefreshTimer() {
        // Clears dataReady so a new interval has to arrive through setRefreshInterval.
        dataReady = false;
        ReaderController reader = ReaderHelper.getReader();
        boolean hasReader = reader != null;
        if (hasReader && refreshIntervalSec > 0) {
            // The interval is in seconds, so 30 posts refreshRunnable after 30000 ms.
            reader.timerHandler.postDelayed(refreshRunnable, refreshIntervalSec * 1000);
        }
    }

    public final void setAdState(int adState) {
        mode = adState;
    }

    /**
     * Synchronized so concurrent callers set the flag and notify the host one at a time.
     */
    public final synchronized void loadBanner() {
        ReaderHost readerHost = ReaderHelper.getReaderHost();
        if (readerHost == null) {
            return;
        }
        // Set before notifying so shiftAd(0) sees a load under way and does not call this again.
        loadingFlag.set(true);
        readerHost.notifyBanner("banner");
        return;
    }

    public void showBannerForCurrentPage() {
        // Paints only when the canvas ad can show on the current page; otherwise nothing changes.
        boolean canvasAdVisible = CanvasAdController.getInstance().canShowOnPage();
        if (canvasAdVisible) {
            drawBannerOnBitmap(CanvasAdController.getInstance().getBitmap(), cachedBitmap, ReaderHelper.getCurrentPageInfo());
            return;
        }
    }

    public void showAdOnUiThread() {
        FBReader reader = ReaderHelper.getFBReader();
        if (reader == null) {
            return;
        }
        // The attach work runs on the UI thread because it touches views.
        reader.runOnUiThread(new ChapterAdAttachTask(this, reader));
    }

    /**
     * Maps the current page to a mode: 0 when the page can turn and its ad is ready, 3 otherwise.
     * It returns early when the banner is already shifted or the page is Preparing or failed on
     * login or pay.
     */
    public void checkShowAd() {
        int nmode;

        boolean vt = ReaderHelper.canTurnPage(ReaderHelper.getCurrentPageInfo());

        if (vt) {
            if (isCurrentPageAdReady()) {
                if (isShifted()) {
                    return;
                }
                nmode = 0;
            } else {
                final PageState state = ReaderHelper.getCurrentPageInfo().state;
                // These states leave the mode unchanged, matching the states that canShowAdOn
                // rejects.
                if (state == PageState.Preparing || state == PageState.Failed_Login || state == PageState.Failed_Pay) {
                    return;
                }
                nmode = 3;
            }
        } else {
            nmode = 3;
        }
        shiftAd(nmode);
    }

    public void release() {
        cachedBitmap = null;
        // Works on the current singleton, not on this, so calling it on an old reference still
        // tears down the live controller.
        if (instance != null) {
            ReaderController reader = ReaderHelper.getReader();
            if (reader != null) {
                reader.timerHandler.removeCallbacks(instance.refreshRunnable);
            }
            if (instance.adLayout != null) {
                instance.adLayout.removeCallbacks(instance.adRefreshTask);
                instance.adLayout = null;
            }
            instance = null;
        }
        // Cleared so that after a rebuild shiftAd(0) can start a load again.
        if (loadingFlag != null) {
            loadingFlag.set(false);
        }
    }

    // Mode 0 shows the banner and loads it if no load is running; mode 3 is skipped while the reader is frozen.
    @Override
    public int shiftAd(int mode) {
        FBReader reader = ReaderHelper.getFBReader();
        // When no reader exists or it is not in front, the stored mode is returned unchanged;
        // values other than 0 and 3 also change nothing.
        if (reader == null || !reader.isFrontend()) {
            return this.mode;
        }
        // Mode 0 shows the ad but does not store 0 in this.mode here.
        if (mode == 0) {
            if (ShiftPageViewController.isEnabled() && app.reader.menu.ReaderHelper.canShowLegalBanner() || isCurrentPageAdReady()) {
                showAdOnUiThread();
                if (loadingFlag == null || !loadingFlag.get()) {
                    loadBanner();
                }
            }
        } else if (mode == 3) {
            if (TextUtils.equals("1", app.reader.menu.ReaderHelper.getFlag("freezeState"))) {
                return this.mode;
            }
            if (!isAdAllowed()) {
                FBReader fb = ReaderHelper.getFBReader();
                if (fb != null) {
                    fb.runOnUiThread(new HideLayoutTask(this, fb));
                }
            }
            // Stored even when the layout was not hidden because ads are allowed.
            this.mode = 3;
        }
        return this.mode;
    }

    /**
     * Draws the laid-out banner into cachedBitmap, reusing the bitmap while its size is unchanged,
     * so drawBannerOnBitmap can copy the banner onto page bitmaps. An unmeasured banner is skipped.
     */
    public void refresh() {
        View layout = adLayout;
        if (layout == null || layout.getWidth() <= 0 || layout.getHeight() <= 0) {
            return;
        }
        Bitmap bitmap = cachedBitmap;
        try {
            // The bitmap is reused only while it is live and the same size: a 1080×150 layout
            // keeps redrawing into one 1080×150 bitmap until its size changes.
            if (bitmap == null || bitmap.isRecycled() || bitmap.getWidth() != layout.getWidth() || bitmap.getHeight() != layout.getHeight()) {
                bitmap = Bitmap.createBitmap(layout.getWidth(), layout.getHeight(), Bitmap.Config.RGB_565);
            }
            Canvas canvas = new Canvas(bitmap);
            // RGB_565 has no alpha, so the page color fills what the banner leaves uncovered.
            canvas.drawColor(ReaderHelper.getThemeColor(layout.getContext()));
            layout.draw(canvas);
            // Assigned only after drawing succeeds, so readers never see a half-drawn new bitmap.
            cachedBitmap = bitmap;
            state = 3;
        } catch (Throwable e) {
            e.printStackTrace();
            // Dropping the bitmap makes initBannerAd return false and drawBannerOnBitmap skip the
            // banner.
            cachedBitmap = null;
            state = 0;
        }
    }

    public void scheduleRefresh() {
        if (adRefreshTask != null && adLayout != null) {
            // Delays a 500 ms refresh on the layout's view queue; with no layout nothing is
            // posted.
            adLayout.postDelayed(adRefreshTask, 500);
        }
    }

    /**
     * Returns 0 when the page in pageDirection and its next (checkNext) or previous neighbour both
     * allow the ad, 2 when they don't and the neighbour's adType is 0, and 1 otherwise, including
     * when the reader view or a page is missing.
     */
    public int checkPageTurn(PageDirection pageDirection, boolean checkNext) {
        AdConfig2 currentReaderView = app.reader.menu.ReaderHelper.getCurrentReaderView();
        if (currentReaderView == null) {
            return 1;
        }

        ReaderPage page = currentReaderView.getPage(pageDirection);
        if (page != null) {
            // b means the canvas ad is in mode 0; then the canvas ad decides the current page and
            // the neighbour counts as enabled.
            boolean b = CanvasAdController.getInstance().mode == 0;

            boolean isCurrentPageAdEnabled = b ? CanvasAdController.getInstance().canShowOnPage() : page.adEnabled;

            if (checkNext) {
                ReaderPage page2 = currentReaderView.getPage(PageDirection.next);
                if (page2 != null) {

                    // With b true this is always true. Otherwise the canvas ad decides if
                    // tryReportPage accepts the neighbour, and the neighbour's own adEnabled
                    // decides if not.
                    boolean isNextPageAdEnabled = !b ? ReaderHelper.tryReportPage(page2.pageIndex, CanvasAdController.getInstance().getElapsed(), false) ? CanvasAdController.getInstance().canShowOnPage() : page2.adEnabled : true;
                    if (isCurrentPageAdEnabled && isNextPageAdEnabled) {
                        return 0;
                    }
                    // Reached when either side blocks the ad; an adType of 0 on the neighbour
                    // gives 2 instead of 1.
                    if (page2.adType == 0) {
                        return 2;
                    }
                }
            } else {
                ReaderPage page3 = currentReaderView.getPage(PageDirection.previous);
                if (page3 != null) {

                    boolean isPreviousPageAdEnabled = !b ? ReaderHelper.tryReportPage(page3.pageIndex, CanvasAdController.getInstance().getElapsed(), false) ? CanvasAdController.getInstance().canShowOnPage() : page3.adEnabled : true;
                    if (isCurrentPageAdEnabled && isPreviousPageAdEnabled) {
                        return 0;
                    }
                    if (page3.adType == 0) {
                        return 2;
                    }
                }
            }
        }
        return 1;
    }

    /**
     * Stores the interval in seconds for every controller and marks the data as ready.
     */
    public void setRefreshInterval(int i) {
        refreshIntervalSec = i;
        dataReady = true;
    }

    /**
     * False when there is no current page; otherwise the rules of canShowAdOn apply.
     */
    public boolean isCurrentPageAdReady() {
        ReaderPage page = ReaderHelper.getCurrentPageInfo();
        if (page == null) {
            return false;
        }
        return canShowAdOn(page);
    }

    public final void requestBannerAd() {
        // Off the main thread the request is reposted to the layout's view queue, because the
        // listener receives views.
        if (Looper.getMainLooper().getThread() != Thread.currentThread()) {
            View v = adLayout;
            if (v != null) {
                // With no layout bound, a call from another thread is dropped.
                adLayout.post(new BannerAdTask(this));
                return;
            }
            return;
        }
        ReaderEventListener helper = ReaderListenerRegistry.listContainer;
        BookInfo bookInfo = ReaderHelper.getBookInfo();
        if (helper == null || bookInfo == null) {
            return;
        }

        NovelInfo novelInfo = new NovelInfo();
        novelInfo.setNovelName(bookInfo.novelName);
        novelInfo.setChapterName(bookInfo.chapterName);
        novelInfo.setNovelId(bookInfo.novelId);
        novelInfo.setReaderDuration(ReaderHelper.getReadDurationSeconds());
        novelInfo.setExtInfo(app.reader.menu.ReaderHelper.getParamMap());

        boolean requestBanner = true;

        // Null when no layout is bound, and the listener then receives null as its container.
        ViewGroup v = ensureDefaultAd(adLayout);

        AdPageView pageView = CanvasAdController.getInstance().adPageView;

        AdConfig2 config = app.reader.menu.ReaderHelper.getCurrentReaderView();

        // The reward check runs only when both the canvas ad page view and the reader view exist;
        // otherwise the banner is always requested.
        if (pageView != null && config != null) {
            String chapterSource = ChapterSourceStrings.getChapterSource(config.getCurrentPage().pageIndex, "");
            NovelCoreReaderManagerCallbackImpl.ReaderAdPageView readerAdPageView = (NovelCoreReaderManagerCallbackImpl.ReaderAdPageView) pageView;

            requestBanner = NovelReportUtils.isNotAwaitingReward(chapterSource);
        }
        if (requestBanner) {
            helper.onRequestBannerAdView(v, novelInfo);
        }
    }

    // Adds the placeholder image once and hides it among the other children.
    public final ViewGroup ensureDefaultAd(View view) {
        // Returns null for a null view.
        if (view == null) {
            return null;
        }
        // The cast throws if the bound layout is not a ViewGroup.
        ViewGroup container = (ViewGroup) view;
        // Looking the placeholder up by tag makes repeat calls reuse it instead of adding another.
        View child = container.findViewWithTag("default_ad");
        if (child == null) {
            NovelContainerImageView iv = new NovelContainerImageView(container.getContext());
            child = iv;
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            iv.setImageResource(R.drawable.bdreader_sdk_ad_bottom_default);
            iv.setTag("default_ad");
            container.addView(child, layoutParams);
        }
        // The index starts at 1, so child 0 keeps its visibility; the placeholder becomes GONE
        // and the others VISIBLE.
        for (int i = 1; i < container.getChildCount(); i++) {
            View childAt = container.getChildAt(i);
            childAt.setVisibility(child == childAt ? View.GONE : View.VISIBLE);
        }
        return container;
    }

    /**
     * False when the reader view or the page in that direction is missing.
     */
    public boolean isPageAdEnabled(PageDirection pageDirection) {
        AdConfig2 currentReaderView = app.reader.menu.ReaderHelper.getCurrentReaderView();
        if (currentReaderView == null) {
            return false;
        }
        ReaderPage page = currentReaderView.getPage(pageDirection);
        if (page != null) {
            return page.adEnabled;
        }
        return false;
    }

    /**
     * Returns the given bitmap unchanged on every path; canShowAdOn runs only for its side effects
     * and its result is not used.
     */
    public Bitmap decorateBitmap(Bitmap bitmap, PageDirection pageDirection) {
        AdConfig2 config = app.reader.menu.ReaderHelper.getCurrentReaderView();
        if (config == null) {
            return bitmap;
        }
        ReaderPage page = config.getPage(pageDirection);
        if (page == null || page.skipAd) {
            return bitmap;
        }
        canShowAdOn(page);
        return bitmap;
    }

    /**
     * Draws bannerBitmap onto pageBitmap in place, flush with the bottom of the reader widget: widget
     * height 1920 and banner height 150 give y = 1770. The same pageBitmap is returned, and errors are
     * only printed.
     */
    public static Bitmap drawBannerOnBitmap(Bitmap pageBitmap, Bitmap bannerBitmap, ReaderPage readerPage) {
        Bitmap target = pageBitmap;
        try {
            if (target != null) {
                if (bannerBitmap != null) {
                    // The banner is drawn only on pages where canTurnPage holds; other pages come
                    // back untouched.
                    if (ReaderHelper.canTurnPage(readerPage)) {
                        Canvas canvas = new Canvas(target);
                        SurfaceView readerView = ReaderHelper.getReaderWidget();
                        // Without a reader widget there is no height to align to, so the page is
                        // left as it was.
                        if (readerView == null) {
                            return target;
                        }
                        int height = readerView.getHeight() - bannerBitmap.getHeight();
                        // A zero-height bannerBitmap is placed getDimen34dp() above the widget's bottom
                        // edge.
                        canvas.drawBitmap(bannerBitmap, 0.0f,
                                bannerBitmap.getHeight() == 0 ? height - ReaderHelper.getDimen34dp() : height, null);
                    }
                }
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
        return target;
    }

    public BannerAdController() {
        // Each new controller resets the shared flag, so a rebuilt controller starts with no load
        // marked as running.
        loadingFlag = new AtomicBoolean(false);
    }

    /** The banner is sliding in or out; it is not dismissed again meanwhile. */
    public static volatile boolean animating;

    /** The banner layout is on screen (mode 0). */
    public static boolean isVisible() {
        // Reads instance once so that every check runs against one controller even if release
        // clears the field.
        BannerAdController controller = instance;
        return controller != null && controller.adLayout != null && controller.isShifted()
                && controller.adLayout.getVisibility() == View.VISIBLE;
    }

    /** Hides the banner (mode 3), then runs onDismissed when given. */
    public void dismiss(Runnable onDismissed) {
        // The hide goes through shiftAd, so the frozen-reader and frontend rules apply.
        shiftAd(3);
        if (onDismissed != null) {
            onDismissed.run();
        }
    }

    /** Drops the rendered banner so the next page draws it again. */
    public void reset() {
        cachedBitmap = null;
        // dataReady stays false until setRefreshInterval runs again.
        dataReady = false;
    }
}
