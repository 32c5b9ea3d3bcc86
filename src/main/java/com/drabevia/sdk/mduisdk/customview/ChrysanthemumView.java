/*
 * Loading spinner that draws lineCount round-capped strokes around the centre of a square area,
 * each coloured from a precomputed gradient between endColor and startColor. A repeating
 * ValueAnimator counts an offset down from lineCount to 0. Each change of the offset shifts which
 * gradient entry each stroke gets and triggers a redraw, so the shading appears to rotate.
 * Attributes are read before the colour table is built, and onMeasure sets the stroke sizes that
 * onDraw uses. The animation is cancelled on detach and restarted on reattach unless stopAnimation
 * was called.
 */
package com.drabevia.sdk.mduisdk.customview;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Nullable;

import com.drabevia.sdk.mduisdk.R;

/**
 * 菊花View
 */
public class ChrysanthemumView extends View {

    private Paint paint;
    private int startColor = Color.parseColor("#FFFFFF");
    private int endColor = Color.parseColor("#9B9B9B");
    /**
     * Current rotation step, from lineCount down to 0. lineCount and 0 colour the lines the same
     * way, since onDraw takes the value modulo lineCount.
     */
    private int animatedOffset;
    private int[] colors;
    private int viewHeight;
    private int size;
    private int lineCount = 12;
    private int lineLength;
    private int lineWidth;
    private ValueAnimator animator;
    /**
     * Set when detaching cancels a running animation, so that attaching again restarts it.
     */
    private boolean resumeOnAttach;

    public ChrysanthemumView(Context context) {
        this(context, null);
    }

    public ChrysanthemumView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChrysanthemumView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
        initPaint();
        initColors();
    }

    public static int dpToPx(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }

    private int measureSize(int defaultSize, int measureSpec) {
        int result = defaultSize;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        // AT_MOST takes the whole available size, so wrap_content fills the parent's limit rather
        // than using the 40dp default.
        if (specMode == MeasureSpec.AT_MOST) {
            result = specSize;
        } else if (specMode == MeasureSpec.UNSPECIFIED) {
            result = defaultSize;
        } else if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        }
        return result;
    }

    private void initColors() {
        ArgbEvaluator evaluator = new ArgbEvaluator();
        int count = lineCount;
        colors = new int[count];
        while (count > 0) {
            //colors的数目以lineCount递减
            colors[lineCount - count] = (int) evaluator.evaluate(((float) count / lineCount), startColor, endColor);
            count--;
        }
    }

    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ChrysanthemumView);
        startColor = array.getColor(R.styleable.ChrysanthemumView_startColor, startColor);
        endColor = array.getColor(R.styleable.ChrysanthemumView_endColor, endColor);
        // Must be positive: initColors sizes the table from it, and onMeasure and onDraw divide by
        // it.
        lineCount = array.getInt(R.styleable.ChrysanthemumView_lineCount, lineCount);
        array.recycle();
    }

    public void startAnimation(int duration) {
        Log.d("ChrysanthemumView", "startAnimation: " + animatedOffset);
        // The animator is built only once, so later calls ignore their duration and restart the
        // existing animator.
        if (animator == null) {
            animator = ValueAnimator.ofInt(lineCount, 0);
            animator.setDuration(duration);
            animator.setTarget(0);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setInterpolator(new LinearInterpolator());
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // The integer value stays the same across many frames, so invalidating only
                    // when it changes avoids redundant redraws.
                    if (animatedOffset != (int) animation.getAnimatedValue()){
                        animatedOffset = (int) animation.getAnimatedValue();
                        Log.d("ChrysanthemumView", "onAnimationUpdate: " + animatedOffset);
                        invalidate();
                    }
                }
            });
        }
        animator.start();
    }

    public void stopAnimation(){
        Log.d("ChrysanthemumView", "stopAnimation: " + animatedOffset);
        // Cleared so that a later reattach does not undo an explicit stop.
        resumeOnAttach = false;
        if (animator != null) {
            animator.cancel();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (resumeOnAttach && animator != null) {
            resumeOnAttach = false;
            animator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null && animator.isStarted()) {
            resumeOnAttach = true;
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }

    public void startAnimation() {
        startAnimation(1800);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //图形中心点
        int cx = size / 2;
        int cy = size / 2;

        //每条线相差的角度
        float degree = 360 / ((float) lineCount);

        //以中心点旋转画布来绘制菊花形状
        canvas.rotate(degree, cx, cy);
        for (int i = 0; i < lineCount; i++) {
            // As the offset falls by one, each line takes the colour the previous line had, which
            // moves the shading around the circle.
            int num = (animatedOffset + i) % lineCount;
            paint.setColor(colors[num]);
            // Each line is drawn at the top centre, starting half a stroke width down so its round
            // cap stays inside the view. For example, size 120 with 12 lines gives width 10 and
            // length 20, running from y 5 to y 25.
            canvas.drawLine(cx, lineWidth >> 1, cx, (lineWidth >> 1) + lineLength, paint);
            //旋转画布到下一条线的角度
            canvas.rotate(360 / ((float) lineCount), cx, cy);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int defaultSize = dpToPx(getContext(), 40);
        size = measureSize(defaultSize, widthMeasureSpec);
        viewHeight = measureSize(defaultSize, heightMeasureSpec);
        // Takes the smaller side so the spinner stays square.
        size = Math.min(size, viewHeight);
        //宽高一致
        viewHeight = size;
        //lineLength代表每条线条的长度
        lineLength = size / 6;
        //linWidth代表每条线条的宽度
        lineWidth = size / lineCount;
        paint.setStrokeWidth(lineWidth);
        setMeasuredDimension(size, viewHeight);
    }
}
