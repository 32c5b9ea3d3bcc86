/*
 * Drawable that paints one string centred in its bounds, using a font loaded from assets through
 * TypefaceLoader. The setters ignore empty or zero values and redraw only on an actual change.
 * Nothing is drawn until both a font path and text are set, and the text size is recomputed on
 * each draw.
 */
package app.text.typeface;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.text.TextUtils;

/**
 * @order 文字Drawable
 */
public class TextDrawable extends Drawable {
    public float baseline;
    public float centerX;
    public String fontPath;
    public String text;
    public int textColor = Color.BLACK;
    public Context context;
    public TextPaint paint;
    public Rect textBounds;

    public TextDrawable(Context context) {
        this.context = context;
        paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setUnderlineText(false);
        paint.setColor(textColor);
        paint.setAntiAlias(true);
        textBounds = new Rect();
        if (!TextUtils.isEmpty(fontPath)) {
            paint.setTypeface(TypefaceLoader.loadTypeface(this.context, fontPath));
        }
    }

    public void setFontPath(String path) {
        if (TextUtils.isEmpty(path)) return;
        if (!TextUtils.equals(path, this.fontPath)) {
            this.fontPath = path;
            paint.setTypeface(TypefaceLoader.loadTypeface(context, fontPath));
            invalidateSelf();
        }
    }

    public void setTextColor(int color) {
        // Colour 0 (fully transparent black) counts as no value and is ignored.
        if (color == 0) return;
        if (color != textColor) {
            this.textColor = color;
            paint.setColor(textColor);
            invalidateSelf();
        }
    }

    public void setText(String text) {
        if (TextUtils.isEmpty(text)) return;
        if (!TextUtils.equals(text, this.text)) {
            this.text = text;
            invalidateSelf();
        }
    }

    @Override
    public void draw(Canvas canvas) {
        // Ignore draw request if we are not supposed to draw
        if (TextUtils.isEmpty(fontPath)) return;
        // Draw texts
        if (!TextUtils.isEmpty(text)) {
            // Draw text in the bounds

            Rect drawableBounds = getBounds();
            // Only a rect with both sides zero is skipped; zero width with some height still
            // draws, at size 0.
            if (drawableBounds.width() == 0 && drawableBounds.height() == 0)
                return;
            centerX = drawableBounds.exactCenterX();
            // We adjust the text size so it fits nicely in the view
            Rect tb = this.textBounds;
            int boundsW = drawableBounds.width();
            int boundsH = drawableBounds.height();

            // Text size in pixels equals the shorter side, e.g. 120x80 bounds give size 80.
            int size = Math.min(boundsH, boundsW);
            paint.setTextSize(size);

            paint.getTextBounds(text, 0, text.length(), tb);
            // Centres the glyph box within a square of height size measured from the top. For
            // example, top 0, size 80 and text bounds -60..10 (height 70) give a baseline of
            // 0+5+70-10=65, so glyphs span 5..75. If the bounds are taller than wide, the text
            // sits near the top.
            baseline = drawableBounds.top + (size - tb.height()) / 2.0f + tb.height() - tb.bottom;

            canvas.drawText(text, centerX, baseline, paint);
        }
    }

    @Override
    public int getOpacity() {
        int alpha = paint.getAlpha();
        // Alpha 0 maps to TRANSPARENT, 1 to 254 to TRANSLUCENT, and 255 to OPAQUE.
        return alpha <= 0 ? PixelFormat.TRANSPARENT : (alpha > 0 && alpha < 255) ? PixelFormat.TRANSLUCENT : PixelFormat.OPAQUE;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        // Unlike setAlpha, this does not call invalidateSelf, so the filter shows on the next
        // redraw.
        paint.setColorFilter(cf);
    }
}
