/*
 * Handles touch input for the reader and answers its AdConfig2 base's view queries, mostly from
 * the ReaderController given at construction. Scroll, release and fling events move the page view
 * only in a mode that allows flicking. A tap becomes an action code built by a TapZoneMap, chosen
 * from the direction setting, and goes to the controller's dispatchTap. The tap map, auto-scroll
 * task and progress hint panel are created on first request and then reused. Static accessors give
 * other classes the controller, the page-turning flag, the last scroll point and footer values.
 */
package app.reader.ui;

import android.content.res.Resources;

import org.geometerplus.zlibrary.core.filesystem.ZLFile;
import org.geometerplus.zlibrary.core.library.ZLibrary;
import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;

import app.cache2.PageModelList;
import app.cache2.TextEntry;
import app.reader.ui.FlickMode;
import app.options.ReaderOptions;
import core.base.reader.book.model.AnimationType;
import app.reader.library.ReaderLibrary;
import app.reader.menu.ReaderHelper;
import app.reader.state.AdConfig2;
import app.reader.state.TextMarkInfo;
import app.reader.ui.ReaderAds.Callbacks.Holders.CallbackHolder.ButtonClickCallback;
import app.render.page.AdElementType;
import app.reader.page.PageData;
import app.reader.page.PageView;
import app.render.theme.ThemeColor;
import bookkit.base.novel.common.display.DisplayUtils;
import app.reader.state.AdLayoutState;
import app.reader.state.PageContent;
import app.reader.state.ReaderPage;

public final class GestureHandler extends AdConfig2 {
    /**
     * In this file it is read and written only through the static isPageTurning and setPageTurning
     * accessors.
     */
    public boolean pageTurning;

    public ProgressHintPanel gestureDetector;
    /**
     * Volatile so that the double-checked creation in getAutoScrollTask hands other threads a
     * fully built instance.
     */
    public volatile PageInfoPainter autoScrollTask;

    /**
     * The TapZoneMap that getScrollDirection last resolved; it is replaced when the direction
     * setting's name stops matching it.
     */
    public TapZoneMap directionCache;
    public ReaderController readerContext;
    /**
     * Last point passed to onScroll in flick mode; it is not updated when flicking is off.
     */
    public int lastX;
    public int lastY;

    public GestureHandler(ReaderController context) {
        super(context);
        readerContext = context;
    }

    @Override
    public boolean onScroll(int x, int y) {
        // Locking the handler keeps recording the point and applying it as one step; the event
        // counts as consumed even when no scroll happens.
        synchronized (this) {
            if (isFlickMode()) {
                this.lastX = x;
                this.lastY = y;
                PageView page = readerContext.getPageView();

                if (page != null) {
                    page.scrollTo(x, y);
                }
            }
            return true;
        }
    }

    @Override
    public boolean onScrollRelease(int x, int y) {
        // Outside flick mode the release is ignored but still reported as handled.
        if (isFlickMode()) {
            // With the shift animation the widget just redraws the page. A missing library,
            // activity or widget returns false, so the release counts as unhandled.
            if (isShiftAnimation()) {
                ReaderLibrary library = (ReaderLibrary) ZLibrary.Instance();
                if (library == null || library.getActivity() == null) {
                    return false;
                }
                ZLAndroidWidget widget = library.getWidget();
                if (widget == null) {
                    return false;
                }
                widget.refreshPage();
            } else {
                // Otherwise the page view finishes the scroll from the release point, using the
                // configured scroll step.
                int distance = readerContext.config.scrollStep.get();
                PageView pageView = readerContext.getPageView();
                if (pageView != null) {
                    pageView.finishScroll(x, y, distance);
                }
            }
        }
        return true;
    }

    /**
     * A page of the scrolling list is about to be laid out: its start cursor moves to where its
     * content begins (when the content knows it).
     */
    public void attachPage(ReaderPage page) {
        // A page without content or a content layout keeps its current start cursor.
        if (page != null && page.content != null && page.content.layout != null) {
            page.startCursor.copyFrom(page.content.layout);
        }
    }

    /**
     * Lays the page out from its start cursor (attachPage set it) with its content into layout (the
     * page's own layout): the lines go into the page and layout stops after the last word that fits.
     */
    public void bindPage(ReaderPage page, PageContent content, AdLayoutState layout) {
        // A null content is still stored, because only the page and the layout are checked.
        if (page == null || layout == null) {
            return;
        }
        page.pageContent = content;
        layoutPage(page, page.startCursor, layout);
    }

    public final boolean isFlickMode() {
        FlickMode mode = readerContext.config.mode.get();
        // Both flick-only and tap-and-flick modes count; any other mode turns off scroll, release
        // and fling handling.
        return mode == FlickMode.byFlick || mode == FlickMode.byTapAndFlick;
    }

    public boolean isShiftAnimation() {
        // Right-to-left reading never takes the shift path. The animation type is read through the
        // controller's renderThread, which must be a GestureHandler for the cast to succeed.
        return !readerContext.config.rightToLeft.get()
                && ((GestureHandler) readerContext.renderThread).readerContext.config.animationType.get() == AnimationType.shift;
    }

    public AdElementType getAnimationType() {
        // This is always EXTRUDE, whatever animation type is configured.
        return AdElementType.EXTRUDE;
    }

    @Override
    public boolean onFlingStart(int x, int y, boolean unlimited) {
        if (isFlickMode()) {
            // The fling direction follows the reading direction: rightToLeft when that option is
            // set, up otherwise.
            PageData direction = readerContext.config.rightToLeft.get() ? PageData.rightToLeft : PageData.up;
            PageView page = readerContext.getPageView();
            if (page != null) {
                page.fling(x, y, direction, unlimited);
            }
        }
        return true;
    }

    @Override
    public boolean onSingleTap(int x, int y) {
        TapZoneMap direction = getScrollDirection();
        // With double tap enabled, a single tap goes to the zone map as singleNotDoubleTap rather
        // than singleTap.
        TapType code = readerContext.doubleTapEnabled.get() ? TapType.singleNotDoubleTap : TapType.singleTap;
        // The action also depends on the base class's getPosition and getLimit, and the controller
        // gets the raw tap point with it.
        int action = direction.buildAction(x, y, getLimit(), getPosition(), code);
        readerContext.dispatchTap(action, x, y);

        return true;
    }

    @Override
    public boolean onDoubleTap(int x, int y) {
        TapZoneMap direction = getScrollDirection();
        // Double taps always use the doubleTap type, whatever the doubleTapEnabled option says.
        TapType code = TapType.doubleTap;
        int action = direction.buildAction(x, y, getLimit(), getPosition(), code);
        readerContext.dispatchTap(action, x, y);
        return true;
    }

    public final TapZoneMap getScrollDirection() {
        ReaderOptions config = this.readerContext.config;
        String setting = config.directionSetting.get();
        // An empty setting falls back to a name taken from the reading direction: right_to_left or
        // up.
        if ("".equals(setting)) {
            if (config.rightToLeft.get()) {
                setting = "right_to_left";
            } else {
                setting = "up";
            }
        }

        // Lookup has two levels. The per-handler map is kept while its name matches; otherwise the
        // shared static cache is checked, and a map is built and stored there for any name not yet
        // seen.
        if (directionCache == null || !setting.equals(directionCache.name)) {
            TapZoneMap result = TapZoneMap.cache.get(setting);
            if (result == null) {
                result = new TapZoneMap(setting);
                TapZoneMap.cache.put(setting, result);
            }
            directionCache = result;
        }
        return directionCache;
    }

    @Override
    public boolean onDown(int x, int y) {
        // Returns false, so the down event is not reported as handled.
        return false;
    }

    @Override
    public boolean canScroll() {
        // Scrolling is allowed only while the position has not passed the limit and the
        // controller's scrollEnabled option is on.
        return getPosition() <= getLimit() && readerContext.scrollEnabled.get();
    }

    /** The page background colour of the current theme. */
    public int getBackgroundColor() {
        return readerContext.getBackgroundColor();
    }

    @Override
    public int getViewHeight() {
        return readerContext.viewHeight.get();
    }

    public PageInfoPainter getAutoScrollTask() {
        if (autoScrollTask == null) {
            // The lock is the PageInfoPainter class, so all handlers share it. The refresh task is
            // posted with 7500 and 15000 only when the task is created, never on later calls.
            synchronized (PageInfoPainter.class) {
                if (autoScrollTask == null) {
                    autoScrollTask = new PageInfoPainter(this);
                    readerContext.postDelayed(autoScrollTask.refreshTask, 7500, 15000);
                }
            }
        }
        return autoScrollTask;
    }

    @Override
    public ProgressHintPanel getGestureDetector() {
        if (gestureDetector == null) {
            // Created lazily without locking, unlike the auto-scroll task.
            gestureDetector = new ProgressHintPanel(this);
        }
        return gestureDetector;
    }

    @Override
    public int getPageCount() {
        return readerContext.pageCount.get();
    }

    @Override
    public int getScrollDistance() {
        return readerContext.scrollDistance.get();
    }

    @Override
    public int getScrollRange() {
        int systemTapInterval = readerContext.scrollRange.get();

        // Without a context or its resources, the stored value is returned unchanged.
        if (readerContext.context == null || readerContext.context.getResources() == null) {
            return systemTapInterval;
        }

        Resources res = readerContext.context.getResources();
        // On supported devices a third of the value is kept and the status bar height is added
        if (ReaderHelper.isSupportedDevice() && readerContext.deviceSupported) {
            int statusBarHeight = DisplayUtils.getStatusBarHeight(res);
            // For example, a stored 300 and a status bar height of 72 give 72 + 300 / 3 = 172;
            // integer division drops any remainder.
            systemTapInterval = statusBarHeight + systemTapInterval / 3;
        }

        return systemTapInterval;
    }

    @Override
    public ZLFile getBookFile() {
        String backGroundPath = this.readerContext.getColorProfile().WallpaperOption.get();
        // An empty wallpaper path, or a path whose file does not exist, gives null.
        if ("".equals(backGroundPath)) {
            return null;
        }
        ZLFile wallpaper = ZLFile.createFileByPath(backGroundPath);
        return (wallpaper != null && wallpaper.exists()) ? wallpaper : null;
    }

    @Override
    public int getTapInterval() {
        return readerContext.tapInterval.get();
    }

    @Override
    public ThemeColor getHighlightColor() {
        return readerContext.getColorProfile().BackgroundOption.get();
    }

    @Override
    public ThemeColor getMarkColor(TextMarkInfo type) {
        ColorProfile profile = readerContext.getColorProfile();
        // Without a colour profile, a ThemeColor built from 0 is returned.
        if (profile == null) {
            return new ThemeColor(0);
        }
        // Kind 2 always gets the hyperlink colour. Kind 1 gets the visited colour when the button
        // callback reports the label visited for the current book, and otherwise the hyperlink
        // colour. Any other kind gets the regular text colour.
        switch (type.kind) {
            case 2:
                return profile.HyperlinkTextOption.get();
            case 1:
                ButtonClickCallback callback = readerContext.buttonCallback;
                if (callback != null) {
                    boolean visited = callback.isVisited(readerContext.book, type.label);
                    return (visited ? profile.VisitedHyperlinkTextOption : profile.HyperlinkTextOption).get();
                } else {
                    return profile.HyperlinkTextOption.get();
                }
            default:
                return profile.RegularTextOption.get();
        }
    }

    /**
     * Progress comes from the inherited pageModels list, looked up by the entry's kind and label;
     * it is 0 when no list is set.
     */
    public final float getSpeedFor(TextEntry entry) {
        int key = entry.kind;
        String label = entry.label;
        float result;
        PageModelList modelList = pageModels;
        result = modelList != null
                ? modelList.getProgress(key, label)
                : 0;
        return result;
    }

    /**
     * The reader this handler serves; the footer painters reach its options through it.
     */
    public static ReaderController getReaderContext(GestureHandler handler) {
        return handler.readerContext;
    }

    public static boolean isPageTurning(GestureHandler handler) {
        return handler.pageTurning;
    }

    public static void setPageTurning(GestureHandler handler, boolean turning) {
        handler.pageTurning = turning;
    }

    public static int getLastX(GestureHandler handler) {
        return handler.lastX;
    }

    public static int getLastY(GestureHandler handler) {
        return handler.lastY;
    }

    public static ReaderController getController(GestureHandler handler) {
        return handler.readerContext;
    }

    /**
     * The read fraction at the entry (0..1), as the footer shows it in percent; -1 (nothing to
     * show) without an entry.
     */
    public static float getAnimationSpeed(GestureHandler handler, TextEntry entry) {
        return entry == null ? -1 : handler.getSpeedFor(entry);
    }

    /**
     * The footer's text for the entry: its chapter title, or the read share in percent when the
     * entry has no title; empty without an entry.
     */
    public static String getProgressText(GestureHandler handler, TextEntry entry) {
        if (entry == null) {
            return "";
        }
        if (entry.name != null && entry.name.length() > 0) {
            return entry.name;
        }
        // Locale.US keeps the decimal separator a dot; for example, a fraction of 0.4567 gives
        // 45.67, shown as "45.7%".
        return String.format(java.util.Locale.US, "%.1f%%", handler.getSpeedFor(entry) * 100);
    }
}
