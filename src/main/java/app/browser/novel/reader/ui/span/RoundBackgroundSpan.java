package app.browser.novel.reader.ui.span;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;
import android.text.style.ReplacementSpan;

/**
 * Draws the spanned text (the minutes or seconds of the listening countdown) on a filled rounded
 * rectangle with a one pixel border. The text size is given in dp and scaled by the paint's
 * density; the corner radius is in pixels and is also the horizontal padding on each side.
 */
public class RoundBackgroundSpan extends ReplacementSpan {
    public final int backgroundColor;
    public final int radius;
    public final int textSize;
    public final int strokeColor;
    public final int textColor;

    public RoundBackgroundSpan(int backgroundColor, int radius, int textSize, int strokeColor, int textColor) {
        this.backgroundColor = backgroundColor;
        this.radius = radius;
        this.textSize = textSize;
        this.strokeColor = strokeColor;
        this.textColor = textColor;
    }

    /** A copy of the layout's paint at this span's size, so the layout's paint is left as it was. */
    public final TextPaint createTextPaint(Paint basePaint) {
        TextPaint tp = new TextPaint(basePaint);
        if (basePaint instanceof TextPaint) {
            tp.density = ((TextPaint) basePaint).density;
        }
        tp.setTextSize(textSize * tp.density);
        return tp;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        TextPaint tp = createTextPaint(paint);
        return (int) tp.measureText(text, start, end) + radius * 2;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end,
                     float x, int top, int baseline, int bottom, Paint paint) {
        TextPaint tp = createTextPaint(paint);
        int textW = (int) tp.measureText(text, start, end);
        RectF rect = new RectF(x, top + 1, x + textW + radius * 2, bottom - 1);

        tp.setStyle(Paint.Style.FILL);
        tp.setColor(backgroundColor);
        canvas.drawRoundRect(rect, radius, radius, tp);

        tp.setStyle(Paint.Style.STROKE);
        tp.setStrokeWidth(1F);
        tp.setColor(strokeColor);
        canvas.drawRoundRect(rect, radius, radius, tp);

        tp.setStyle(Paint.Style.FILL);
        tp.setColor(textColor);
        // Centred on the line's baseline like the text around it.
        canvas.drawText(text, start, end, x + radius, baseline, tp);
    }
}
