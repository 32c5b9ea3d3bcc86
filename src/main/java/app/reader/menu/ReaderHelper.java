package app.reader.menu;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.ViewConfiguration;
import android.view.WindowManager;

import java.util.HashMap;
import java.util.Map;

import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity;

import app.cache.PageHolder;
import app.cache2.ChapterDirectory;
import app.cache2.ChapterItem2;
import app.cache2.PageModelList;
import app.reader.bridge.ReaderHost;
import app.reader.state.AdConfig2;
import app.reader.ui.GestureHandler;
import app.reader.ui.ReaderController;
import app.reader.view.ShiftPageViewController;

/**
 * The reader's static helpers as the reader's menus, views and ads call them. The reader utility
 * itself (reader, host, danmu, page and ad state) is app.novel.reader.core.menu.ReaderHelper; this
 * class adds the names its callers here use and the few states only they keep.
 */
public abstract class ReaderHelper extends app.novel.reader.core.menu.ReaderHelper {

    /**
     * Seconds left on the reload countdown of an error page; -1 when no countdown runs.
     */
    public static int count = -1;
    /**
     * Page type of the chapter being loaded online; 0 once the load ends.
     */
    public static int pageType;
    /**
     * Shelf state of the book: 2 and 3 mean its chapters were taken down.
     */
    public static int pageMode;
    /**
     * Makes the next online chapter load skip the cached copy once.
     */
    public static boolean forceReload;
    public static boolean noDelay;
    public static boolean ttsEnabled;
    public static String lastFromAction;
    public static String entrySource;
    /**
     * The loading panel shown over the reader; the hide task clears it.
     */
    public static LoadingOverlay loadingOverlay;
    /**
     * How often each chapter (by index) was opened from the cache while this reader runs.
     */
    public static final HashMap<Integer, Integer> openCounts = new HashMap<Integer, Integer>();

    /** The page footer's height in pixels from the reader's settings; 0 without a reader. */
    public static int getFooterHeight() {
        AdConfig2 view = getCurrentReaderView();
        if (view == null || view.controller == null || view.controller.footerHeightOption == null) {
            return 0;
        }
        return view.controller.footerHeightOption.get();
    }

    public static AdConfig2 getCurrentReaderView() {
        return getCurrentAdConfig();
    }

    public static LiteReaderActivity getCurrentActivity() {
        return getLiteActivity();
    }

    public static boolean canShowLegalBanner() {
        return canShowLegalBannerAd();
    }

    public static ReaderMenuController getMenuController() {
        return getReaderMenuController();
    }

    public static ReaderMenuController getReaderMenu() {
        return getReaderMenuController();
    }

    public static void showMessage(String message) {
        showToast(message);
    }

    public static ChapterItem2 getChapterItem(int index) {
        return findChapterItem(index);
    }

    /**
     * Null for a negative index, an index past the last chapter, or no open book.
     */
    public static ChapterItem2 findChapterItem(int index) {
        ChapterDirectory directory = getChapterCatalog();
        if (index < 0 || directory == null || directory.chapters == null || index >= directory.chapters.size())
            return null;
        return directory.getChapter(index);
    }

    public static PageHolder getPageHolder(Context context) {
        return app.browser.model.ReaderHelper.getPageHolder(context);
    }

    public static ChapterDirectory getChapterCatalog() {
        PageModelList model = getBookModel();
        return model == null ? null : model.directory;
    }

    /**
     * The directory of the other source a taken-over book reads from.
     */
    public static ChapterDirectory getPiratedDirectory() {
        PageModelList model = getBookModel();
        return model == null ? null : model.sourceDirectory;
    }

    public static PageModelList getPageModel() {
        return getBookModel();
    }

    public static ShiftPageViewController getReaderSession() {
        return getPageView();
    }

    public static ReaderHost getNotifier() {
        return getReaderHost();
    }

    /**
     * The host answers "freezeState" with "1" while the reader is in its ad-free time.
     */
    public static boolean isNoAdMode() {
        return isFrozen();
    }

    public static boolean isAdDisabled() {
        return isFrozen();
    }

    public static String getFlag(String key) {
        return getHostValue(key);
    }

    public static String getConfigValue(String key) {
        return getHostValue(key);
    }

    /**
     * A page content without a chapter (an ad, tail or other inserted page), or no content at all,
     * counts as special.
     */
    public static boolean isSpecialContent(app.reader.state.PageContent content) {
        return content == null || TextUtils.isEmpty(content.chapterId);
    }

    public static boolean isAdEnabled() {
        return ShiftPageViewController.isAdEnabled();
    }

    /**
     * The canvas ad moves with a page turn only when an ad may show for that direction.
     */
    public static boolean shouldShift(boolean forward) {
        return canShowAdFor(forward);
    }

    public static boolean isBarrageOpen() {
        return isDanmuUserOpen();
    }

    public static boolean isBarrageOn() {
        return isDanmuUserOpen();
    }

    public static boolean isBarrageEnabled() {
        return isDanmuUserOpen();
    }

    public static boolean isDanmuOn() {
        return isDanmuUserOpen();
    }

    public static boolean isDanmuEnabled() {
        return isDanmuUserOpen();
    }

    /**
     * The danmu guide shows its open form while the user has danmu open.
     */
    public static boolean isPageReversed() {
        return isDanmuUserOpen();
    }

    /**
     * The host carries the danmu: null when no host is attached.
     */
    public static ReaderHost getDanmuPlugin() {
        return getReaderHost();
    }

    /**
     * Called when a page scroll starts; the danmu hears state 1 (scrolling).
     */
    public static void onScrollStateChanged() {
        notifyScrollState(1);
    }

    public static boolean isFullScreenMode() {
        return !isReaderMenuVisible();
    }

    public static boolean isPortrait() {
        return !isLandscape();
    }

    public static boolean isLoading() {
        LoadingOverlay overlay = loadingOverlay;
        return overlay != null && overlay.showing;
    }

    public static void setLoadingOverlay(LoadingOverlay overlay) {
        loadingOverlay = overlay;
    }

    /**
     * Devices whose pages are not rebuilt after a font change.
     */
    public static boolean isSpecialDevice() {
        return isOppoR9() || isVivoX7();
    }

    /**
     * Devices with a notch, where the tap area is moved below the status bar.
     */
    public static boolean isSupportedDevice() {
        Context context = getContext();
        return context != null && hasNotchInScreen(context);
    }

    /**
     * Counts shown on badges; text that is not a number throws.
     */
    public static long parseCount(String text) {
        return Long.parseLong(text.trim());
    }

    public static Map<String, String> getExtMap() {
        return buildParamMap();
    }

    public static Map<String, String> getParamMap() {
        return buildParamMap();
    }

    public static Map<String, String> getExtraParams() {
        return buildParamMap();
    }

    public static Map<String, String> getPageExtInfo() {
        return buildParamMap();
    }

    /**
     * Drawables are looked up by resource name in the reader's package; 0 gives null.
     */
    public static Drawable getDrawableByName(String name) {
        Context context = getContext();
        if (context == null || TextUtils.isEmpty(name)) return null;
        int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        return id == 0 ? null : context.getResources().getDrawable(id);
    }

    public static int dpToPx(Context context, float dp) {
        return dipToPx(context, dp);
    }

    /**
     * A null context uses the system display metrics.
     */
    public static int dipToPx(Context context, float dp) {
        DisplayMetrics metrics = context == null ? Resources.getSystem().getDisplayMetrics()
                : context.getResources().getDisplayMetrics();
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics) + 0.5f);
    }

    public static boolean hasNavBar(Context context) {
        if (context == null) return false;
        int[] size = getNavBarSize(context);
        return size[1] > 0 && !ViewConfiguration.get(context).hasPermanentMenuKey();
    }

    /**
     * {width, height} of the navigation bar: the real screen size less the usable size.
     */
    public static int[] getNavBarSize(Context context) {
        int[] size = new int[]{0, 0};
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm == null || Build.VERSION.SDK_INT < 17) return size;
        DisplayMetrics real = new DisplayMetrics();
        DisplayMetrics usable = new DisplayMetrics();
        wm.getDefaultDisplay().getRealMetrics(real);
        wm.getDefaultDisplay().getMetrics(usable);
        size[0] = Math.max(0, real.widthPixels - usable.widthPixels);
        size[1] = Math.max(0, real.heightPixels - usable.heightPixels);
        return size;
    }

    /**
     * For a taken-down book the next chapter is loaded from the current page's chapter on.
     */
    public static void prepareNextChapter() {
        ShiftPageViewController pageView = getPageView();
        if (pageView != null) pageView.loadNextChapter();
    }

    /**
     * Tells the host the chapter is no longer on offer (taken down).
     */
    public static void notifyChapterMissing() {
        ReaderHost host = getReaderHost();
        if (host != null) host.notifyEvent("NOTIFY_LEGAL_READER_XIAJIA_CHAPTER_SHOW", (Object) null);
    }

    public static int getOpenCount(int chapterIndex) {
        synchronized (openCounts) {
            Integer count = openCounts.get(chapterIndex);
            return count == null ? 0 : count;
        }
    }

    public static void recordChapterOpen(String bookId, String chapterId, int chapterIndex) {
        synchronized (openCounts) {
            openCounts.put(chapterIndex, getOpenCount(chapterIndex) + 1);
        }
    }

    /**
     * The open book's text view, which lays out and draws its pages.
     */
    public static GestureHandler getGestureHandler() {
        ReaderController controller = getReader();
        return controller == null ? null : controller.getAdConfig();
    }
    /**
     * Whether the reader runs on a hooked device (an Xposed framework is installed).
     */
    public static boolean computeHookedFlag(Context context) {
        return app.risk.location.DeviceRiskChecker.getInstance().isXposedInstalled();
    }

    public static ChapterItem2 getChapterByIndex(int index) {
        return findChapterItem(index);
    }

    public static ChapterDirectory getCatalog() {
        return getChapterCatalog();
    }

    /**
     * Without a network a retry only tells the user so.
     */
    public static void showNoNetworkTip(Context context) {
        showNetworkErrorToast(context);
    }

    /**
     * The chapter object of the state package shares its book info with the record, as a catalog item does.
     */
    public static void setChapterRef(app.reader.bridge.ReadRecord target, app.reader.state.PageContent source) {
        target.setBookInfo(source.bookInfo);
    }

    /** The signed-in user, or null while nobody is signed in (no user id). */
    public static app.reader.core.UserInfo getUserInfo() {
        String uid = app.novel.reader.util.NovelUtils.getUserId();
        return TextUtils.isEmpty(uid) ? null : new app.reader.core.UserInfo(uid);
    }

    /** The page list may not load chapter content while no reader screen is running. */
    public static boolean isRestricted() {
        return !isReaderRunning();
    }

    /** Chapter ads are hidden while the reader is in its ad-free time. */
    public static boolean isChapterAdHidden() {
        return isNoAdMode();
    }

    /**
     * Asks for the canvas ad of the coming pages once the page turns since the last ad reach the
     * ad threshold; nothing while ads are off or an ad is already loading or loaded.
     */
    public static void prefetchAd(int pageIndex, long elapsed, boolean forcePreload) {
        if (pageIndex < 0 || isNoAdMode()) {
            return;
        }
        app.ads.chapter.CanvasAdController ad = app.ads.chapter.CanvasAdController.getInstance();
        if (elapsed >= ad.getEffectiveThreshold() && !ad.isLoading() && !ad.isAdLoaded()) {
            ad.requestAd(forcePreload);
        }
    }
}
