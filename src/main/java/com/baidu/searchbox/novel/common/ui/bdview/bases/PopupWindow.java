package com.baidu.searchbox.novel.common.ui.bdview.bases;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 小说菜单和弹层用的弹出窗口（即平台的 PopupWindow）。记下最近一次显示时给的 x、y 偏移，
 * 供之后按锚点重新定位（update）时沿用。
 */
public class PopupWindow extends android.widget.PopupWindow {

    private int xOffset;
    private int yOffset;

    public PopupWindow(View contentView, int width, int height, boolean focusable) {
        super(contentView, width, height, focusable);
    }

    public PopupWindow(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        xOffset = xoff;
        yOffset = yoff;
        super.showAsDropDown(anchor, xoff, yoff, gravity);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        xOffset = x;
        yOffset = y;
        super.showAtLocation(parent, gravity, x, y);
    }

    /** 最近一次显示时的 x 偏移；还没显示过时为 0。 */
    public int getXOffset() {
        return xOffset;
    }

    /** 最近一次显示时的 y 偏移；还没显示过时为 0。 */
    public int getYOffset() {
        return yOffset;
    }
}
