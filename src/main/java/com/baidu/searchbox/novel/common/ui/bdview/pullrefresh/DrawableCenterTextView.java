/*
 * A TextView that can paint a rounded, colored background with a separate pressed color, a thin
 * stroke and a line along one edge. It then shifts the text and its one compound drawable so they
 * sit centered together. Touch events set the pressed flag, and onDraw reads that flag to pick the
 * second color of colorPair instead of the first. A color may be a String, parsed by
 * Color.parseColor, or an Integer, passed to NovelUtils.getColor; any other type leaves the
 * earlier color in place. onDraw measures only the first compound drawable against the text's
 * width or height to work out the shift.
 */
package com.baidu.searchbox.novel.common.ui.bdview.pullrefresh;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.TextView;

import app.novel.reader.util.DisplayUtils;
import app.novel.reader.util.NovelUtils;
import app.novel.reader.util.ViewMetricsUtil;

public class DrawableCenterTextView extends TextView {

    /**
     * first is the normal background color and second the pressed one; a null pair turns off the
     * background, the edge line and press tracking.
     */
    public Pair<Object, Object> colorPair;

    public boolean pressed;

    /**
     * Must be true, with colorPair set, before the background, stroke, edge line or pressed color
     * are drawn.
     */
    public boolean stateEnabled;

    public GradientDrawable backgroundDrawable = new GradientDrawable();

    /**
     * Negative means onDraw falls back to a 4 pixel radius, and setCornerRadius can set it back to
     * negative.
     */
    public float cornerRadius = -1;

    public Paint shadowPaint = null;

    /**
     * Fraction of the view width that the background covers, centered; read only when
     * useWidthRatio is true.
     */
    public float widthRatio = 0;
    public Object strokeColor;

    /**
     * Draws a 0.5 dp line in lineColor on the side picked by lineSide; any other lineSide value
     * gives a diagonal from the top-left to the bottom-right corner.
     */
    public boolean hasLine;
    // 0 左边线, 1 上边线, 2 右边线, 3 下边线
    public int lineSide;
    public Object lineColor;
    public boolean useWidthRatio;
    /**
     * When true, the background gets a 0.5 dp stroke in strokeColor, given as a String or an
     * Integer like the other colors.
     */
    public boolean hasStroke;

    public DrawableCenterTextView(Context context) {
        this(context, null);
    }

    public DrawableCenterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        new Path();
    }
    /**
     * 在 drawableLeft(0) / drawableTop(1) / drawableRight(2) / drawableBottom(3) 位置设置图片，
     * 宽高不大于 0 时使用图片的固有尺寸
     */
    public void setDrawableAt(Drawable drawable, int position, int width, int height) {
        if(drawable == null){
            return;
        }
        if(!(position > -1 && position <=3)){
            return;
        }
        // If either size is not positive, both sizes come from the drawable, so a width of 30 with
        // a height of 0 still uses the intrinsic width.
        if(width <= 0 || height <=0){
            width = drawable.getIntrinsicWidth();
            height = drawable.getIntrinsicHeight();

        }
        drawable.setBounds(0,0,width,height);
        // Each case passes null for the other three sides, so a new drawable replaces any earlier
        // one on every side.
        switch (position){
            case 0:
                this.setCompoundDrawables(drawable,null,null,null);
                break;
            case 2:
                this.setCompoundDrawables(null,null,drawable,null);
                break;
            case 1:
                this.setCompoundDrawables(null,drawable,null,null);
                break;
            case 3:
                this.setCompoundDrawables(null,null,null,drawable);
                break;
        }
    }

    public void setCornerRadius(int radius){
        this.cornerRadius  = radius;
    }

    /**
     * Repaints only when the value changes, and it has no effect unless useWidthRatio is also set.
     */
    public void setWidthRatio(float width) {
        if(this.widthRatio != width){
            this.widthRatio = width;
            postInvalidate();
        }
    }
    /**
     * Does not repaint by itself.
     */
    public void setUseWidthRatio(boolean isUse){
        this.useWidthRatio = isUse;
    }

    /**
     * Does not call TextView's version, so no text shadow is set; it pads the view and stores the
     * shadow on shadowPaint.
     */
    @Override
    public void setShadowLayer(float radius, float dx, float dy, int color) {
        if (shadowPaint == null) {
            shadowPaint = new Paint();
            shadowPaint.setColor(Color.TRANSPARENT);
            shadowPaint.setStyle(Paint.Style.STROKE);
            shadowPaint.setAntiAlias(true);
            shadowPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        }
        // Each padding is the radius plus the offset on its axis, rounded, with negatives clamped
        // to 0: radius 4, dx 2, dy -6 gives left and right 6, and top and bottom 0.
        RectF rect = new RectF(radius, radius, radius, radius); // 只关心边距，所以随便初始化长宽
        rect.offset(dx, dy); // 偏移，正负号关系到阴影的方向
        int l = (int)(rect.left < 0 ? 0 : rect.left + 0.5f);
        int r = (int) (rect.right < 0 ? 0 : rect.right + 0.5f);
        int t = (int) (rect.top < 0 ? 0 : rect.top + 0.5f);
        int b = (int) (rect.bottom < 0 ? 0 : rect.bottom + 0.5f);
        // This replaces any padding set earlier, and the new padding also narrows the area onDraw
        // centers the content in.
        setPadding(l, t, r, b); // 设置 padding 防止阴影被裁切
        shadowPaint.setShadowLayer(radius, dx, dy, color);
    }


    public final boolean isStateActive() {
        return stateEnabled && colorPair != null;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (isStateActive()) { // 有背景色时先绘制背景
            if (cornerRadius >= 0) {
                backgroundDrawable.setCornerRadius(cornerRadius);
            } else {
                backgroundDrawable.setCornerRadius(4.0F);
            }

            if(hasStroke){
                getContext();
                int pixel = DisplayUtils.dpToPx(0.5f);
                if(strokeColor instanceof String){
                    backgroundDrawable.setStroke(pixel,Color.parseColor(strokeColor.toString()));
                }else if(strokeColor instanceof Integer){
                    backgroundDrawable.setStroke(pixel,NovelUtils.getColor(Integer.valueOf(strokeColor.toString())));
                }
            }
            Object color;
            // The pressed flag, set by onTouchEvent, picks colorPair.second; otherwise
            // colorPair.first is used.
            if (this.pressed) {
                color = colorPair.second;
                if (color instanceof String) {
                    backgroundDrawable.setColor(Color.parseColor(color.toString()));
                } else if (color instanceof Integer) {
                    backgroundDrawable.setColor(NovelUtils.getColor(Integer.valueOf(color.toString())));
                }
            }else {
                color = colorPair.first;
                if (color instanceof String) {
                    backgroundDrawable.setColor(Color.parseColor(color.toString()));
                } else if (color instanceof Integer) {
                    backgroundDrawable.setColor(NovelUtils.getColor(Integer.valueOf(color.toString())));
                }
            }

            canvas.save();

            if(useWidthRatio){
                if(backgroundDrawable != null) {
                    int[] size = {this.getWidth(),this.getHeight()};
                    if(useWidthRatio) {
                        size[0] = (int) (this.getWidth() * this.widthRatio);
                        size[1] = this.getHeight();
                    }
                    // The bounds are centered on the view's horizontal middle: a width of 200 with
                    // ratio 0.5 gives size 100, center 100, left 50 and right 150.
                    int center = this.getWidth() / 2;
                    int left = center - size[0] / 2;
                    int right = size[0] / 2 + center;
                    backgroundDrawable.setBounds(left, 0, right, this.getHeight());

                }
            }else{
                backgroundDrawable.setBounds(0, 0, getWidth(), getHeight());

            }
            backgroundDrawable.draw(canvas);
            if (this.hasLine) {
                // The line runs from (stopX, stopY) to (startX, startY), which begin at the
                // top-left and bottom-right corners; each case moves one end, so 0 gives the left
                // edge, 1 the top, 2 the right and 3 the bottom.
                float stopX = 0;
                float stopY = 0;
                float startX = this.getWidth();
                float startY = this.getHeight();
                Paint paint = new Paint();
                getContext();
                paint.setStrokeWidth(DisplayUtils.dpToPx(0.5f));

                if (this.lineColor instanceof String) {
                    paint.setColor(Color.parseColor(lineColor.toString()));
                } else if (this.lineColor instanceof Integer) {
                    paint.setColor(NovelUtils.getColor(Integer.valueOf(lineColor.toString())));
                }
                switch (this.lineSide) {
                    case 0:
                        stopX = 0;
                        stopY = 0;
                        startX = 0;
                        break;
                    case 1:
                        stopX = 0;
                        stopY = 0;
                        startY = 0;
                        break;
                    case 2:
                        stopX = this.getWidth();
                        stopY = 0;
                        break;
                    case 3:
                        stopX = 0;
                        stopY = this.getHeight();
                        break;
                    default:
                        stopX = 0;
                        stopY = 0;
                }
                canvas.drawLine(stopX, stopY, startX, startY, paint);
            }
            canvas.restore();
        }
        Drawable drawable = null;
        int type = -1;

        // getCompoundDrawables returns left, top, right and bottom in that order, so the index
        // matches setDrawableAt's positions and the first non-null drawable wins.
        Drawable[] drawables = this.getCompoundDrawables();
        if (drawables != null) {
            for (int i = 0; i < drawables.length; i++) {
                if (drawables[i] != null) {
                    drawable = drawables[i];
                    type = i;
                    break;
                }
            }
        }
        int textWidth = ViewMetricsUtil.getTextWidth(this);
        int textHeight = ViewMetricsUtil.getTextHeight(this);
        int drawWidth = 0;
        int drawHeight = 0;
        int drawablePadding = this.getCompoundDrawablePadding();
        int contentWidth = 0;
        int contentHeight = 0;
        if (drawable != null) {
            Rect rect = drawable.getBounds();
            drawWidth = rect.right - rect.left;
            drawHeight = rect.bottom - rect.top;
        }

        // Content is measured only along the drawable's axis; gravity handles the other axis.
        if (type == 0 || type == 2) {
            contentWidth = drawWidth + textWidth + drawablePadding;
            contentHeight = 0;
        } else if (type == 1 || type == 3) {
            contentWidth = 0;
            contentHeight = drawHeight + textHeight + drawablePadding;
        }

        // Space inside the padding, so padding added by setShadowLayer also shrinks the centering
        // area.
        int realWidth = this.getWidth() - this.getPaddingLeft() - this.getPaddingRight();
        int realHeight = this.getHeight() - this.getPaddingTop() - this.getPaddingBottom();

        // 将文字和图片整体平移到居中位置
        int transX = 0;
        int transY = 0;
        // Gravity pushes the content to one edge, and the translate moves it back by half the free
        // space. With a left drawable, an inner width of 300, a drawable of 20, a padding of 10
        // and text of 100 give content 130, transX 170 and a shift of 85, leaving 85 px on each
        // side.
        switch (type) {
            case 0:
                transX = realWidth - contentWidth;
                transY = 0;
                this.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                break;
            // Mirrors case 0: gravity right, and a negative shift moves the content left by half
            // the free space.
            case 2:
                transX = contentWidth - realWidth;
                transY = 0;
                this.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
                break;
            case 1:
                transX = 0;
                transY = realHeight - contentHeight;
                this.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
                break;
            case 3:
                transX = 0;
                transY = contentHeight - realHeight;
                this.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
                break;
            // With no drawable, the text alone is centered the same way.
            default:
                transX = realWidth - textWidth;
                transY = 0;
                this.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                break;
        }
        // Integer division drops the odd pixel. The translate comes after restore, so it moves
        // only what super draws, not the background.
        canvas.translate(transX / 2, transY / 2);

        super.onDraw(canvas);

    }

    /**
     * Only updates the pressed color; the return value comes from TextView, so this code does not
     * consume touches by itself.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            default:
                break;
            case MotionEvent.ACTION_DOWN:
                if (isStateActive()) {
                    pressed = true;
                    invalidate();
                }
                break;
            // Cancel also clears the press, so a gesture taken over elsewhere does not leave the
            // pressed color on.
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (isStateActive()) {
                    pressed = false;
                    invalidate();
                }
                break;
        }
        return super.onTouchEvent(event);
    }
}
