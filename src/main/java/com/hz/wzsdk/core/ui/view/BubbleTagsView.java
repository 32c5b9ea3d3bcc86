package com.hz.wzsdk.core.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * A row of small rounded tags ("bubbles"), one per text.
 */
public class BubbleTagsView extends LinearLayout {

    public BubbleTagsView(Context context) {
        this(context, null);
    }

    public BubbleTagsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    /**
     * Replaces the tags with one bubble per text (none for null).
     */
    public void setData(List<String> tags) {
        removeAllViews();
        if (tags == null) {
            return;
        }
        for (String tag : tags) {
            TextView bubble = new TextView(getContext());
            bubble.setText(tag);
            bubble.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            bubble.setTextColor(Color.parseColor("#FF7E3A"));
            bubble.setSingleLine(true);
            int h = dp(6);
            int v = dp(1);
            bubble.setPadding(h, v, h, v);
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(Color.parseColor("#FFF3EB"));
            bg.setCornerRadius(dp(8));
            bubble.setBackground(bg);
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.rightMargin = dp(4);
            addView(bubble, params);
        }
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
