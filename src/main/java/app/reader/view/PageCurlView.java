/*
 * Draws frames of a vertical auto-scroll page transition, in which the next page is revealed from
 * the top down over the current page with a thin shadow at the boundary. Bitmaps come from the
 * page cache and fall back to rendering, unless the ad controller supplies an ad bitmap instead.
 * The static scrollOffset carries the reveal depth from frame to frame and advances by
 * AutoScrollManager steps while scrolling is active.
 */
package app.reader.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.example.novelaarmerge.R;

import org.geometerplus.zlibrary.core.library.ZLibrary;

import app.ads.chapter.CanvasAdController;
import app.reader.bridge.ReaderHolder;
import app.reader.library.ReaderLibrary;
import app.reader.page.PageData;
import app.reader.page.PageDirection;
import app.reader.ui.ReaderController;

public class PageCurlView extends PageScrollAnimation {

    /**
     * Static, so every instance shares it and it survives setup calls; it is the pixel row where
     * the next and current pages meet.
     */
    public static int scrollOffset;
    public final Paint paint = new Paint();
    public Rect topSrcRect = new Rect();
    public Rect topDstRect = new Rect();
    public Rect bottomSrcRect = new Rect();
    public Rect bottomDstRect = new Rect();
    public int leftPadding = 0;
    public int topPadding = 0;
    public boolean needsRedraw = false;

    public PageCurlView(PageBitmapCache bitmapProvider) {
        super(bitmapProvider);
        // The cast throws ClassCastException unless ReaderHolder.instance is a ReaderController;
        // each padding is that margin plus a fixed 15.
        ReaderController readerController = (ReaderController) ReaderHolder.instance;
        leftPadding = 15 + readerController.leftMargin.getMargin();
        topPadding = 15 + readerController.topMargin.getMargin();
    }

    @Override
    public void drawScrollFrame(Canvas canvas) {
        Bitmap currentBitmap = null;
        Bitmap nextBitmap = null;

        // In left mode the ad bitmap stands in for the next page; otherwise the cached bitmap is
        // tried first, and the page is rendered only if nothing is cached.
        if (bitmapProvider != null) {
            if (!CanvasAdController.getInstance().isModeLeft()) {
               nextBitmap = bitmapProvider.getBitmap(PageDirection.next);
               if (nextBitmap == null) {
                nextBitmap = bitmapProvider.getPageBitmap(PageDirection.next);
               }
            } else {
                nextBitmap = CanvasAdController.getInstance().getBitmap();
            }
        }

        // If ads are enabled but not shown and auto scroll is inactive, neither branch runs and
        // currentBitmap stays null.
        if (bitmapProvider != null) {
            if (!CanvasAdController.getInstance().isAdEnabled()
                    && !CanvasAdController.getInstance().isAdShown()) {
                currentBitmap = bitmapProvider.getBitmap(PageDirection.current);
                if (currentBitmap == null) {
                currentBitmap = bitmapProvider.getPageBitmap(PageDirection.current);
                }
            } else if (CanvasAdController.getInstance().isAdShown()
                    || (AutoScrollManager.active && CanvasAdController.getInstance().isAdEnabled())) {
              currentBitmap = CanvasAdController.getInstance().getBitmap();
            }
        }

        // A missing bitmap ends the frame and resets the auto-scroll state instead of drawing half
        // a transition.
        if (nextBitmap == null || currentBitmap == null) {
            AutoScrollManager.resetScrollState();
            return;
        }

        if (canvas == null || bottomSrcRect == null || bottomDstRect == null || topSrcRect == null || topDstRect == null) {
            return;
        }

        // While inactive, the whole current page is drawn at offset 0 and the offset is primed to
        // the shadow height for the first active frame.
        if (!AutoScrollManager.active) {
            drawSplitPages(currentBitmap, nextBitmap, canvas, 0);
            scrollOffset =  AutoScrollManager.getShadowHeight();
            needsRedraw = true;
        } else {
            int dy = AutoScrollManager.computeStep(scrollOffset);
            scrollOffset += dy;
            // Clamp: with viewHeight 1000, offset 990 and a step of 20, the sum 1010 becomes 1000,
            // the next page fills the view, and needsRedraw is set.
            if (scrollOffset > viewHeight) {
                scrollOffset = viewHeight;
                needsRedraw = true;
            }
            drawSplitPages(currentBitmap, nextBitmap, canvas, scrollOffset);
            drawShadow(canvas, scrollOffset);
        }
    }

    @Override
    public void setup(PageData pageData, int viewWidth, int viewHeight, int startPage) {
        this.page = pageData;
        this.viewWidth = viewWidth;
        this.viewHeight = viewHeight;
        this.startPage = startPage;
        startTime = -1;
    }

    /**
     * Source and destination rectangles are equal, so both bitmaps are copied without scaling.
     * With offset 300 of 1000, rows 0–300 come from nextBitmap and rows 300–1000 from
     * currentBitmap, and offset 0 leaves the top band empty.
     */
    public void drawSplitPages(Bitmap currentBitmap, Bitmap nextBitmap, Canvas canvas, int offset) {
        bottomSrcRect.set(0, offset, viewWidth, viewHeight);
        bottomDstRect.set(0, offset, viewWidth, viewHeight);
        topSrcRect.set(0, 0, viewWidth, offset);
        topDstRect.set(0, 0, viewWidth, offset);
        canvas.drawBitmap(nextBitmap, topSrcRect, topDstRect, paint);
        canvas.drawBitmap(currentBitmap, bottomSrcRect, bottomDstRect, paint);
    }

    @Override
    public Bitmap getPageBitmap() {
        Bitmap currentBitmap = null;
        if (bitmapProvider == null) {
            return currentBitmap;
        }
        if (!CanvasAdController.getInstance().isAdEnabled()
                && !CanvasAdController.getInstance().isAdShown()) {
            currentBitmap = bitmapProvider.getBitmap(PageDirection.current);
            if (currentBitmap == null) {
                currentBitmap = bitmapProvider.getPageBitmap(PageDirection.current);
            }
        } else if (CanvasAdController.getInstance().isAdShown()
                || (AutoScrollManager.active && CanvasAdController.getInstance().isAdEnabled())) {
            currentBitmap = CanvasAdController.getInstance().getBitmap();
        }
        return currentBitmap;
    }

    @Override
    public Bitmap getNextBitmap() {
        Bitmap nextBitmap = null;
        if (bitmapProvider == null) {
            return nextBitmap;
        }
        if (!CanvasAdController.getInstance().isModeLeft()) {
           nextBitmap = bitmapProvider.getBitmap(PageDirection.next);
           if (nextBitmap == null) {
            nextBitmap = bitmapProvider.getPageBitmap(PageDirection.next);
           }
        } else {
            nextBitmap = CanvasAdController.getInstance().getBitmap();
        }
        return nextBitmap;
    }

    //画阴影
    public void drawShadow(Canvas canvas, int offset) {
        // No shadow is drawn when nothing of the next page is revealed yet (offset 0 or below) or
        // when the offset lies past the view.
        if (canvas == null || offset > viewHeight || offset <= 0) {
            return;
        }
        ReaderLibrary rl = (ReaderLibrary) ZLibrary.Instance();
        if (rl == null) {
            return;
        }
        Drawable shadow = rl.getResourceDrawable(R.drawable.bdreader_menu_footer_shadow);
        if (shadow != null) {
            // A 5-pixel strip just below the boundary row.
            shadow.setBounds(0, offset, viewWidth, offset + 5);
            shadow.draw(canvas);
        }
    }

    public void setScrollOffset(int offset) {
        scrollOffset = offset;
    }
}
