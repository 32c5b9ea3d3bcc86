package com.baidu.searchbox.discovery.novel.video.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

/**
 * 广告评分星级：共 5 颗星，按评分画亮星（小数部分按比例裁出半颗），其余画灰星。
 */
public class NovelRatingStarView extends View {
    /** 星星总数 */
    public static final int STAR_COUNT = 5;

    public Drawable starDrawable;
    public Drawable grayStarDrawable;
    public float rating;
    /** 星星之间的间距（px） */
    public int starSpacing;

    public NovelRatingStarView(Context context) {
        this(context, null);
    }

    public NovelRatingStarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NovelRatingStarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        starSpacing = (int) (2 * context.getResources().getDisplayMetrics().density);
    }

    public void setStarDrawable(Drawable drawable) {
        this.starDrawable = drawable;
        requestLayout();
        invalidate();
    }

    public void setGrayStarDrawable(Drawable drawable) {
        this.grayStarDrawable = drawable;
        requestLayout();
        invalidate();
    }

    /** 亮星图（底部横幅广告按此名设置） */
    public void setFullStar(Drawable drawable) {
        setStarDrawable(drawable);
    }

    /** 灰星图（底部横幅广告按此名设置） */
    public void setEmptyStar(Drawable drawable) {
        setGrayStarDrawable(drawable);
    }

    /** 评分，取值 0~5，超出范围的按边界算。 */
    public void setRating(float rating) {
        this.rating = Math.max(0f, Math.min(STAR_COUNT, rating));
        invalidate();
    }

    public int starSize() {
        Drawable d = starDrawable != null ? starDrawable : grayStarDrawable;
        if (d == null) {
            return 0;
        }
        int h = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        return h > 0 ? h : d.getIntrinsicHeight();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable d = starDrawable != null ? starDrawable : grayStarDrawable;
        int size = d == null ? 0 : Math.max(d.getIntrinsicHeight(), 0);
        int w = getPaddingLeft() + getPaddingRight() + size * STAR_COUNT + starSpacing * (STAR_COUNT - 1);
        int h = getPaddingTop() + getPaddingBottom() + size;
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int size = starSize();
        if (size <= 0) {
            return;
        }
        int left = getPaddingLeft();
        int top = getPaddingTop();
        for (int i = 0; i < STAR_COUNT; i++) {
            int l = left + i * (size + starSpacing);
            if (grayStarDrawable != null) {
                grayStarDrawable.setBounds(l, top, l + size, top + size);
                grayStarDrawable.draw(canvas);
            }
            float fill = Math.min(1f, rating - i);
            if (fill > 0 && starDrawable != null) {
                starDrawable.setBounds(l, top, l + size, top + size);
                canvas.save();
                canvas.clipRect(l, top, l + size * fill, top + size);
                starDrawable.draw(canvas);
                canvas.restore();
            }
        }
    }
}
