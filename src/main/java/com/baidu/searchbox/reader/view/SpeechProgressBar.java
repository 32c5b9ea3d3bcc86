/*
 * Draws a subclass's mark lines over the bar, coloring each one by whether it lies behind the
 * thumb.
 */
package com.baidu.searchbox.reader.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

public class SpeechProgressBar extends StickyProgressBar {
    @Override
    public void onDrawMarks(Canvas canvas) {
        // Marks use a thin stroke, not the bar's stroke width, which onDraw set to the view
        // height.
        this.paint.setStrokeWidth(3.0f);
        int i = 0;
        while (i < this.levelCount) {
            // each mark line occupies four consecutive coordinates: startX, startY, endX, endY
            float startX = this.nodePositions[i * 4];
            float startY = this.nodePositions[i * 4 + 1];
            float endX = this.nodePositions[i * 4 + 2];
            float endY = this.nodePositions[i * 4 + 3];
            // thumbX holds the fill end recorded by the last SlideProgressBar.onDraw, so marks
            // ending left of it get reachedColor and the rest get unreachedColor.
            this.paint.setColor(endX < getThumbX() ? this.reachedColor : this.unreachedColor);
            canvas.drawLine(startX, startY, endX, endY, this.paint);
            i++;
        }
    }

    public SpeechProgressBar(Context context) {
        this(context, null);
    }

    public SpeechProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SpeechProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
