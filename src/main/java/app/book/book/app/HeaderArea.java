package app.book.book.app;

import android.graphics.Paint;

import app.book.core.book.book.PagePaintInfo;
import app.reader.view.PageDrawContext;
import engine.core.widget.panel.OverlayPainter;

/**
 * The strip above the page text: the chapter name, drawn at the left margin.
 */
public class HeaderArea extends OverlayPainter {
    public int marginLeft;
    public int textColor = 0xff999999;

    public HeaderArea(int height, int marginLeft) {
        super(height);
        this.marginLeft = marginLeft;
        textPaint.setTextSize(height * 0.5f);
    }

    public void paint(PageDrawContext context, PagePaintInfo info) {
        if (context == null || context.canvas == null) {
            return;
        }
        context.canvas.drawColor(0, android.graphics.PorterDuff.Mode.CLEAR);
        if (info == null || !info.hasContent()) {
            return;
        }
        textPaint.setColor(textColor);
        textPaint.setTextAlign(Paint.Align.LEFT);
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        float baseline = (context.height - metrics.ascent - metrics.descent) / 2f;
        context.canvas.drawText(info.getChapterName(), marginLeft, baseline, textPaint);
    }
}
