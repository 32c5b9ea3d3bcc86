package com.hz.wzsdk.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hz.wzsdk.common.R;

/**
 * Title bar of the SDK pages: a back icon on the left, the title in the middle, an optional
 * right button (hidden until {@link #setRightVisible(int)}) and a bottom line. The back icon is
 * {@code ic_black_left_back} until {@link #setBackIconDrawable(int)}; the title is the layout's
 * {@code android:title} until {@link #setTitle(CharSequence)}.
 */
public class CustomToolBar extends RelativeLayout {

    private final ImageView backView;
    private final TextView titleView;
    private final TextView rightView;
    private final View bottomLine;

    public CustomToolBar(Context context) {
        this(context, null);
    }

    public CustomToolBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomToolBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int height = dp(48);
        setMinimumHeight(height);

        backView = new ImageView(context);
        backView.setScaleType(ImageView.ScaleType.CENTER);
        backView.setImageResource(R.drawable.ic_black_left_back);
        LayoutParams backParams = new LayoutParams(height, height);
        backParams.addRule(ALIGN_PARENT_START);
        backParams.addRule(CENTER_VERTICAL);
        addView(backView, backParams);

        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleView.setTextColor(Color.BLACK);
        titleView.setGravity(Gravity.CENTER);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, height);
        titleParams.addRule(CENTER_IN_PARENT);
        addView(titleView, titleParams);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.title});
        titleView.setText(a.getText(0));
        a.recycle();

        rightView = new TextView(context);
        rightView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        rightView.setGravity(Gravity.CENTER);
        rightView.setPadding(dp(12), 0, dp(12), 0);
        rightView.setVisibility(GONE);
        LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, height);
        rightParams.addRule(ALIGN_PARENT_END);
        rightParams.addRule(CENTER_VERTICAL);
        addView(rightView, rightParams);

        bottomLine = new View(context);
        bottomLine.setBackgroundColor(Color.parseColor("#EEEEEE"));
        LayoutParams lineParams = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
        lineParams.addRule(ALIGN_PARENT_BOTTOM);
        addView(bottomLine, lineParams);
    }

    /** Without a fixed height the bar is as high as its buttons, not as its parent (the line sits at its bottom). */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(dp(48), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * The listener gets the back icon that was tapped.
     */
    public void setOnBackClickListener(OnBackClickListener listener) {
        backView.setOnClickListener(listener == null ? null : v -> listener.onBackClick(backView));
    }

    public void setOnRightClickListener(OnRightClickListener listener) {
        rightView.setOnClickListener(listener == null ? null : listener::onClick);
    }

    /** @param visibility View.VISIBLE, INVISIBLE or GONE */
    public void setRightVisible(int visibility) {
        rightView.setVisibility(visibility);
    }

    public void setBackIconDrawable(int resId) {
        backView.setImageResource(resId);
    }

    /** @param resId a color or a drawable resource */
    public void setBgColor(int resId) {
        setBackgroundResource(resId);
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    /** @param colorResId a color resource */
    public void setTitleColor(int colorResId) {
        titleView.setTextColor(getResources().getColor(colorResId));
    }

    /** @param height line height in pixels; 0 hides the line */
    public void setBottomLineHeight(int height) {
        LayoutParams params = (LayoutParams) bottomLine.getLayoutParams();
        params.height = height;
        bottomLine.setLayoutParams(params);
        bottomLine.setVisibility(height > 0 ? VISIBLE : GONE);
    }

    public interface OnRightClickListener {
        void onClick(View v);
    }

    public interface OnBackClickListener {
        void onBackClick(ImageView v);
    }
}
