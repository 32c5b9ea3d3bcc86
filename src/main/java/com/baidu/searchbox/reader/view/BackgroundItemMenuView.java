/*
 * Draws a 6-pixel ring in the stored color around the view's edge, but only while the view is
 * selected. setColor only stores the color, which is read at the next draw.
 */
package com.baidu.searchbox.reader.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class BackgroundItemMenuView extends View {

    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public int color;

    public BackgroundItemMenuView(Context context) {
        super(context);
    }

    public BackgroundItemMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BackgroundItemMenuView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setColor(int color){
        this.color = color;

    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isSelected()){
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(color);
            paint.setStrokeWidth(6);
            // The stroke straddles the circle path, so pulling the radius in by half the stroke
            // width keeps the ring inside the bounds. For example, a width of 60 gives a radius of
            // 27, which puts the ring's outer edge at 30.
            canvas.drawCircle(getWidth()/2f, getHeight()/2f, getWidth()/2f - 3, paint);
        }
    }
}
