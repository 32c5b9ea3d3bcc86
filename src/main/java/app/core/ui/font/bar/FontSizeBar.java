/*
 * Draws a font-size slider for TickBarBase: a rounded background bar, evenly spaced tick lines
 * with labels above, and a rounded thumb showing the current tick's label. All geometry comes from
 * the root view's size and padding. The bar rests on the bottom content edge, ticks run from
 * paddingLeft + barLineMargin to width - paddingRight - barLineMargin, and labels sit at the top
 * padding. Sizes and colours are read from resources when the object is built, so AppHelper's
 * application must already exist.
 */
package app.core.ui.font.bar;

import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;

import com.example.novelaarmerge.R;

import app.novel.util2.AppHelper;

/**
 * 刻度均匀的字号设置BAR，滑块上显示当前刻度的文字。
 */
public final class FontSizeBar extends TickBarBase {
    /**
     * Each dimension is read in whole pixels by getDimensionPixelSize and kept as a float for the
     * drawing maths.
     */
    public float barCornerRadius =
            AppHelper.getApplication().getResources().getDimensionPixelSize(R.dimen.font_setting_default_bar_bg_corner);
    public float barLineHeight =
            AppHelper.getApplication().getResources().getDimensionPixelSize(R.dimen.font_setting_default_bar_line_height);
    public float barLineWidth =
            AppHelper.getApplication().getResources().getDimensionPixelSize(R.dimen.font_setting_default_bar_line_width);
    public float barLineMargin = /*刻度左右两边的空隙。*/
            AppHelper.getApplication().getResources().getDimensionPixelSize(R.dimen.font_setting_default_bar_line_margin);
    public float thumbWidth =
            AppHelper.getApplication().getResources().getDimensionPixelSize(R.dimen.font_setting_default_thumb_width);
    public float thumbHeight =
            AppHelper.getApplication().getResources().getDimensionPixelSize(R.dimen.font_setting_default_thumb_height);
    public float thumbCornerRadius =
            AppHelper.getApplication().getResources().getDimensionPixelSize(R.dimen.font_setting_default_thumb_corner);

    public int thumbTextColor = AppHelper.getApplication().getResources().getColor(R.color.GC1);
    /**
     * setTextSize takes this as a pixel size, so it does not scale with screen density.
     */
    public double thumbTextSize = 36.5D;
    public Paint tickPaint = new Paint();
    public Paint thumbTextPaint = new Paint();

    @Override
    public void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);
        // Keeps the colour already held when the bundle has no thumb_text_color entry.
        thumbTextColor = savedInstanceState.getInt("thumb_text_color", thumbTextColor);
    }

    /**
     * XML attributes are ignored; sizes and colours come only from the field initialisers and
     * restoreState.
     */
    @Override
    public void applyAttributes(TypedArray attributes) {
    }

    @Override
    public void drawBar(Canvas canvas) {
        // getBarStartX adds barLineMargin, so subtracting it starts the rectangle at paddingLeft.
        // The rectangle spans the full content width, reaching barLineMargin past the first and
        // last tick, and is barBgHeight tall around getCenterY.
        RectF barRect = new RectF(this.getBarStartX() - barLineMargin, this.getCenterY() - this.barBgHeight / 2.0F,
                this.getBarStartX() - barLineMargin + this.rootFlag.getWidth() - this.rootFlag.getPaddingLeft() - this.rootFlag.getPaddingRight(),
                this.getCenterY() + this.barBgHeight / 2.0F);

        this.thumbPaint.setColor(this.adbFlag);
        this.thumbPaint.setAntiAlias(true);
        canvas.drawRoundRect(barRect, this.barCornerRadius, this.barCornerRadius, this.thumbPaint);
    }

    @Override
    public void drawThumb(float centerX, float centerY, boolean pressed, Canvas canvas) {
        float left = centerX - this.thumbWidth / 2.0F;
        float top = centerY - this.thumbHeight / 2.0F;
        float right = centerX + this.thumbWidth / 2.0F;
        float bottom = centerY + this.thumbHeight / 2.0F;
        RectF thumbRect = new RectF(left, top, right, bottom);
        this.linePaint.setColor(this.thumbColorNormal);
        this.linePaint.setAntiAlias(true);
        this.barPaint.setColor(extras);
        this.barPaint.setAntiAlias(true);
        thumbTextPaint.setColor(thumbTextColor);
        thumbTextPaint.setTypeface(Typeface.DEFAULT_BOLD); // font bold
        thumbTextPaint.setTextSize((float) thumbTextSize);
        thumbTextPaint.setAntiAlias(true);

        // A software layer lets setShadowLayer draw a soft shadow in colour dividingLine around
        // the rounded thumb.
        if (this.showShadow) {
            this.rootFlag.setLayerType(View.LAYER_TYPE_SOFTWARE, this.linePaint);
            this.rootFlag.setLayerType(View.LAYER_TYPE_SOFTWARE, this.barPaint);
            this.linePaint.setShadowLayer(3.33F, 0F, 0.67F, this.dividingLine);
            this.barPaint.setShadowLayer(3.33F, 0F, 0.67F, this.dividingLine);
        }

        // The pressed thumb uses barPaint in colour extras; otherwise linePaint in
        // thumbColorNormal.
        if (pressed)
            canvas.drawRoundRect(thumbRect, this.thumbCornerRadius, this.thumbCornerRadius, this.barPaint);
        else {
            canvas.drawRoundRect(thumbRect, this.thumbCornerRadius, this.thumbCornerRadius, this.linePaint);
        }

        // No label is drawn when tickTexts is empty or currentIndex is past its end. The baseline
        // centres the glyph box: with ascent -30 and descent 8 it lands at centerY + 11.
        if (this.tickTexts.length != 0 && this.currentIndex < this.tickTexts.length) {
            String currentText = this.tickTexts[this.currentIndex];
            Paint.FontMetrics currentFm = thumbTextPaint.getFontMetrics();
            canvas.drawText(currentText, centerX - this.thumbTextPaint.measureText(currentText) / 2.0F,
                    centerY - (currentFm.descent + currentFm.ascent) / 2.0F, this.thumbTextPaint);
        }
    }

    @Override
    public float getThumbHalfWidth() {
        return this.thumbWidth / 2.0F;
    }

    @Override
    public float getThumbHalfHeight() {
        return this.thumbHeight / 2.0F;
    }

    /**
     * Content width between the paddings, margins included; tick positions subtract two
     * barLineMargin from it.
     */
    public float getBarWidth() {
        return this.rootFlag.getWidth() - this.rootFlag.getPaddingLeft() - this.rootFlag.getPaddingRight();
    }

    @Override
    public int getTickCount() {
        return 0;
    }

    @Override
    public float getTickSpacing() {
        // Example: width 1000, both paddings 20, barLineMargin 30 and tickCount 5 give (1000 - 40
        // - 60) / 4 = 225, so ticks fall at 50, 275, 500, 725 and 950.
        return (this.rootFlag.getWidth() - this.rootFlag.getPaddingLeft() - this.rootFlag.getPaddingRight() - this.barLineMargin * 2) / (this.tickCount - 1);
    }

    @Override
    public int getThumbColor() {
        return 0;
    }

    @Override
    public float getBarStartX() {
        return this.rootFlag.getPaddingLeft() + this.barLineMargin;
    }

    /**
     * The bar rests on the bottom content edge, and its centre sits half barBgHeight above that
     * edge.
     */
    @Override
    public float getCenterY() {
        return this.rootFlag.getHeight() - this.rootFlag.getPaddingBottom() - this.barBgHeight / 2.0F;
    }

    @Override
    public float snapToTick(float x, float barStartX, float barEndX) {
        // Anything more than barLineMargin outside the bar returns 0F. With barStartX 50 and
        // margin 30, x 35 snaps to 50 and x 10 gives 0.
        if (x >= barStartX && x <= barEndX) {
            return x;
        } else if (x >= barStartX - this.barLineMargin && x <= barStartX) { // 移动到范围之外就回归端点，不能再移动。
            return barStartX;
        } else {
            return x >= barEndX && x <= barEndX + this.barLineMargin ? barEndX : 0F;
        }
    }

    @Override
    public void drawTicks(int index, Canvas canvas) {
        this.tickPaint.setColor(adLayout);
        this.tickPaint.setStrokeWidth(this.barLineWidth);
        this.tickPaint.setAntiAlias(true);
        this.textPaint.setColor(this.textColor);
        this.textPaint.setTextSize(this.textSize);
        this.textPaint.setAntiAlias(true);

        for (index = 0; index < this.tickCount; ++index) {
            float x = this.getBarStartX() + (this.getBarWidth() - this.barLineMargin * 2F) / (this.tickCount - 1) * index;
            float startY = this.getCenterY() - this.barLineHeight / 2.0F;
            float stopY = this.getCenterY() + this.barLineHeight / 2.0F;

            canvas.drawLine(x, startY, x, stopY, this.tickPaint);
            String currentText;
            if (this.tickTexts.length != 0 && index < this.tickTexts.length) {
                currentText = this.tickTexts[index];
                Paint.FontMetrics currentFm = this.textPaint.getFontMetrics();
                // Baseline paddingTop minus the negative ascent puts the top of each label at the
                // top padding edge.
                canvas.drawText(currentText, x - this.textPaint.measureText(currentText) / 2.0F,
                        (float) this.rootFlag.getPaddingTop() - currentFm.ascent, this.textPaint);
            }
        }

    }
}
