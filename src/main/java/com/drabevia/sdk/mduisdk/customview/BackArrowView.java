/*
 * Custom View that strokes either a '<' chevron or a four-armed cross turned 45 degrees, centred
 * in its bounds. The constructor reads color, stroke width and style from XML into the paint.
 * onSizeChanged derives the arm length and a horizontal shift from the smaller side, and onDraw
 * draws with those values.
 */
package com.drabevia.sdk.mduisdk.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.drabevia.sdk.mduisdk.R;

public class BackArrowView extends View {

    private Paint paint;
    private int color;
    private float strokeWidth;
    private Path path;
    //箭头的两条边的长度
    private float arrowLength;
    //通过 Canvas 的 translate 方法平移之前的相对位移量
    private float xOffset;
    private int viewWidth;
    private int viewHeight;
    //通过 XML 文件中属性配置的箭头样式
    private int arrowStyle;
    public BackArrowView(Context context) {
        this(context, null);
    }

    public BackArrowView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BackArrowView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint(context, attrs, defStyleAttr);
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating: at density 1.5, 3dp gives 4.5 +
     * 0.5 = 5 px.
     */
    public static int dpToPx(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    private int measureSize(int measureSpec) {
        // The default is 100 raw pixels. It is used for UNSPECIFIED and as the cap under AT_MOST,
        // so wrap_content yields at most 100 px.
        int size = 100;
        int mode = MeasureSpec.getMode(measureSpec);
        int measureSize = MeasureSpec.getSize(measureSpec);
        switch (mode) {
            case MeasureSpec.EXACTLY:
                size = measureSize;
                break;
            case MeasureSpec.AT_MOST:
                size = Math.min(size, measureSize);
                break;
        }
        return size;

    }

    /**
     * 读取 XML 属性文件
     * @param context
     * @param attrs
     * @param defStyleAttr
     */
    private void readAttributes(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.BackArrowView, defStyleAttr, 0);
        // Defaults are opaque black, a 2dp stroke and style 1.
        color = array.getColor(R.styleable.BackArrowView_bav_color, Color.argb(255, 0, 0, 0));
        strokeWidth = array.getDimension(R.styleable.BackArrowView_bav_stroke_width, dpToPx(context, 2));
        arrowStyle = array.getInt(R.styleable.BackArrowView_bav_arrow_style, 1);
        array.recycle();
    }

    /**
     * 初始化画笔
     * @param context
     * @param attrs
     * @param defStyleAttr
     */
    private void initPaint(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        readAttributes(context, attrs, defStyleAttr);
        paint = new Paint();
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(strokeWidth);
        paint.setStrokeJoin(Paint.Join.ROUND);
    }

    /**
     * 设置箭头颜色
     * @param color
     */
    public void setColor(int color) {
        this.color = color;
        paint.setColor(color);
        // Schedules the redraw for the next animation frame rather than drawing at once.
        postInvalidateOnAnimation();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //画布平移，保证图形居中
        canvas.translate((viewWidth/2f) - xOffset, viewHeight/2);
        // After the 45-degree turn, the vertical and horizontal arms of style 1 become diagonals.
        // For any other style, the up and right arms point up-right and down-right and meet at the
        // origin as a '<'.
        canvas.rotate(45);
        if (path == null) {
            path = new Path();
        }
        path.reset();
        if (arrowStyle == 1) {
            // Style 1 arms are shortened to two thirds of arrowLength.
            path.lineTo(0, -arrowLength /1.5f);
            path.moveTo(0, 0);
            path.lineTo(0, arrowLength /1.5f);
            path.moveTo(0,0);
            path.lineTo(arrowLength /1.5f, 0);
            path.moveTo(0, 0);
            path.lineTo(-arrowLength/1.5f, 0);
        } else {
            path.lineTo(0, -arrowLength);
            path.moveTo(0, 0);
            path.lineTo(arrowLength, 0);
        }
        path.close();
        canvas.drawPath(path, paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(measureSize(widthMeasureSpec), measureSize(heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
        // Example: a 100 x 60 view gives min 30 and arrowLength 18.9, with xOffset 10 for style 1
        // or 7.5 for style 2. Any other style keeps the previous offset, which is 0 at first.
        float min = Math.min(w, h) / 2f;
        //计算偏移量
        if (arrowStyle == 1) {
            xOffset = min / 3f;
        } else if (arrowStyle == 2){
            xOffset = min / 4f;
        }

        arrowLength = min * 0.63f;
    }
}
