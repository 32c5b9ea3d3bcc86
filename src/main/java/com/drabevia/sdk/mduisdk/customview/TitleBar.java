package com.drabevia.sdk.mduisdk.customview;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The SDK pages' title bar: back, close, title (with a tip mark when the task has a tip) and the
 * feedback entrance on the right. The page may recolour it and hide it.
 */
public class TitleBar extends LinearLayout {

    private final TextView backView;
    private final TextView closeView;
    private final TextView titleView;
    private final TextView tipView;
    private final TextView feedbackView;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(Color.WHITE);
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());
        setMinimumHeight(height);
        backView = addText("返回", 0);
        closeView = addText("关闭", 0);
        titleView = addText("", 1);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        tipView = addText("?", 0);
        tipView.setVisibility(GONE);
        feedbackView = addText("反馈", 0);
        feedbackView.setVisibility(GONE);
    }

    private TextView addText(String text, float weight) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextColor(Color.BLACK);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        view.setPadding(pad, 0, pad, 0);
        addView(view, new LayoutParams(weight > 0 ? 0 : LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, weight));
        view.setGravity(Gravity.CENTER_VERTICAL);
        return view;
    }

    public void setTitle(String title) {
        titleView.setText(title == null ? "" : title);
    }

    public TextView getTitleView() {
        return titleView;
    }

    public void setBarVisibility(int visibility) {
        setVisibility(visibility);
    }

    public void setBgColor(String color) {
        setBackgroundColor(Color.parseColor(color));
    }

    /** Colour of the bar's texts and marks. */
    public void setPaintColor(String color) {
        int c = Color.parseColor(color);
        for (TextView view : new TextView[]{backView, closeView, titleView, tipView, feedbackView}) {
            view.setTextColor(c);
        }
    }

    public void setFeedbackVisibility(int visibility) {
        feedbackView.setVisibility(visibility);
    }

    public void setBackClickListener(View.OnClickListener listener) {
        backView.setOnClickListener(listener);
    }

    public void setCloseClickListener(View.OnClickListener listener) {
        closeView.setOnClickListener(listener);
    }

    public void setRightClickListener(View.OnClickListener listener) {
        feedbackView.setOnClickListener(listener);
    }

    public void setTipClickListener(View.OnClickListener listener) {
        tipView.setVisibility(listener == null ? GONE : VISIBLE);
        tipView.setOnClickListener(listener);
    }
}
