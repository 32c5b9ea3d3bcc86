/*
 * Measures a scroll view whose height is capped by an optional caller limit, by the measured
 * height of its first child and by the screen space left after dialog chrome. Width is capped only
 * by the first child's width. onMeasure runs the normal measurement first and then replaces the
 * result, so these caps always win over what ScrollView computed.
 */
package com.baidu.searchbox.novel.common.ui.bdview.customs.dialog;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.example.novelaarmerge.R;

public class BoxScrollView extends ScrollView {
    /**
     * Starts at -1, so there is no caller cap until setMaxHeight is given a positive value.
     */
    public int maxHeight = -1;

    public BoxScrollView(Context context) {
        super(context);
    }

    public BoxScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BoxScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Takes the screen height in pixels, or the display width in landscape, then subtracts the
     * bottom margin twice, the title height and the button bar height. With hypothetical sizes of
     * 1920, 40, 100 and 120, the result is 1920 - 80 - 100 - 120 = 1620.
     */
    private int getMaxContentHeight() {
        int height = getContext().getResources().getDisplayMetrics().heightPixels;
        if (Configuration.ORIENTATION_LANDSCAPE == getContext().getResources().getConfiguration().orientation) {
            height = getContext().getResources().getDisplayMetrics().widthPixels;
        }
        height -= getContext().getResources().getDimensionPixelSize(R.dimen.dialog_message_margin_bottom) * 2;
        height -= getContext().getResources().getDimensionPixelSize(R.dimen.dialog_title_height);
        height -= getContext().getResources().getDimensionPixelSize(R.dimen.dialog_btns_height);
        return height;
    }

    // Upper bound for the measured height; values <= 0 disable it.
    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measurement from super is only a starting point; setMeasuredDimension at the end
        // overwrites it.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The spec sizes are used whatever the spec mode is, so an UNSPECIFIED spec of 0 also acts
        // as a cap.
        int finalHeight = MeasureSpec.getSize(heightMeasureSpec);
        int finalWidth = MeasureSpec.getSize(widthMeasureSpec);

        if (maxHeight > 0) {
            finalHeight = Math.min(finalHeight, maxHeight);
        }

        // Relies on a first child being present; its measured size sets the upper bound. Example:
        // spec 2000, maxHeight 1500 and a child height of 800 give 800, and a content limit of
        // 1620 leaves it at 800.
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        int calcuHeight = getChildAt(0).getMeasuredHeight();
        int calcuWidth = getChildAt(0).getMeasuredWidth();
        // A child size of zero is ignored, so an empty child never collapses the view.
        if (calcuHeight > 0) {
            finalHeight = Math.min(calcuHeight, finalHeight);
        }
        if (calcuWidth > 0) {
            finalWidth = Math.min(calcuWidth, finalWidth);
        }
        int contentMaxHeight = getMaxContentHeight();
        if (contentMaxHeight < finalHeight) {
            finalHeight = contentMaxHeight;
        }
        setMeasuredDimension(finalWidth, finalHeight);
    }
}
