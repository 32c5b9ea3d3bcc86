/*
 * Base for an ad shifter that records where a chapter ad stands in an integer mode of 0, 1, 2 or
 * 3, starting at 3, while subclasses supply shiftAd. Static helpers decide whether the current
 * page may show an ad and give the screen size along the reading axis. Instance state holds the ad
 * layout, an optional bitmap snapshot and the page view.
 */
package app.ads.chapter;

import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;

import app.imageutil.ImageUtils2;
import app.reader.menu.ReaderHelper;
import app.reader.state.AdConfig2;
import app.reader.state.ReaderPage;

public abstract class BaseAdShifter {
  /**
   * Declared volatile so that a write made on one thread is visible to reads on others.
   */
  public volatile int state = 0;
  public int mode = 3;
  public View adLayout = null;
  public Bitmap cachedBitmap = null;
  public AdPageView adPageView;

  /**
   * True only when ads are not disabled globally, a reader view with an active page exists, and
   * needShowAd accepts the id derived from that page's cid.
   */
  public static boolean isAdAllowed() {
    if (ReaderHelper.isAdDisabled()) {
      return false;
    } else {
      AdConfig2 config = ReaderHelper.getCurrentReaderView();
      if (config == null) {
        return false;
      } else {
        ReaderPage page = config.getActivePage();
        if (page == null) {
          return false;
        } else {
          boolean chk = ReaderHelper.needShowAd(app.imageutil.ImageUtils2.getCidAt(page.cid));
          if (!chk) {
            return false;
          } else {
            return true;
          }
        }
      }
    }
  }

  public boolean isModeNone() {
    return this.mode == 0;
  }

  public boolean isModeCenter() {
    boolean result = false;
    boolean matches = result;
    if (this.mode == 3) {
      matches = true;
    }

    return matches;
  }

  public void restoreIfUnshifted() {
    // In mode 2 the ad is drawn from a bitmap, so shiftAd(0) is called to hand it back to the
    // subclass at zero offset.
    if (this.isModeRight()) {
      Log.d("adInside","s7 : not shifted，and from_bitmap -> show_ad_view ");
      this.shiftAd(0);
    }

  }

  public static int getScreenDimension() {
    DisplayMetrics metrics = ReaderHelper.getContext().getResources().getDisplayMetrics();
    int i;
    // Portrait returns the screen height in pixels; any other orientation returns the width.
    if (ReaderHelper.isPortrait()) {
      i = metrics.heightPixels;
    } else {
      i = metrics.widthPixels;
    }

    return i;
  }

  public boolean isModeRight() {
    boolean result = false;
    boolean matches = result;
    if (this.mode == 2) {
      matches = true;
    }

    return matches;
  }

  public boolean isModeLeft() {
    boolean result = false;
    boolean matches = result;
    if (this.mode == 1) {
      matches = true;
    }

    return matches;
  }

  /**
   * Mode 0: the live ad view is attached in place of a bitmap.
   */
  public boolean isShifted() {
    return this.mode == 0;
  }

  /**
   * Mode 2: the ad is drawn from its bitmap snapshot.
   */
  public boolean isFromBitmap() {
    return this.isModeRight();
  }

  public boolean hasCachedBitmap() {
    // A recycled bitmap can no longer be drawn, so it counts as absent.
    return this.cachedBitmap != null && !this.cachedBitmap.isRecycled();
  }

  /**
   * Implemented by subclasses; restoreIfUnshifted calls it with an offset of 0.
   */
  public abstract int shiftAd(int offset);
}
