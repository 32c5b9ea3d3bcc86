/*
 * Paints the reading page's footer: background, status bar, clock, progress percentage and
 * read-time text. Pixel spacings are loaded once in the constructor. The synchronized drawPageInfo
 * fills the background first, then gets the reader context from the host and returns early if
 * there is none. Each text row's Y starts at getPageIndex() minus 12, moves down by bottomGap when
 * ads are off, and moves up by footerHeight() when not full screen. The barrage branch also
 * updates guide visibility and reports a show event while the host's page-turning flag is unset.
 */
package app.reader.ui;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.example.novelaarmerge.R;

import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.zlibrary.core.filesystem.ZLFile;
import org.geometerplus.zlibrary.core.library.ZLibrary;

import app.reader.color.ReaderColor;
import app.reader.library.ReaderLibrary;
import app.reader.menu.ReaderHelper;
import app.reader.menu.ReadTimeBottomBar;
import app.reader.menu.LayoutMarginRunnable;
import app.reader.page.BaseCanvas;
import app.reader.view.ShiftPageViewController;
import app.reader.stats.event.EventReporter;
import app.ads.chapter.BannerAdController;
import app.reader.tail.DanmuGuideController;
import app.reader.litereader.util.ThreadUtils;
import app.cache2.TextEntry;
import app.reader.view.PageCanvas;
import app.reader.view.PageInfo;

public class PageInfoPainter implements PageInfo {
  public final GestureHandler host;

  /**
   * If ZLibrary.Instance() returns null, every spacing field keeps its default 0, so footer
   * elements collapse onto shared coordinates.
   */
  public PageInfoPainter(GestureHandler destructionhandler) {
    this.host = destructionhandler;
    fullScreen = false;
    refreshTask = new WidgetRefreshTask(this);
    ReaderLibrary systemMediator = (ReaderLibrary) ZLibrary.Instance();
    if (systemMediator != null) {
      gapSmall = systemMediator.getDimensionPixelSize(R.dimen.dimen_8dp);
      gapLarge = systemMediator.getDimensionPixelSize(R.dimen.dimen_17dp);
      gapTiny = systemMediator.getDimensionPixelSize(R.dimen.dimen_0_5_8dp);
      thinGap = systemMediator.getDimensionPixelSize(R.dimen.dimen_0_6dp);
      margin = systemMediator.getDimensionPixelSize(R.dimen.dimen_12dp);
      titleGap = systemMediator.getDimensionPixelSize(R.dimen.dimen_10dp);
      timeGap = systemMediator.getDimensionPixelSize(R.dimen.dimen_10dp);
      edgePadding = systemMediator.getDimensionPixelSize(R.dimen.dimen_5dp);
      lineWidth = systemMediator.getDimensionPixelSize(R.dimen.dimen_1dp);
      innerGap = systemMediator.getDimensionPixelSize(R.dimen.dimen_2dp);
      bottomGap = systemMediator.getDimensionPixelSize(R.dimen.dimen_3dp);
    }
  }

  /**
   * Gives the bottom margin option value, which drawPageInfo uses as the base Y of every footer
   * text row.
   */
  @Override
  public int getPageIndex() {
    return GestureHandler.getReaderContext(host).bottomMarginOption.getValue();
  }

  /**
   * Full screen takes effect only if it is requested and ReaderHelper also reports full-screen
   * mode.
   */
  public void setFullScreen(boolean value) {
    this.fullScreen = value && ReaderHelper.isFullScreenMode();
  }

  /**
   * When false, every footer row is lifted by footerHeight().
   */
  public boolean fullScreen;
  public Runnable refreshTask;
  public int thinGap;
  public int innerGap;
  public int gapTiny;
  public int timeGap;
  public int titleGap;
  public int gapSmall;
  public int bottomGap;
  public int gapLarge;
  public int lineWidth;
  public int edgePadding;
  public int margin;

  /**
   * With a non-null entry and drawTitle false, the progress shows a fixed "100.0%" instead of the
   * computed value.
   */
  @SuppressLint("DefaultLocale")
  @Override
  public synchronized void drawPageInfo(PageCanvas canvas, TextEntry curEntry, boolean drawTitle) {
    // 绘制背景和位图
    ZLFile file = host.getBookFile();
    // The book file's info is drawn when present; otherwise the page is cleared with the host's
    // highlight color.
    if (file != null) {
      canvas.drawFileInfo(file, host.getAnimationType());
    } else {
      canvas.clearWithColor(host.getHighlightColor().getColor());
    }

    // 获取相关上下文与设置
    ReaderController ctx = GestureHandler.getReaderContext(host);
    // Without a context only the background has been painted.
    if (ctx == null) {
      return;
    }

    boolean hasTitle = ctx.hasTitle();
    boolean isReaderMenuVisible = ReaderHelper.isReaderMenuVisible();
    // The horizontal bounds of the text: the left edge is the scroll range plus innerGap, the
    // right edge is the canvas width minus the scroll distance.
    int showLeft = host.getScrollRange() + innerGap;
    int showRight = canvas.getWidth() - host.getScrollDistance();
    int statusBarY = getPageIndex();

    canvas.prepareLayer(ctx.footerOptions.font.getFonts(), titleGap, false, false, false, false);
    // The status bar uses the battery footer color for both stroke and fill.
    ReaderColor bgColor = new ReaderColor(ctx.getColorProfile().FooterBatteryOption.get().getColor());
    canvas.applyColor(bgColor, bgColor.alpha);
    ReaderColor ftColor = new ReaderColor(ctx.getColorProfile().FooterBatteryOption.get().getColor());
    canvas.applyFillColor(ftColor, ftColor.alpha);

    if (ctx.footerOptions.showStatusBar.getValue()) {
      int lineY;
      if (ShiftPageViewController.isAdEnabled()) {
        // Example: margin 36, edgePadding 15 and bottomGap 9 give 31; outside full screen,
        // subtracting footerHeight 15 gives 16.
        lineY = margin + edgePadding - bottomGap - 11;
        if (!fullScreen) {
          lineY -= footerHeight();
        }
      } else {
        lineY = margin + edgePadding - 11;
        if (!fullScreen) {
          lineY -= footerHeight();
        }
      }

      // The status bar is drawn only when the book has a title or the reader menu is hidden.
      if (hasTitle || !isReaderMenuVisible) {
        int lineStartX = showLeft;
        int lineEndX = lineY + lineWidth;
        int barWidth = bottomGap;
        // A null directory or chapter list counts as 0 chapters.
        int chapterCount = ctx.getChapterDirectory() != null && ctx.getChapterDirectory().chapters != null ? ctx.getChapterDirectory().chapters.size() : 0;
        // Failures are printed and swallowed, so the clock and progress rows still draw.
        try {
          if (canvas instanceof BaseCanvas) {
            ((BaseCanvas) canvas).drawStatusBar(lineStartX, lineEndX, gapLarge, gapSmall, gapTiny, thinGap, lineWidth, barWidth, chapterCount);
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }

    if (ReaderHelper.isBarrageEnabled()) {
      host.getScrollRange();
      if (ShiftPageViewController.isAdEnabled() ? !fullScreen : !fullScreen) {
        footerHeight();
      }
      DanmuGuideController.getInstance().updateGuideVisibility(GestureHandler.getAnimationSpeed(host, curEntry) >= 0);
      BannerAdController instance = BannerAdController.getInstance();
      boolean isBannerVisible = instance.isCurrentPageAdReady() || (ShiftPageViewController.isAdEnabled() && ReaderHelper.isFullScreenMode() && BannerAdController.isVisible());
      DanmuGuideController.getInstance().postGuideVisibility(isBannerVisible);

      // The event is sent only while the flag is unset; setting it here stops later draws from
      // repeating it.
      if (!GestureHandler.isPageTurning(host)) {
        GestureHandler.setPageTurning(host, true);
        EventReporter.sendEvent("novel", "show", "readpage", "barrage", "fsbarrage");
      }
    }

    // 绘制显示信息条
    ReaderColor bgColor2 = new ReaderColor(ctx.getColorProfile().FooterTitleOption.get().getColor());
    // The clock, progress and read-time texts all use the title footer color.
    canvas.applyColor(bgColor2, bgColor2.alpha);
    ReaderColor ftColor2 = new ReaderColor(ctx.getColorProfile().FooterTitleOption.get().getColor());
    canvas.applyFillColor(ftColor2, ftColor2.alpha);

    // 绘制系统时间
    if (ctx.footerOptions.showClock.getValue()) {
      ZLibrary library = ZLibrary.Instance();
      if (library != null) {
        int timeY;
        if (ShiftPageViewController.isAdEnabled()) {
          // Example: statusBarY 40 gives 28; outside full screen, subtracting footerHeight 15
          // gives 13.
          timeY = statusBarY - 12;
          if (!fullScreen) {
            timeY -= footerHeight();
          }
        } else {
          timeY = statusBarY - 12 + bottomGap;
          if (!fullScreen) {
            timeY -= footerHeight();
          }
        }

        if (hasTitle || !isReaderMenuVisible) {
          // The clock sits right of the status bar area, offset by gapLarge plus timeGap from the
          // left bound.
          canvas.drawText(showLeft + gapLarge + timeGap, timeY, library.getCurrentTimeString());
        }
      }
    }

    // 绘制阅读进度
    if (ctx.footerOptions.showProgress.getValue()) {
      String progressText;
      if (curEntry != null) {
        // Otherwise the value from getAnimationSpeed is read as a fraction. For example, 0.4567
        // becomes "45.7%", formatted in the default locale.
        if (!drawTitle) {
          progressText = "100.0%";
        } else {
          progressText = String.format("%.1f", 100 * GestureHandler.getAnimationSpeed(host, curEntry)) + "%";
        }
      } else {
        // A null entry yields empty text, so its measured width is 0.
        progressText = "";
      }
      int width = canvas.measureText(progressText);
      // A negative value from getAnimationSpeed skips drawing the progress text.
      if (GestureHandler.getAnimationSpeed(host, curEntry) >= 0) {
        int progressY;
        if (ShiftPageViewController.isAdEnabled()) {
          progressY = statusBarY - 12;
          if (!fullScreen) {
            progressY -= footerHeight();
          }
        } else {
          progressY = statusBarY - 12 + bottomGap;
          if (!fullScreen) {
            progressY -= footerHeight();
          }
        }
        // Right-aligned so the text ends exactly at showRight.
        canvas.drawText(showRight - width, progressY, progressText);
      }

      // 绘制阅读时间
      FBReader reader = ReaderHelper.getFBReader();
      ReadTimeBottomBar readTimeBar = (reader == null) ? null : reader.getReadTimeBar();
      if (readTimeBar != null) {
        // The read-time bar's margin is adjusted 100 ms later on a background thread, using the
        // same non-negative check as the progress text.
        ThreadUtils.postDelayedOnBackground(new LayoutMarginRunnable(readTimeBar, (GestureHandler.getAnimationSpeed(host, curEntry) >= 0)), 100L);
        String readTimeText = readTimeBar.getReadTimeText();
        if (!TextUtils.isEmpty(readTimeText)) {
          int readBottomY;
          if (ShiftPageViewController.isAdEnabled()) {
            readBottomY = statusBarY - 12;
            if (!fullScreen) {
              readBottomY -= footerHeight();
            }
          } else {
            readBottomY = statusBarY - 12 + bottomGap;
            if (!fullScreen) {
              readBottomY -= footerHeight();
            }
          }
          // Centered between the bounds: with showLeft 20, showRight 1060 and width 200, x is (20
          // + 1060 - 200) / 2 = 440.
          int textX = (showLeft + showRight - canvas.measureText(readTimeText)) / 2;
          canvas.drawText(textX, readBottomY, readTimeText);
        }
      }
    }
  }

  /**
   * Example: bottomGap 9 and lineWidth 3 give 9 + 3 + 3 = 15 pixels.
   */
  public final int footerHeight() {
    return bottomGap + lineWidth + lineWidth;
  }
}
