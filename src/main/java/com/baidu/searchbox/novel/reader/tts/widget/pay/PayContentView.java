/*
 * A frame layout whose height can be set in pixels, so ObjectAnimator can drive it through the
 * viewHeight property.
 */
package com.baidu.searchbox.novel.reader.tts.widget.pay;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class PayContentView extends FrameLayout {

    public PayContentView(Context context) {
        super(context, null, 0);
    }

    public PayContentView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public PayContentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 设置view的高度
     */
    public void setViewHeight(int height) {
        // Needs layout params, so the view must already sit in a parent; the new height applies
        // after requestLayout.
        ViewGroup.LayoutParams params = getLayoutParams();
        params.height = height;
        requestLayout();
    }

    /**
     * 获取view的高度
     */
    private int getContentHeight() {
        // The stored height may be a match or wrap constant rather than pixels.
        return getLayoutParams().height;
    }
}
