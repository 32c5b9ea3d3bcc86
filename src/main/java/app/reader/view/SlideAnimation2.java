/*
 * Scroll-style page animation. Horizontal pages are drawn side by side, shifted by the finger's x
 * movement. Vertical pages slide inside a content band between the top and bottom margins, with
 * `offset` carrying the shift from earlier drags. setup must run before a drag starts, because it
 * computes pageHeight, which startManualScroll divides by, and starts a new session for the
 * bitmap-copy cache. onScrollFinished turns the page once the total drag passes one page height.
 */
package app.reader.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

import org.geometerplus.zlibrary.core.library.ZLibrary;

import app.ads.chapter.CanvasAdController;
import app.reader.bridge.ReaderHolder;
import app.reader.menu.ReaderHelper;

import app.reader.ui.ReaderController;
import app.reader.state.RenderThread;
import app.reader.page.PageData;
import app.reader.page.PageDirection;
import app.reader.library.ReaderLibrary;


public class SlideAnimation2 extends PageScrollAnimation{
    public final Paint paint = new Paint();

    public Rect leftSrcRect = new Rect();
    public Rect leftDstRect = new Rect();

    public Rect rightSrcRect = new Rect();
    public Rect rightDstRect = new Rect();

    /**
     * Vertical shift left over from earlier drags; the modulo in startManualScroll keeps it under
     * one pageHeight.
     */
    public int offset = 0;
    public long animationStartTime;
    public int marginTop = 0;
    public int marginBottom = 0;
    /**
     * Height of the content band, viewHeight minus both margins; it stays zero until setup runs.
     */
    public int pageHeight = 0;
    /** How far (px) the offset may sit from a page boundary and still show the current page. */
    public int pageRange = 1;
    /**
     * Soft references to mutable bitmap copies, keyed per session; setup empties the map.
     */
    public Map<String,SoftReference<Bitmap>> cacheTask = new HashMap<>();
    public SlideAnimation2(PageBitmapCache bitmaps) {
        super(bitmaps);

        final ReaderController controller = ((ReaderController) ReaderHolder.reader);


        // Each margin is the configured size plus 15 px; a null controller here throws
        // NullPointerException.
        marginTop = controller.layoutConfig.getMarginSize() + 15;
        marginBottom = controller.paddingConfig.getMarginSize() + 15;
    }

    @Override
    public void startManualScroll(int x, int y) {
        // Folds the previous drag into offset before the start point moves. With offset 0, startY
        // 500, currentY 300 and pageHeight 1000, offset becomes -200; Java's % keeps the sign, so
        // -1200 gives -200 as well.
        offset = (this.offset + this.currentY - this.startY) % pageHeight;
        scrollState = ScrollMode.ManualScrolling;
        startX = x;
        targetX = x;
        startY = y;
        currentY = y;
        ReaderHelper.notifyTurnPageOn();
    }

    @Override
    public void onScrollFinished() {
        int offsetMove = offset + this.currentY - this.startY;
        // A drag longer than one page height turns the page; a negative move (upward) means the
        // next page.
        if(Math.abs(offsetMove) > pageHeight) {
            // turn the page
            final ReaderController drawTask = ((ReaderController) ReaderHolder.reader);
            ReaderLibrary library = (ReaderLibrary) ZLibrary.Instance();
            if (library == null) {
                reset();
                return;
            }
            if (library.getCurrentBook() == null) {
                reset();
                return;
            }
            // true shifts the cached bitmaps toward the next page, matching the next direction
            // passed to the render thread below.
            bitmapProvider.shiftPages(offsetMove < 0);
            if (drawTask != null) {
                RenderThread thread = drawTask.renderThread;
                if (thread != null) {
                    thread.tryTurnPage(
                            offsetMove < 0
                                    ? PageDirection.next
                                    : PageDirection.previous
                    );
                }
            }
        } else {
            // No turn happened, so the ad controller is told the turn ended without moving the
            // page.
            CanvasAdController.getInstance().onPageTurnFinished();
        }
        reset();
    }

    @Override
    public void drawScrollFrame(Canvas canvas) {
        Bitmap bitmap1 = getNextBitmap();
        Bitmap bitmap2 = getPageBitmap();

        if(bitmap1 == null || bitmap2 == null) {
            return;
        }

        // Below Android O, both bitmaps are replaced by cached mutable ARGB_8888 copies; a failed
        // copy skips the frame.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.O){
            bitmap1 = getCachedCopy(bitmap1);
            bitmap2 = getCachedCopy(bitmap2);

            if(bitmap1 == null || bitmap2 == null) {
                return;
            }
        }

        if(page.horizontal) {
            // This local offset hides the field and is the x distance dragged. With viewWidth 1000
            // and offset -300, x 700..1000 of the next bitmap stays in place, and x 300..1000 of
            // the current page is drawn at 0..700.
            int offset = this.targetX - this.startX;


            leftSrcRect.set((offset > 0 ? 0 : viewWidth + offset), 0, (offset > 0 ? offset : viewWidth), viewHeight);
            leftDstRect.set((offset > 0 ? 0 : viewWidth + offset), 0, (offset > 0 ? offset : viewWidth), viewHeight);

            rightSrcRect.set((offset > 0 ? 0 : -offset), 0, (offset > 0 ? viewWidth - offset : viewWidth), viewHeight);
            rightDstRect.set((offset > 0 ? offset : 0), 0, (offset > 0 ? viewWidth : viewWidth + offset), viewHeight);

            canvas.drawBitmap(bitmap1, leftSrcRect, leftDstRect, paint);
            canvas.drawBitmap(bitmap2, rightSrcRect, rightDstRect, paint);
        } else {

            int offsetMove = this.offset + this.currentY - this.startY;
            if(Math.abs(offsetMove) <= pageHeight) {
                drawShift(offsetMove, bitmap1, bitmap2, canvas);
            } else {

                // Past one page, only the remainder is drawn, with the page two steps away against
                // the next page. With pageHeight 1000 and offsetMove -1300, cabs is -300 and the
                // more_next bitmap is used.
                int cabs = offsetMove % pageHeight;

                if(cabs < 0) {
                    drawShift(cabs, bitmapProvider == null ? null : bitmapProvider.getBitmap(PageDirection.more_next), bitmap1, canvas);
                } else {
                    drawShift(cabs, bitmapProvider == null ? null : bitmapProvider.getBitmap(PageDirection.more_previous), bitmap1, canvas);
                }
            }
        }
    }

    @Override
    public void setup(PageData page, int viewWidth, int viewHeight, int startPage) {
        this.page = page;
        this.viewWidth = viewWidth;
        this.viewHeight = viewHeight;
        this.startPage = startPage;
        this.startTime = -1;
        this.pageHeight = this.viewHeight - marginTop - marginBottom;
        this.animationStartTime = System.currentTimeMillis();
        this.cacheTask.clear();
    }


    /**
     * With viewHeight 1100, margins of 50 and offset 200, bitmap1's strip at 850..1050 is drawn at
     * 50..250, and bitmap2's 50..850 is drawn at 250..1050. A negative offset draws bitmap1's top
     * strip at the bottom instead.
     */
    public final void drawShift(
            int offset,
            Bitmap bitmap1,
            Bitmap bitmap2,
            Canvas canvas
    ) {
        leftSrcRect.set(0, (offset > 0 ? viewHeight - marginBottom - offset : marginTop), viewWidth, (offset > 0 ? viewHeight - marginBottom : marginTop - offset));
        leftDstRect.set(0, (offset > 0 ? marginTop : viewHeight - marginBottom + offset), viewWidth, (offset > 0 ? marginTop + offset : viewHeight - marginBottom));

        rightSrcRect.set(0, (offset <= 0 ? marginTop - offset : marginTop), viewWidth, (offset > 0 ? viewHeight - marginBottom - offset : viewHeight - marginBottom));
        rightDstRect.set(0, (offset > 0 ? marginTop + offset : marginTop), viewWidth, (offset > 0 ? viewHeight - marginBottom : viewHeight - marginBottom + offset));

        canvas.drawBitmap(bitmap1, leftSrcRect, leftDstRect, paint);
        canvas.drawBitmap(bitmap2, rightSrcRect, rightDstRect, paint);

        // redraw the top and bottom margins unshifted
        Rect topRect = new Rect(0, 0, viewWidth, marginTop);
        Rect bottomRect = new Rect(0, viewHeight - marginBottom, viewWidth, viewHeight);

        // Both margin strips are taken from bitmap2 and drawn last, over the shifted content.
        canvas.drawBitmap(bitmap2, topRect, topRect, paint);
        canvas.drawBitmap(bitmap2, bottomRect, bottomRect, paint);
    }

    @Override
    public PageDirection getPageForOffset(int currentOffset, int currentHeight){
        if(this.page == null) {
            return PageDirection.current;
        }

        // For right-to-left pages, a finger left of where the drag started means next, and right
        // of it means previous.
        if(this.page == PageData.rightToLeft) {
            if(startX > currentOffset) {
                return PageDirection.next;
            } else if(startX < currentOffset) {
                return PageDirection.previous;
            }
        } else if(this.page == PageData.up){
            // For up pages, the stored offset plus the new drag decides: negative gives next,
            // positive gives previous, zero gives current; any other page type also gives current.
            int offset = this.offset + currentHeight - startY;
            if(offset < 0) {
                return PageDirection.next;
            } else if(offset > 0){
                return PageDirection.previous;
            } else {
                return PageDirection.current;
            }
        }

        return PageDirection.current;
    }

    // mutable copies are cached per animation session
    public final Bitmap getCachedCopy(Bitmap bitmap1) {
        // The key pairs the session start with the bitmap's string form, so the same bitmap is
        // copied once per session. If the soft reference is collected, the copy is made again.
        String cacheKey = animationStartTime + bitmap1.toString();

        SoftReference<Bitmap> cacheBitmap = cacheTask.get(cacheKey);

        Bitmap currentBitmap = cacheBitmap == null ? null : cacheBitmap.get();
        if(currentBitmap == null) {
            currentBitmap = bitmap1.copy(Bitmap.Config.ARGB_8888, true);
            SoftReference<Bitmap> bitmapRef = new SoftReference<Bitmap>(currentBitmap);
            // Entries stay in the map until the next setup clears it.
            cacheTask.put(cacheKey, bitmapRef);
        }

        return currentBitmap;
    }
}
