/*
 * Runs the reader's auto-scroll mode, where the next page is uncovered from the top down over the
 * current one. startScrolling checks for the last chapter, caches screen size and speed, and sets
 * autoScrolling; each drawFrame then moves scrollPosition by computeStep, draws both page bitmaps
 * split at that line plus a shadow strip, and posts a page turn when the line reaches the screen
 * bottom. onSwipe and onTap feed a manual offset or toggle the menu, and exitScrollMode or
 * stopScrolling tear the mode down. Nearly all state is static, so these entry points share one
 * scroll session, and the speed persists as a string from 0 to 9 in the "auto_scroll_menu_config"
 * preferences.
 */
package app.reader.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.example.novelaarmerge.R;

import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.zlibrary.core.library.ZLibrary;
import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;

import app.ads.chapter.CanvasAdController;
import app.ads.chapter.ChapterTailAd;
import app.novel.sdk.reader.callback.ActionCallback;
import app.novel.sdk.reader.callback.ReaderEvent;
import app.novel.sdk.reader.callback.CallbackRegistry;
import app.reader.library.ReaderLibrary;
import app.reader.menu.ReaderHelper;
import app.reader.menu.ReaderMenuController;
import app.reader.state.AdConfig2;
import app.reader.state.ReaderPage;

/**
 * Instances only hold the Rects and Paint reused by each drawn frame, so drawing allocates nothing
 * per frame; everything else lives in static fields.
 */
public class AutoScrollManager {
    /**
     * Filled lazily from the callback registry on the first dispatchAction and reused afterwards.
     */
    public static ActionCallback scroller;
    public static AutoScrollManager instance;
    public static boolean active;
    public static boolean autoScrolling;
    public static int edgeOffset;
    /**
     * Starts at -1 so the first computeStep call always passes the 30 ms check.
     */
    public static long lastFrameTime = -1;
    /**
     * Fills screen areas no page bitmap covers; startScrolling sets it to the reader background in
     * ad mode.
     */
    public static int overlayColor;
    /**
     * Signed manual drag distance from onSwipe; while non-zero it replaces the speed-based step,
     * and onTap sets it back to 0.
     */
    public static int scrollOffset;
    /**
     * Y coordinate of the split line in pixels, kept between 0 and screenHeight by computeStep and
     * reset to 0 after each page turn.
     */
    public static int scrollPosition;
    /**
     * Speed level 0..9; each 30 ms tick advances speed + 1 pixels.
     */
    public static int scrollSpeed;
    public static boolean startHintPending;
    /**
     * Both stay 0 until startScrolling reads the display metrics, which makes drawing collapse to
     * nothing before then.
     */
    public static int screenHeight;
    public static int screenWidth;
    /**
     * While true, computeStep returns 0 for the timed step, pausing the scroll without leaving the
     * mode.
     */
    public static boolean speedAdjusting;
    public final Paint paint;
    public Rect srcRect, dstRect, fillRect, bottomSrcRect, bottomDstRect;
    public static PageCurlView pageCurlView;

    public AutoScrollManager() {
        srcRect = new Rect();
        dstRect = new Rect();
        bottomSrcRect = new Rect();
        bottomDstRect = new Rect();
        fillRect = new Rect();
        paint = new Paint();
    }

    /**
     * Reads the stored speed string and parses it; with no context the value is null, parseInt
     * throws, and the catch returns 4 whatever defaultSpeed is.
     */
    public static int loadSpeedPref(String speedKey, int defaultSpeed) {
        String defaultValue = String.valueOf(defaultSpeed);
        Context ctx = ReaderHelper.getContext();
        String value = ctx != null ? ctx.getSharedPreferences("auto_scroll_menu_config", 0).getString(speedKey, defaultValue) : null;

        try {
            return Integer.parseInt(value);
        } catch (Exception e) {
            e.printStackTrace();
            return 4;
        }
    }

    // Returns how far the scroll position moves this frame: a manual drag offset
    // clamped to the screen, or the speed-based step at most every 30 ms.
    public static int computeStep(int pos) {
        // Example with screenHeight 1920: pos 1900 and offset 50 give target 1950, so 20 is
        // returned and the line stops exactly at 1920; pos 30 and offset -50 return -30, stopping
        // at 0.
        if (scrollOffset != 0) {
            int target = pos + scrollOffset;
            if (target >= 0 && target <= screenHeight) {
                return scrollOffset;
            }
            if (target > screenHeight) {
                return screenHeight - pos;
            }
            if (target < 0) {
                return -pos;
            }
            return scrollOffset / 5;
        }

        // Throttles the timed step so speed means pixels per 30 ms rather than per frame; at speed
        // 4 on a 1920 px screen a page takes 384 ticks, about 11.5 s.
        if (System.currentTimeMillis() - AutoScrollManager.lastFrameTime >= 30L) {
            lastFrameTime = System.currentTimeMillis();
            // lastFrameTime is refreshed even while speedAdjusting, so the pause also restarts the
            // 30 ms window.
            if (!speedAdjusting) {
                // Out-of-range levels fall back to 4, the same default startScrolling uses.
                if (scrollSpeed > 9 || scrollSpeed < 0) {
                    scrollSpeed = 4;
                }
                return scrollSpeed + 1;
            }
        }

        return 0;
    }

    /**
     * Leaves scrollOffset and lastFrameTime as they are; only flags and the split line are
     * cleared.
     */
    public static void resetScrollState() {
        speedAdjusting = false;
        autoScrolling = false;
        scrollPosition = 0;
        // The page widget's auto-scroll draw task runs while active; it ends with the scroll.
        active = false;
    }

    /**
     * The first call caches the registry callback, so later calls reuse that object.
     */
    public static void dispatchAction(ReaderEvent event, String... params) {
        if (scroller == null) {
            scroller = CallbackRegistry.sInstance.callback;
        }
        scroller.onAction(event, params);
    }

    /**
     * Values outside 0..9 are ignored entirely, leaving scrollSpeed unchanged as well.
     */
    public static void saveSpeed(int speed) {
        if (speed < 0 || speed > 9) {
            return;
        }

        String speedValue = String.valueOf(speed);
        String configKey = "auto_scroll_speed";

        if (ReaderHelper.getContext() != null) {
            String currentValue = getStringPref(configKey, "");
            // Writes only when the stored string differs; the in-memory speed below is updated
            // either way.
            if (!TextUtils.equals(speedValue, currentValue)) {
                Context ctx = ReaderHelper.getContext();
                if (ctx != null) {
                    ctx.getSharedPreferences("auto_scroll_menu_config", 0)
                            .edit()
                            .putString(configKey, speedValue)
                            .apply();
                }
            }
        }
        scrollSpeed = speed;
    }

    /**
     * The two arguments are treated as start and end positions of a drag along one axis; for 500
     * and 560 the offset becomes +60, for 500 and 510 the 10 px move is under the 20 px threshold
     * and clears it. Returns true to consume the event only while auto-scrolling.
     */
    public static boolean onSwipe(int touchX, int touchY) {
        if (autoScrolling) {
            int distance = Math.abs(touchY - touchX);
            boolean isBackward = touchY < touchX;

            if (distance < 20) {
                scrollOffset = 0;
            } else if (isBackward) {
                scrollOffset = -distance;
            } else {
                scrollOffset = distance;
            }
            return true;
        }
        return false;
    }

    public static void showStartHint() {
        Context ctx = ReaderHelper.getContext();
        if (ctx == null) {
            return;
        }

        // The flag is read and then cleared in the default preferences, so the longer first-time
        // message appears only on the first start.
        boolean isFirstTime = false;
        Context prefContext = ReaderHelper.getContext();
        if (prefContext != null) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(prefContext);
            isFirstTime = prefs.getBoolean("key_auto_scroll_menu_edu", true);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("key_auto_scroll_menu_edu", false);
            editor.apply();
        }

        String message;
        if (isFirstTime) {
            message = ctx.getResources().getString(R.string.bdreader_auto_scroll_start_first);
        } else {
            message = ctx.getResources().getString(R.string.bdreader_auto_scroll_start);
        }

        ReaderHelper.showMessage(message);
    }

    /**
     * On activation, edgeOffset records where the scroll currently stands: scrollPosition in ad
     * mode, otherwise PageCurlView's offset.
     */
    public static void setActive(boolean isActive) {
        active = isActive;
        if (!active) {
            return;
        }

        if (ShiftPageViewController.isAdEnabled()) {
            edgeOffset = scrollPosition;
        } else {
            edgeOffset = PageCurlView.scrollOffset;
        }
    }

    public static void startScrolling(boolean forward) {
        // Only a loaded page is checked; when the current chapter is the last one, the stop
        // message is shown and scrolling never starts.
        boolean isEndOfBook = false;

        AdConfig2 hvconfig = ReaderHelper.getCurrentReaderView();
        if (hvconfig != null) {
            ReaderPage readerPage = hvconfig.getReaderPage();
            if (readerPage != null && readerPage.isLoaded()) {
                int currentChapter = readerPage.chapterIndex;
                int totalChapters = ReaderHelper.getChapterList().chapters.size();
                if (currentChapter == totalChapters - 1) {
                    isEndOfBook = true;
                }
            }
        }

        if (isEndOfBook) {
            Context endCtx = ReaderHelper.getContext();
            if (endCtx == null) {
                return;
            }
            String endMessage = endCtx.getResources().getString(R.string.bdreader_auto_scroll_stop);
            ReaderHelper.showMessage(endMessage);
            return;
        }

        // Screen size is cached here and used by every frame computation and draw.
        Context screenCtx = ReaderHelper.getContext();
        if (screenCtx != null) {
            DisplayMetrics metrics = screenCtx.getResources().getDisplayMetrics();
            screenHeight = metrics.heightPixels;
            screenWidth = metrics.widthPixels;
        }

        scrollSpeed = loadSpeedPref("auto_scroll_speed", 4);
        
        ZLAndroidWidget widget = ReaderHelper.getReaderWidget();
        FBReader activity = ReaderHelper.getFBReader();
        if (widget == null || activity == null) {
            return;
        }

        CanvasAdController.getInstance().shiftAd(3);
        ChapterTailAd.getInstance().shiftAd(3);

        activity.keepScreenOn();
        autoScrolling = true;

        // In ad mode the widget is made visible (0 is View.VISIBLE) and the start hint is deferred
        // to the first drawn frame, only for forward starts; otherwise the page shifts directly
        // and a forward start offsets PageCurlView by the shadow height.
        if (ShiftPageViewController.isAdEnabled()) {
            startHintPending = forward;
            overlayColor = ReaderHelper.getReader().getBackgroundColor();
            widget.setWidgetVisibility(0); 
        } else {
            widget.shiftToNextPage(forward);
            if (forward) {
                PageCurlView.scrollOffset = getShadowHeight();
            }
        }

        ReaderHelper.notifyTurnPageOff();
    }

    /**
     * Any tap or release clears the manual drag offset, so the timed pace resumes.
     */
    public static boolean onTap(int startX, int startY, int endX, int endY) {
        scrollOffset = 0;
        scrollOffset = 0;
        if (autoScrolling) {
            int dx = Math.abs(endX - startX);
            int dy = Math.abs(endY - startY);
            // Movement under 20 px on both axes counts as a tap and toggles the menu; larger moves
            // are still consumed while auto-scrolling.
            if (dx < 20 && dy < 20) {
                ReaderMenuController menu = ReaderHelper.getReaderMenu();
                FBReader reader = ReaderHelper.getFBReader();
                if (menu != null && reader != null) {
                    if (menu.isMenuShowing()) {
                        reader.hideMenu();
                    } else {
                        reader.onMenuShown();
                    }
                }
            }
            return true;
        } else {
            return false;
        }
    }

    public void drawFrame(Bitmap bitmap, Bitmap bitmap2, Canvas canvas) {
        if (canvas == null || bottomSrcRect == null || bottomDstRect == null || srcRect == null || dstRect == null)
            return;
        // The deferred hint from startScrolling is shown here, once, on the draw path.
        if (startHintPending) {
            startHintPending = false;
            showStartHint();
        }

        // Outside auto-scroll the split sits at the screen bottom, so only the second bitmap is
        // shown.
        if (!autoScrolling) {
            drawSplitFrame(bitmap, bitmap2, canvas, screenHeight);
            return;
        }

        int yPos = scrollPosition;
        int step = computeStep(yPos);
        // The position is advanced before drawing, so each frame already shows the new split line.
        scrollPosition = yPos + step;

        drawSplitFrame(bitmap, bitmap2, canvas, scrollPosition);
        drawFooterShadow(canvas, scrollPosition);

        // computeStep caps the line at screenHeight, so reaching it means the page is fully
        // uncovered; the turn is posted to the UI thread and the line restarts at 0.
        if (scrollPosition >= screenHeight) {
            FBReader fbReader = ReaderHelper.getFBReader();
            if (fbReader != null) {
                fbReader.runOnUiThread(new NextPageTask(fbReader));
            }
            scrollPosition = 0;
        }
    }


    // Draws the second bitmap above splitY and the first one below it,
    // filling any uncovered area with the overlay color.
    public final void drawSplitFrame(Bitmap topBitmap, Bitmap bottomBitmap, Canvas canvas, int splitY) {
        if (topBitmap == null || bottomBitmap == null || canvas == null
                || bottomSrcRect == null || bottomDstRect == null || srcRect == null || dstRect == null)
            return;
        // Clamps the split so no rectangle extends below the screen.
        if (splitY > screenHeight) {
            splitY = screenHeight;
        }

        Paint p = paint;
        p.setColor(overlayColor);

        // Caps the upper region at the bitmap's height so the source rect stays inside that
        // bitmap.
        int topHeight = splitY;
        if (topHeight > bottomBitmap.getHeight()) {
            topHeight = bottomBitmap.getHeight();
        }

        srcRect.set(0, 0, screenWidth, topHeight);
        dstRect.set(0, 0, screenWidth, topHeight);
        canvas.drawBitmap(bottomBitmap, srcRect, dstRect, p);

        // When the split lies below the upper bitmap's bottom edge, the gap between them is filled
        // with the overlay color.
        if (splitY > bottomBitmap.getHeight()) {
            fillRect.set(0, bottomBitmap.getHeight(), screenWidth, splitY);
            canvas.drawRect(fillRect, p);
        }

        if (splitY < topBitmap.getHeight()) {
            bottomSrcRect.set(0, splitY, screenWidth, topBitmap.getHeight());
            bottomDstRect.set(0, splitY, screenWidth, topBitmap.getHeight());
            canvas.drawBitmap(topBitmap, bottomSrcRect, bottomDstRect, p);
        }

        // The last fill starts below both the split and the lower bitmap, clearing whatever is
        // left down to the screen bottom.
        int fillTop = splitY;
        if (splitY < topBitmap.getHeight()) {
            fillTop = topBitmap.getHeight();
        }

        fillRect.set(0, fillTop, screenWidth, screenHeight);
        canvas.drawRect(fillRect, p);
    }

    public static void showVolumeHint() {
        SharedPreferences prefs;
        Context ctx = ReaderHelper.getContext();
        if (ctx == null) {
            return;
        } else {
            prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
        }

        // The volume hint shows only while the flag is unset, and the flag is cleared on every
        // call.
        if (prefs.getBoolean("key_auto_scroll_volume_edu", true)) {
            String message = ctx.getString(R.string.bdreader_auto_scroll_volume);
            ReaderHelper.showMessage(message);
        }

        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("key_auto_scroll_volume_edu", false);
        editor.apply();
    }

    public static void drawFooterShadow(Canvas canvas, int yPos) {
        // Skips a split at 0, where nothing is uncovered yet, and any line past the screen.
        if (canvas == null || yPos > screenHeight || yPos <= 0) {
            return;
        }

        ReaderLibrary library = (ReaderLibrary)ZLibrary.Instance();
        if (library == null) {
            return;
        }

        Drawable shadow = library.getResourceDrawable(R.drawable.bdreader_menu_footer_shadow);
        if (shadow != null) {
            // Draws a 5 px strip starting at the split line, just below the uncovered part.
            shadow.setBounds(0, yPos, screenWidth, yPos + 5);
            shadow.draw(canvas);
        }
    }

    /**
     * Returns 28dp in pixels, for example 84 at density 3, or 0 without a context.
     */
    public static int getShadowHeight() {
        Context ctx = ReaderHelper.getContext();
        if (ctx == null) {
            return 0;
        }
        return ctx.getResources().getDimensionPixelSize(R.dimen.dimen_28dp);
    }

    public static void stopScrolling() {
        FBReader reader = ReaderHelper.getFBReader();
        Context ctx = ReaderHelper.getContext();
        // Without a context or activity nothing happens, and scroll mode stays on.
        if (ctx == null || reader == null) {
            return;
        }
        String stopMessage = ctx.getResources().getString(R.string.bdreader_auto_scroll_stop);
        ReaderHelper.showMessage(stopMessage);
        reader.hideMenu();
        // Scroll state is torn down before the menu task is posted, so that task runs with
        // auto-scroll already off.
        exitScrollMode();
        ReaderMenuController menu = ReaderHelper.getReaderMenu();
        reader.runOnUiThread(new MenuScrollTask(menu));
    }

    public static String getStringPref(String configKey, String fallback) {
        Context ctx = ReaderHelper.getContext();
        if (ctx != null) {
            return ctx.getSharedPreferences("auto_scroll_menu_config", 0)
                    .getString(configKey, fallback);
        }
        // Returns null rather than the fallback when no context is available.
        return null;
    }

    public static void exitScrollMode() {
        // Flags are reset first so the frame loop stops even if the widget or activity is gone.
        resetScrollState();
        ZLAndroidWidget widget = ReaderHelper.getReaderWidget();
        FBReader activity = ReaderHelper.getFBReader();
        if (widget == null || activity == null) {
            return;
        }
        // 8 is View.GONE; the non-ad mode then repaints the normal page, while ad mode saves the
        // last reading position through the page controller.
        widget.setWidgetVisibility(8);
        activity.restoreBanner();
        activity.releaseScreenOn();
        activity.hideMenu();
        if (!ShiftPageViewController.isAdEnabled()) {
            widget.repaint();
            return;
        }

        ShiftPageViewController pageController = ReaderHelper.getPageView();
        if (pageController == null) {
            return;
        }
        pageController.saveLastPosition();
    }

    public static void showExitHint() {
        Context ctx = ReaderHelper.getContext();
        if (ctx == null) {
            return;
        } else {
            String hintMessage = ctx.getResources().getString(R.string.bdreader_auto_scroll_exit);
            ReaderHelper.showMessage(hintMessage);
        }
    }

    /** 翻页还在等着时，收起 startScrolling 留到第一帧才显示的开始提示。 */
    public static void dismissHint() {
        startHintPending = false;
    }
}
