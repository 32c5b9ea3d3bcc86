package com.baidu.searchbox.novel.common.ui.bdview.tabs;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 底部/顶部 tab 项视图的布局基类：子类把自己的条目布局（图标、文字、角标）填进这个容器。
 */
public class TabItemViewLayout extends FrameLayout {

    public TabItemViewLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
