package app.book.book.app;

import android.graphics.Paint;

import app.book.core.book.book.PagePaintInfo;
import app.reader.view.PageDrawContext;
import engine.core.widget.panel.OverlayPainter;

/**
 * The strip below the page text: the page number inside the chapter, drawn at the right margin.
 * With the bottom bar shown it leaves its own bottom line free for the bar.
 */
public class FooterArea extends OverlayPainter {
    public int marginRight;
    public int textColor = 0xff999999;
    public boolean bottomBarShown;

    public FooterArea(int height, int marginRight) {
        super(height);
        this.marginRight = marginRight;
        textPaint.setTextSize(height * 0.5f);
    }

    public void setBottomBarShown(boolean shown) {
        this.bottomBarShown = shown;
    }

    public void paint(PageDrawContext context, PagePaintInfo info, boolean clear) {
        if (context == null || context.canvas == null) {
            return;
        }
        if (clear) {
            context.canvas.drawColor(0, android.graphics.PorterDuff.Mode.CLEAR);
        }
        if (info == null || !info.hasContent()) {
            return;
        }
        textPaint.setColor(textColor);
        textPaint.setTextAlign(Paint.Align.RIGHT);
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        float baseline = bottomBarShown ? -metrics.ascent
                : (context.height - metrics.ascent - metrics.descent) / 2f;
        context.canvas.drawText(String.valueOf(info.pageIndex + 1), context.width - marginRight, baseline, textPaint);
    }
}
