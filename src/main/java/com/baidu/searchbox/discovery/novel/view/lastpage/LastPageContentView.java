package com.baidu.searchbox.discovery.novel.view.lastpage;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 书末页的内容区：盛放末页的卡片，收起时播完动画后隐藏（见 HideAnimationListener）。
 */
public class LastPageContentView extends FrameLayout {

    public LastPageContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
