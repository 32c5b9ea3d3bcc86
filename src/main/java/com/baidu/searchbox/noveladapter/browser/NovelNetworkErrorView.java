package com.baidu.searchbox.noveladapter.browser;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 网页或视频加载失败时的提示页：一张图、一行提示和“点击重试”按钮；样式 0 为日间，2 为夜间。
 */
public class NovelNetworkErrorView extends LinearLayout {
    public static final int STYLE_DAY = 0;
    public static final int STYLE_NIGHT = 2;

    public final ImageView emptyImage;
    public final TextView titleView;
    public final TextView retryButton;
    public int style = STYLE_DAY;

    public NovelNetworkErrorView(Context context) {
        this(context, null);
    }

    public NovelNetworkErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        float density = getResources().getDisplayMetrics().density;

        emptyImage = new ImageView(context);
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(Color.parseColor("#DDDDDD"));
        circle.setSize((int) (64 * density), (int) (64 * density));
        emptyImage.setImageDrawable(circle);
        addView(emptyImage, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        titleView = new TextView(context);
        titleView.setText("网络不给力，请稍后重试");
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.topMargin = (int) (12 * density);
        addView(titleView, titleParams);

        retryButton = new TextView(context);
        retryButton.setText("点击重试");
        retryButton.setGravity(Gravity.CENTER);
        retryButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        int padH = (int) (20 * density);
        int padV = (int) (6 * density);
        retryButton.setPadding(padH, padV, padH, padV);
        LayoutParams retryParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        retryParams.topMargin = (int) (16 * density);
        addView(retryButton, retryParams);

        setStyle(STYLE_DAY);
    }

    /** 0 日间，2 夜间。 */
    public void setStyle(int style) {
        this.style = style;
        boolean night = style == STYLE_NIGHT;
        setBackgroundColor(night ? Color.parseColor("#191919") : Color.WHITE);
        titleView.setTextColor(night ? Color.parseColor("#555555") : Color.parseColor("#999999"));
        GradientDrawable border = new GradientDrawable();
        border.setCornerRadius(4 * getResources().getDisplayMetrics().density);
        border.setStroke(1, night ? Color.parseColor("#444444") : Color.parseColor("#CCCCCC"));
        retryButton.setBackground(border);
        retryButton.setTextColor(night ? Color.parseColor("#666666") : Color.parseColor("#333333"));
    }

    public void setThemeMode(int style) {
        setStyle(style);
    }

    public void setReloadClickListener(View.OnClickListener listener) {
        retryButton.setOnClickListener(listener);
    }

    public void setRetryListener(View.OnClickListener listener) {
        setReloadClickListener(listener);
    }

    public void setErrorText(String text) {
        titleView.setText(text);
    }

    public void setTitleColor(int color) {
        titleView.setTextColor(color);
    }

    public void setEmptyImageVisibility(int visibility) {
        emptyImage.setVisibility(visibility);
    }

    public void setRetryVisible(boolean visible) {
        retryButton.setVisibility(visible ? VISIBLE : GONE);
    }

    public TextView getRetryButton() {
        return retryButton;
    }
}
