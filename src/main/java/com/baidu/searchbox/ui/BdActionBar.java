package com.baidu.searchbox.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 页面顶部的操作栏：左侧返回区、标题、右侧菜单按钮；标题模板决定黑字（浅底）还是白字（深底）。
 */
public class BdActionBar extends LinearLayout {

    public enum TitleTemplate {
        BALCK_TITLE_TEMPLATE,
        WHITE_TITLE_TEMPLATE
    }

    public interface OnActionClickListener {
        void onActionClick(View view);
    }

    public final ImageView leftZone;
    public final TextView titleView;
    public final ImageView menuView;

    public BdActionBar(Context context) {
        this(context, null);
    }

    public BdActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int size = (int) (44 * getResources().getDisplayMetrics().density);
        leftZone = new ImageView(context);
        addView(leftZone, new LayoutParams(size, size));
        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleView.setGravity(Gravity.CENTER);
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        menuView = new ImageView(context);
        addView(menuView, new LayoutParams(size, size));
        setTitleTemplate(TitleTemplate.BALCK_TITLE_TEMPLATE);
    }

    public void setTitleTemplate(TitleTemplate template) {
        titleView.setTextColor(template == TitleTemplate.WHITE_TITLE_TEMPLATE ? Color.WHITE : Color.BLACK);
    }

    public void setLeftZoneVisibility(int visibility) {
        leftZone.setVisibility(visibility);
    }

    public void setLeftZoneOnClickListener(View.OnClickListener listener) {
        leftZone.setOnClickListener(listener);
    }

    public void setRightMenuListener(View.OnClickListener listener) {
        menuView.setOnClickListener(listener);
    }

    public void setMenuClickListener(View.OnClickListener listener) {
        setRightMenuListener(listener);
    }

    public void setMenuImage(Drawable drawable) {
        menuView.setImageDrawable(drawable);
    }

    public void setMenuImageResource(int resId) {
        menuView.setImageResource(resId);
    }

    public void setMenuVisibility(int visibility) {
        menuView.setVisibility(visibility);
    }

    /** 标题文字（书评页等在标题里带上评论数）。 */
    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    /** 右侧按钮的点击交给 listener（首页标题栏的搜索等）。 */
    public void setActionClickListener(final OnActionClickListener listener) {
        menuView.setOnClickListener(listener == null ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onActionClick(v);
            }
        });
    }

    public void setTitleClickListener(View.OnClickListener listener) {
        titleView.setOnClickListener(listener);
    }

    private boolean topDividerShown;
    private boolean bottomDividerShown;
    private android.graphics.Paint dividerPaint;

    /** 顶部分隔线（1px 灰线）显隐。 */
    public void setTopDividerVisibility(int visibility) {
        topDividerShown = visibility == View.VISIBLE;
        setWillNotDraw(false);
        invalidate();
    }

    /** 底部分隔线（1px 灰线）显隐。 */
    public void setBottomDividerVisibility(int visibility) {
        bottomDividerShown = visibility == View.VISIBLE;
        setWillNotDraw(false);
        invalidate();
    }

    @Override
    protected void dispatchDraw(android.graphics.Canvas canvas) {
        super.dispatchDraw(canvas);
        if (topDividerShown || bottomDividerShown) {
            if (dividerPaint == null) {
                dividerPaint = new android.graphics.Paint();
                dividerPaint.setColor(0xFFE0E0E0);
            }
            if (topDividerShown) {
                canvas.drawRect(0, 0, getWidth(), 1, dividerPaint);
            }
            if (bottomDividerShown) {
                canvas.drawRect(0, getHeight() - 1, getWidth(), getHeight(), dividerPaint);
            }
        }
    }

    /** 菜单键：右侧菜单按钮显示时等同点它，点到了返回 true。 */
    public boolean handleMenuKey() {
        return menuView.getVisibility() == VISIBLE && menuView.performClick();
    }
}
