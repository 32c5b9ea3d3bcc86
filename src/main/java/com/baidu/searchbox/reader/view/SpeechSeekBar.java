/*
 * Replaces the SeekBar's look with a row of dots, one for each step from 0 to the max, joined by
 * short lines. A speed label sits under each dot and a thumb bitmap is centered on the dot at
 * getProgress(). Positions come from the canvas width, paddingStart and startOffset, and the
 * selected label is drawn larger in another color. The SeekBar's own drawing runs after this.
 */
package com.baidu.searchbox.reader.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.SeekBar;

import java.util.ArrayList;
import java.util.Arrays;

import app.browser.model.ReaderHelper;

public class SpeechSeekBar extends SeekBar {
    private static final float INTERVAL_SIZE = 0.85f;
    private static final float RADIUS = 1.7f;
    public Paint paint;
    /**
     * The vertical center of the dots, which also serves as the half size of the thumb square.
     */
    public int centerY;
    public ArrayList<String> labels;
    public int paddingStart;
    /**
     * Read once from getMax() in the constructor. labels must hold at least segmentCount+1
     * entries, because onDraw reads one label per dot.
     */
    public int segmentCount;
    public int dotRadius;
    public int gapSize;
    public Bitmap thumbBitmap;
    public int largeTextSize;
    public int smallTextSize;
    public int textBaselineOffset;
    public boolean nightMode = false;
    public int startOffset = 0;

    public SpeechSeekBar(Context context) {
        this(context, null);
    }

    public SpeechSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SpeechSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.labels = new ArrayList<>(Arrays.asList("0.5x", "0.75x", "1x", "1.25x", "1.5x", "1.75x", "2x"));
        this.smallTextSize = ReaderHelper.dpToPx(context, 8.7f);
        this.largeTextSize = ReaderHelper.dpToPx(context, 10.5f);
        this.textBaselineOffset = ReaderHelper.dpToPx(context, 4.0f);
        this.centerY = ReaderHelper.dpToPx(context, 16.5f);
        this.dotRadius = ReaderHelper.dpToPx(context, RADIUS);
        this.gapSize = ReaderHelper.dpToPx(context, INTERVAL_SIZE);
        this.paddingStart = ReaderHelper.dpToPx(context, 16.5f);
        this.segmentCount = getMax();
        this.paint = new Paint();
        this.paint.setTextAlign(Paint.Align.LEFT);
        this.paint = new Paint(1);
        this.paint.setAntiAlias(true);
        this.paint.setDither(true);
        this.paint.setStrokeWidth(5.0f);
        this.paint.setTextSize((float) this.smallTextSize);
        // nightMode is still false at this point, so the day color applies until updatePaintColor
        // runs during onDraw.
        this.paint.setColor(this.nightMode ? -1118482 : -13421773);
    }

    public final void updatePaintColor() {
        this.paint.setColor(this.nightMode ? -1118482 : -13421773);
    }

    @Override
    public void onDraw(Canvas canvas) {
        int selected;
        if (canvas != null) {
            float cy = (float) this.centerY;
            int len = canvas.getWidth();
            // All operands are ints, so the division truncates. Example: width 400, paddingStart
            // 50, startOffset 0, 6 segments, dotRadius 5 and gapSize 3 give 300/6 - 6 - 10 = 34,
            // the length of each connecting line.
            float gap = (len - (this.paddingStart * 2) - this.startOffset) / this.segmentCount - (this.gapSize * 2) - (this.dotRadius * 2);
            float lx = 0.0f;
            float x = 0.0f;
            for (int index = 0; index <= this.segmentCount; index++) {
                if (index == 0) {
                    x = (float) (this.paddingStart + this.startOffset);
                } else {
                    // Each step adds one dot diameter, two gaps and one line, 16 + 34 = 50 in the
                    // example, so the dots fall at 50, 100, ..., 350.
                    x = x + ((this.dotRadius + this.gapSize) * 2) + gap;
                }
                if (index == getProgress()) {
                    lx = x;
                }
                canvas.drawCircle(x, cy, (float) this.dotRadius, this.paint);
                this.paint.setTextSize((float) (index == getProgress() ? this.largeTextSize : this.smallTextSize));
                String lb = this.labels.get(index);
                int len2 = TextUtils.isEmpty(lb) ? 0 : (int) (0.5d + ((double) this.paint.measureText(lb)));
                if (index == getProgress()) {
                    selected = 1;
                } else {
                    selected = 0;
                }
                this.paint.setColor(selected != 0 ? this.nightMode ? -13421773 : -10066330 : this.nightMode ? -6710887 : 1291845631);
                if (index == getProgress()) {
                    len = this.largeTextSize;
                } else {
                    len = this.smallTextSize;
                }
                // Labels sit below the dots: the baseline is twice centerY plus the text size,
                // raised by textBaselineOffset.
                float ty = ((2.0f * cy) + ((float) len)) - ((float) this.textBaselineOffset);
                // The first label starts at its dot, the last ends at its dot, and the others are
                // centered on theirs, so the end labels don't extend past the outer dots.
                if (index == 0) {
                    canvas.drawText(this.labels.get(index), x, ty, this.paint);
                } else if (index == this.segmentCount) {
                    canvas.drawText(this.labels.get(index), x - ((float) len2), ty, this.paint);
                } else {
                    canvas.drawText(this.labels.get(index), x - ((float) (len2 >> 1)), ty, this.paint);
                }
                // Restores the dot color after the label color, so the line below and the next dot
                // use it.
                updatePaintColor();
                // No line is drawn after index 6, the last of the seven labels.
                if (index < 6) {
                    canvas.drawLine(x + ((float) this.dotRadius) + ((float) this.gapSize), cy, x + ((float) this.dotRadius) + ((float) this.gapSize) + gap, cy, this.paint);
                }
            }
            // The thumb fills a square of side 2*centerY around the selected dot. If getProgress()
            // matches no dot index, lx stays 0 and the thumb is centered on the left edge.
            canvas.drawBitmap(this.thumbBitmap, (Rect) null, new Rect(((int) lx) - this.centerY, ((int) cy) - this.centerY, ((int) lx) + this.centerY, ((int) cy) + this.centerY), this.paint);
        }
        super.onDraw(canvas);
    }
}
