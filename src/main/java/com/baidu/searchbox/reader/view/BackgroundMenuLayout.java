package com.baidu.searchbox.reader.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * The row of labels under a levelled progress bar (the speech speed menu's 0.5x ... 2x): child i
 * is centred at the i-th of the evenly spaced level positions across the row, so each label sits
 * under its mark on the bar.
 */
public class BackgroundMenuLayout extends RelativeLayout {

    public BackgroundMenuLayout(Context context) {
        super(context);
    }

    public BackgroundMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BackgroundMenuLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        int count = getChildCount();
        if (count == 0) {
            return;
        }
        int width = r - l - getPaddingLeft() - getPaddingRight();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            int childWidth = child.getMeasuredWidth();
            // One child is centred; otherwise the first sits at the left end and the last at the
            // right end, the rest evenly between.
            int center = count == 1 ? width / 2 : childWidth / 2 + (width - childWidth) * i / (count - 1);
            int left = getPaddingLeft() + center - childWidth / 2;
            child.layout(left, child.getTop(), left + childWidth, child.getBottom());
        }
    }
}
