package com.baidu.searchbox.noveladapter.loading;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * Loading placeholder: grey skeleton bars with a light band sweeping across them while the
 * shimmer runs. State 1 draws list rows (a title bar and a shorter line per row); any other state
 * draws one full block.
 */
public class NovelBdShimmerViewWrapper extends View {
    public static final int STATE_BLOCK = 0;
    public static final int STATE_LIST = 1;

    private static final int BAR_COLOR = Color.parseColor("#FFEEEEEE");
    private static final int HIGHLIGHT_COLOR = Color.parseColor("#FFF8F8F8");

    public int state = STATE_BLOCK;
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint shinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix shineMatrix = new Matrix();
    private LinearGradient shine;
    private ValueAnimator animator;
    private float shineOffset;

    public NovelBdShimmerViewWrapper(Context context) {
        this(context, null);
    }

    public NovelBdShimmerViewWrapper(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NovelBdShimmerViewWrapper(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        barPaint.setColor(BAR_COLOR);
    }

    /** Chooses the skeleton drawn (see the class comment). */
    public void setState(int state) {
        this.state = state;
        invalidate();
    }

    public void startShimmer() {
        if (animator != null && animator.isRunning()) {
            return;
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(1200L);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                shineOffset = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    public void stopShimmer() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        shineOffset = 0f;
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopShimmer();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        shine = w > 0 ? new LinearGradient(0, 0, w / 3f, 0,
                new int[]{BAR_COLOR, HIGHLIGHT_COLOR, BAR_COLOR}, null, Shader.TileMode.CLAMP) : null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint paint = barPaint;
        if (animator != null && shine != null) {
            shineMatrix.setTranslate(-getWidth() / 3f + shineOffset * getWidth() * 4f / 3f, 0);
            shine.setLocalMatrix(shineMatrix);
            shinePaint.setShader(shine);
            paint = shinePaint;
        }
        float density = getResources().getDisplayMetrics().density;
        float left = getPaddingLeft() + 15 * density;
        float right = getWidth() - getPaddingRight() - 15 * density;
        if (state != STATE_LIST) {
            canvas.drawRect(left, getPaddingTop(), right, getHeight() - getPaddingBottom(), paint);
            return;
        }
        float rowHeight = 64 * density;
        float barHeight = 14 * density;
        for (float top = getPaddingTop() + 16 * density; top + rowHeight <= getHeight(); top += rowHeight) {
            canvas.drawRect(left, top, right, top + barHeight, paint);
            canvas.drawRect(left, top + barHeight + 10 * density, left + (right - left) * 0.6f,
                    top + 2 * barHeight + 10 * density, paint);
        }
    }
}
