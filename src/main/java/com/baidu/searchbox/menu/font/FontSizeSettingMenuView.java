package com.baidu.searchbox.menu.font;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 工具栏页面的字号设置菜单：跟着夜间模式换底色；网页能否再缩小决定“缩小”一档能不能点。
 */
public class FontSizeSettingMenuView extends LinearLayout {
    public boolean nightMode;
    /** 页面要用 W3C 的字号菜单（按网页自己的字号档）。 */
    public boolean preferW3cMenu;
    public boolean canZoomOut = true;

    public FontSizeSettingMenuView(Context context) {
        this(context, null);
    }

    public FontSizeSettingMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /** 按夜间模式换底色；showToast：菜单本身没有提示文字，这里不另弹提示。 */
    public void setNightMode(boolean isDark, boolean showToast) {
        nightMode = isDark;
        setBackgroundColor(isDark ? Color.parseColor("#191919") : Color.WHITE);
    }

    /** 记下菜单状态；不能再缩小时第一档（缩小）不可点。 */
    public void updateMenuState(boolean preferW3cMenu, boolean canZoomOut) {
        this.preferW3cMenu = preferW3cMenu;
        this.canZoomOut = canZoomOut;
        if (getChildCount() > 0) {
            getChildAt(0).setEnabled(canZoomOut);
        }
    }
}
