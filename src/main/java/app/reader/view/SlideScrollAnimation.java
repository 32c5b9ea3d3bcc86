/*
 * Draws a slide frame: the current page is shifted by the drag distance, and the next page shows
 * unmoved in the strip that is uncovered. Nothing is drawn if either bitmap is missing. The three
 * rectangles are fields that are reset each frame.
 */
package app.reader.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public class SlideScrollAnimation extends PageScrollAnimation {

    public SlideScrollAnimation(PageBitmapCache provider) {
        super(provider);
    }

    public final Paint paint = new Paint();
    public Rect currentRect = new Rect();
    public Rect nextSrcRect = new Rect();
    public Rect nextDstRect = new Rect();

    @Override
    public void drawScrollFrame(Canvas canvas) {
        Bitmap nextPageBitmap = this.getNextBitmap();
        Bitmap currentPageBitmap = this.getPageBitmap();

        if (nextPageBitmap == null || currentPageBitmap == null) return;
        int delta = 0;
        // Example with width 1000: delta 300 shows the next page in 0..300 and draws current-page
        // columns 0..700 at 300..1000; delta -300 shows it in 700..1000 and draws columns
        // 300..1000 at 0..700. The vertical case uses the same rule on Y.
        if (this.page.horizontal) {
            delta = this.currentX - this.startX;
            this.currentRect.set(delta > 0 ? 0 : this.viewWidth + delta, 0, delta > 0 ? delta : this.viewWidth, this.viewHeight);
            this.nextSrcRect.set(delta > 0 ? 0 : -delta, 0, delta > 0 ? (this.viewWidth - delta) : this.viewWidth, this.viewHeight);
            this.nextDstRect.set(delta > 0 ? delta : 0, 0, delta > 0 ? this.viewWidth : (delta + this.viewWidth), this.viewHeight);
        } else {
            delta = this.currentY - this.startY;
            this.currentRect.set(0, delta > 0 ? 0 : this.viewHeight + delta, this.viewWidth, delta > 0 ? delta : this.viewHeight);
            this.nextSrcRect.set(0, delta > 0 ? 0 : -delta, this.viewWidth, delta > 0 ? (this.viewHeight - delta) : this.viewHeight);
            this.nextDstRect.set(0, delta > 0 ? delta : 0, this.viewWidth, delta > 0 ? this.viewHeight : (delta + this.viewHeight));
        }

        // 绘制当前页和下一页
        canvas.drawBitmap(nextPageBitmap, this.currentRect, this.currentRect, this.paint);
        canvas.drawBitmap(currentPageBitmap, this.nextSrcRect, this.nextDstRect, this.paint);
    }
    
}
