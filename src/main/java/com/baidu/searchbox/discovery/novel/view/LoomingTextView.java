package com.baidu.searchbox.discovery.novel.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 阅读器底栏的运营文案：文字上有一道高光从左往右缓缓扫过（若隐若现）。
 * applyTintColor 设文字的基色，高光是基色提亮后的颜色；文字为空或宽度为 0 时不扫。
 */
public class LoomingTextView extends TextView {

    /** 高光扫过一遍的时长（毫秒） */
    public static final long SWEEP_DURATION = 2000L;
    /** 两帧之间的间隔（毫秒） */
    public static final long FRAME_INTERVAL = 32L;

    public int tintColor;
    public LinearGradient gradient;
    public final Matrix gradientMatrix = new Matrix();
    public int gradientWidth;
    public long sweepStart;
    public boolean looming = true;

    public LoomingTextView(Context context) {
        this(context, null);
    }

    public LoomingTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoomingTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        tintColor = getCurrentTextColor();
    }

    /** 设文字基色并按它重建高光。 */
    public void applyTintColor(int color) {
        tintColor = color;
        gradient = null;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        gradient = null;
    }

    public final void buildGradient(int width) {
        gradientWidth = width;
        int highlight = Color.argb(Color.alpha(tintColor),
                Math.min(255, Color.red(tintColor) + 110),
                Math.min(255, Color.green(tintColor) + 110),
                Math.min(255, Color.blue(tintColor) + 110));
        gradient = new LinearGradient(-width, 0, 0, 0,
                new int[]{tintColor, highlight, tintColor},
                new float[]{0f, 0.5f, 1f}, Shader.TileMode.CLAMP);
        sweepStart = System.currentTimeMillis();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getMeasuredWidth();
        if (!looming || width <= 0 || getText() == null || getText().length() == 0) {
            getPaint().setShader(null);
            super.onDraw(canvas);
            return;
        }
        if (gradient == null || gradientWidth != width) {
            buildGradient(width);
        }
        long elapsed = (System.currentTimeMillis() - sweepStart) % SWEEP_DURATION;
        float translate = 2f * width * elapsed / SWEEP_DURATION;
        gradientMatrix.setTranslate(translate, 0);
        gradient.setLocalMatrix(gradientMatrix);
        getPaint().setShader(gradient);
        super.onDraw(canvas);
        postInvalidateDelayed(FRAME_INTERVAL);
    }
}
