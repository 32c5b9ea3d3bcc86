/*
 * Draws a run of text as a pill, a rounded rectangle in the background color with the text inside
 * in its own color. getSize and draw measure the text the same way, so the width reserved in
 * layout matches the drawn pill. Both use createTextPaint, which copies the incoming paint and
 * applies this span's text size, scaled by density when asked.
 */
package app.reader.span;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;
import android.text.style.ReplacementSpan;

public class RoundRectTextSpan extends ReplacementSpan
{
    public int textSize;
    public int horizontalPadding;
    public int cornerRadius;
    public int textColor;
    public int backgroundColor;
    public boolean scaleWithDensity;

    public RoundRectTextSpan(int size, int padding, int radius, int textColor, int bgColor)
    {
        // A textSize of -1 means the paint's own size is kept; passing -1 as size keeps that
        // behavior.
        this.textSize = -1;
        this.scaleWithDensity = true;
        this.textSize = size;
        this.horizontalPadding = padding;
        this.cornerRadius = radius;
        this.textColor = textColor;
        this.backgroundColor = bgColor;
    }

    public final TextPaint createTextPaint(Paint basePaint)
    {
        TextPaint tp = new TextPaint(basePaint);
        if (basePaint instanceof TextPaint)
        {
            // Carries the source density over, so the scaling below uses it; a plain Paint leaves
            // the copy at its default density.
            tp.density = ((TextPaint) basePaint).density;
        }
        if (this.textSize != -1)
        {
            float size = (float) this.textSize;
            if (this.scaleWithDensity)
            {
                // For example, a size of 12 at density 2 gives a 24-pixel text size.
                size *= tp.density;
            }
            tp.setTextSize(size);
        }
        return tp;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end,
                     float x, int top, int baseline, int bottom, Paint paint)
    {
        TextPaint tp = createTextPaint(paint);
        int originalColor = tp.getColor();

        int textW = (int) tp.measureText(text, start, end);
        float pillLeft = x;
        // With text 40 pixels wide and padding 8, the pill spans x to x + 56 and the text starts
        // at x + 8.
        float pillRight = x + textW + this.horizontalPadding * 2;
        // Inset by one pixel at top and bottom so adjacent lines' pills do not touch.
        RectF rect = new RectF(pillLeft, top + 1, pillRight, bottom - 1);

        tp.setColor(this.backgroundColor);
        canvas.drawRoundRect(rect, (float) this.cornerRadius, (float) this.cornerRadius, tp);

        tp.setColor(this.textColor);
        float textX = pillLeft + this.horizontalPadding;
        canvas.drawText(text, start, end, textX, baseline, tp);

        tp.setColor(originalColor);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm)
    {
        TextPaint tp = createTextPaint(paint);
        int textW = (int) tp.measureText(text, start, end);
        // The font metrics are left untouched, so the line height comes from the paint as usual.
        return textW + this.horizontalPadding * 2;
    }
}
