package com.hz.wzsdk.core.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A row of small rounded tags ("bubbles"), one per text.
 */
public class BubbleTagsView extends TagListView {

    public BubbleTagsView(Context context) {
        this(context, null);
    }

    public BubbleTagsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void styleTag(TextView bubble) {
        bubble.setTextColor(Color.parseColor("#FF7E3A"));
        bubble.setPadding(dp(6), dp(1), dp(6), dp(1));
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.parseColor("#FFF3EB"));
        bg.setCornerRadius(dp(8));
        bubble.setBackground(bg);
    }
}
