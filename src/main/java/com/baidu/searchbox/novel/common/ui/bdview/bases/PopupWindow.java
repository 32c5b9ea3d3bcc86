package com.baidu.searchbox.novel.common.ui.bdview.bases;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 小说菜单和弹层用的弹出窗口（即平台的 PopupWindow）。
 */
public class PopupWindow extends android.widget.PopupWindow {

    public PopupWindow(View contentView, int width, int height, boolean focusable) {
        super(contentView, width, height, focusable);
    }

    public PopupWindow(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
