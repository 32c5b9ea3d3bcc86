/*
 * Draws a LinearLayout with a blurred, optionally rounded drop shadow and a filled background
 * behind its children. The three-argument constructor reads colors, radii and offsets from the
 * ShadowLayout styleable, takes absolute values of the radii, and turns blur and offset into
 * padding so the children sit inside the area left for the shadow. onDraw then rebuilds two
 * rectangles from the measured size and those padding fields on every frame, painting the shadow
 * first and the background over it. The measure, layout and dispatchDraw overrides only defer to
 * LinearLayout.
 */
package com.baidu.searchbox.novel.shelf.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.example.novelaarmerge.R;

import app.shelf.list.ShelfTag;

public class ShadowLayout extends LinearLayout {
    /**
     * Measured width and height, captured at the start of each onDraw.
     */
    public float viewHeight;
    public float viewWidth;
    public int shadowColor = Color.TRANSPARENT;// 阴影颜色

    public boolean showLeftShadow = true;
    public boolean showRightShadow = true;
    public boolean showTopShadow = true;
    public boolean showBottomShadow = true;

    public float cornerRadius = 0;// 圆角半径
    public float blurRadius = 0; // 模糊半径
    public float xOffset = 0;// x轴偏移
    public float yOffset = 0;// y轴偏移
    public int backgroundColor = Color.TRANSPARENT;// 背景色

    /**
     * Padding reserved for the shadow on each side, computed once in the three-argument
     * constructor and reused by onDraw to place both rectangles.
     */
    public int leftPadding = 0;
    public int rightPadding = 0;
    public int topPadding = 0;
    public int bottomPadding = 0;

    public ShelfTag helper;
    public Paint shadowPaint;
    public Paint backgroundPaint;

    /**
     * Reads no styled attributes, so every field keeps its default and no padding is reserved.
     */
    public ShadowLayout(Context context) {
        super(context, null);
        helper = new ShadowDrawer();
        shadowPaint = new Paint();
        backgroundPaint = new Paint();
    }

    public ShadowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShadowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        helper = new ShadowDrawer();
        shadowPaint = new Paint();
        backgroundPaint = new Paint();

        // Turn off hardware acceleration here, or we will not be able to see
        // any shadow.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // A ViewGroup skips onDraw unless told otherwise, and the shadow is drawn there.
        setWillNotDraw(false);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ShadowLayout);

        shadowColor = typedArray.getColor(R.styleable.ShadowLayout_shadowColor, Color.TRANSPARENT);
        blurRadius = typedArray.getDimension(R.styleable.ShadowLayout_blurRadius, 0);
        cornerRadius = typedArray.getDimension(R.styleable.ShadowLayout_shadowRadius, 0);
        typedArray.getBoolean(R.styleable.ShadowLayout_hasEffect, false);
        xOffset = typedArray.getDimension(R.styleable.ShadowLayout_xOffset, 0);
        yOffset = typedArray.getDimension(R.styleable.ShadowLayout_yOffset, 0);
        backgroundColor = typedArray.getColor(R.styleable.ShadowLayout_bgColor, Color.TRANSPARENT);
        typedArray.recycle();

        // Negative radii from XML are folded to their absolute values so the padding and blur
        // sizes stay non-negative.
        cornerRadius = cornerRadius < 0 ? -cornerRadius : cornerRadius;
        blurRadius = blurRadius < 0 ? -blurRadius : blurRadius;
        // 设置阴影偏移
        if (xOffset > 0) {
            // A positive offset pushes the shadow right, so only the right side is padded; e.g.
            // blurRadius 8 and xOffset 4 give rightPadding 12 and leftPadding 0. With a zero
            // offset both sides get the blur width, and since the show flags are still true here,
            // both become 8.
            rightPadding = (int) (blurRadius + Math.abs(xOffset));
        } else if (xOffset == 0) {
            leftPadding = (int) (showLeftShadow ? blurRadius : 0);
            rightPadding = (int) (showRightShadow ? blurRadius : 0);
        } else {
            leftPadding = (int) (blurRadius + Math.abs(xOffset));
        }

        // Same rule vertically: a positive yOffset pads only the bottom and a negative one only
        // the top.
        if (yOffset > 0) {
            bottomPadding = (int) (blurRadius + Math.abs(yOffset));
        } else if (yOffset == 0) {
            topPadding = (int) (showTopShadow ? blurRadius : 0);
            bottomPadding = (int) (showBottomShadow ? blurRadius : 0);
        } else {
            topPadding = (int) (blurRadius + Math.abs(yOffset));
        }
        setPadding(leftPadding, topPadding, rightPadding, bottomPadding);
    }

    @Override public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

    @Override public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override public void onDraw(Canvas canvas) {
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();

        float left;
        float right;
        float top;
        float bottom;
        // 计算投影区域
        if (xOffset == 0) {
            // With no horizontal offset the shadow spans from the padding to the blur inset; e.g.
            // width 100 and blur 8 give left 8 and right 92.
            left = rightPadding;
            right = viewWidth - blurRadius;
        } else {
            left = rightPadding + blurRadius;
            right = viewWidth - leftPadding - blurRadius;
        }

        if (yOffset == 0) {
            top = bottomPadding;
            bottom = viewHeight - blurRadius;
        } else {
            top = bottomPadding + blurRadius;
            bottom = viewHeight - topPadding - blurRadius;
        }
        // 设置绘制模式
        if (blurRadius > 0) {
            // A blur radius must be positive, hence the guard.
            shadowPaint.setMaskFilter(new BlurMaskFilter(blurRadius, BlurMaskFilter.Blur.NORMAL));
        }
        // 设置投影颜色
        shadowPaint.setColor(shadowColor);
        // 设置抗锯齿
        shadowPaint.setAntiAlias(true);

        // 设置投影区域
        RectF shadowRect = new RectF(left, top, right, bottom);
        // 设置背景区域
        RectF backRect = new RectF(leftPadding, topPadding, viewWidth - rightPadding, viewHeight - bottomPadding);
        // The shadow is drawn before the background, so the background covers its middle and only
        // the blurred edge stays visible.
        if (cornerRadius == 0) {
            canvas.drawRect(shadowRect, shadowPaint);
        } else {
            // 绘制投影
            canvas.drawRoundRect(shadowRect, cornerRadius, cornerRadius, shadowPaint);
        }
        {
            // 设置背景颜色
            backgroundPaint.setColor(backgroundColor);
            // 设置抗锯齿
            backgroundPaint.setAntiAlias(true);
            // 绘制背景
            if (cornerRadius == 0) {
                canvas.drawRect(backRect, backgroundPaint);
            } else {
                // 绘制背景
                canvas.drawRoundRect(backRect, cornerRadius, cornerRadius, backgroundPaint);
            }
        }

        // Children are drawn afterwards by dispatchDraw, so they appear above both shapes.
        super.onDraw(canvas);
    }

    /**
     * Empty ShelfTag implementation, created by the constructors and exposed through getHelper.
     */
    class ShadowDrawer implements ShelfTag {
    }

    public ShelfTag getHelper() {
        return helper;
    }
}
