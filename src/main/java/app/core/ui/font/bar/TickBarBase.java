/*
 * Holds the shared state of a tick-based slider bar (paints, colors, tick labels, tick count and
 * selected index) and declares the drawing, measuring and snapping steps a subclass must supply.
 * restoreState refills that state from a Bundle.
 */
package app.core.ui.font.bar;

import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;

public abstract class TickBarBase {
    public int thumbColorNormal;
    public int extras;
    public boolean showShadow;
    public float barBgHeight;
    public int dividingLine;
    public int currentIndex;
    public Paint barPaint = new Paint();
    public int adLayout;
    public Paint textPaint = new Paint();
    public Paint linePaint = new Paint();
    public Paint thumbPaint = new Paint();
    /**
     * Four default labels, matching the default tickCount of 4; restoreState can replace either
     * one independently, so their lengths may then differ.
     */
    public String[] tickTexts = {"小", "中", "大", "特大"};
    public View rootFlag;
    public int adbFlag;
    public int textSize;
    public int textColor;
    public int tickCount = 4;

    /**
     * Stores the index with no range check against tickCount and no redraw.
     */
    public void setCurrentIndex(int index) {
        currentIndex = index;
    }

    public abstract void applyAttributes(TypedArray typedArray);

    public abstract int getTickCount();

    public abstract void drawBar(Canvas canvas);

    public abstract void drawThumb(float centerX, float centerY, boolean pressed, Canvas canvas);

    public abstract void drawTicks(int index, Canvas canvas);

    public abstract float snapToTick(float x, float barStartX, float barEndX);

    public abstract int getThumbColor();

    public abstract float getBarWidth();

    public abstract float getThumbHalfHeight();

    public abstract float getCenterY();

    public abstract float getTickSpacing();

    public abstract float getThumbHalfWidth();

    public abstract float getBarStartX();

    /**
     * Each getter falls back to the field's present value, so a Bundle lacking some keys leaves
     * those settings unchanged; a null bundle throws on the first call.
     */
    public void restoreState(Bundle bundle) {

        tickCount = bundle.getInt("tick_count", tickCount);
        String[] texts = bundle.getStringArray("text_array");
        // A missing array keeps the current labels instead of setting the field to null.
        if (texts != null) tickTexts = texts;
        barBgHeight = bundle.getFloat("bar_bg_height", barBgHeight);
        // Keys don't match field names: bar_bg_color fills adbFlag, bar_line_color fills adLayout,
        // thumb_color_pressed fills extras and shadow_color fills dividingLine.
        adbFlag = bundle.getInt("bar_bg_color", adbFlag);
        adLayout = bundle.getInt("bar_line_color", adLayout);
        textSize = bundle.getInt("text_size", textSize);
        textColor = bundle.getInt("text_color", textColor);
        thumbColorNormal = bundle.getInt("thumb_color_normal", thumbColorNormal);
        extras = bundle.getInt("thumb_color_pressed", extras);
        showShadow = bundle.getBoolean("show_shadow", showShadow);
        dividingLine = bundle.getInt("shadow_color", dividingLine);
        currentIndex = bundle.getInt("current_index", currentIndex);
    }
}
