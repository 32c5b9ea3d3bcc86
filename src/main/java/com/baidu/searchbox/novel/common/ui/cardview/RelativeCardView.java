package com.baidu.searchbox.novel.common.ui.cardview;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 圆角卡片式的 RelativeLayout：背景是一块圆角纯色，颜色由 setCardBackgroundColor 设定。
 */
public class RelativeCardView extends RelativeLayout {
    private final GradientDrawable cardBackground = new GradientDrawable();

    public RelativeCardView(Context context) {
        this(context, null);
    }

    public RelativeCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RelativeCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        cardBackground.setCornerRadius(4 * context.getResources().getDisplayMetrics().density);
        cardBackground.setColor(0);
        setBackground(cardBackground);
    }

    public void setCardBackgroundColor(int color) {
        cardBackground.setColor(color);
        invalidate();
    }

    public void setCardBackgroundColorInternal(int color) {
        setCardBackgroundColor(color);
    }

    public void setCardColor(int color) {
        setCardBackgroundColor(color);
    }
}
