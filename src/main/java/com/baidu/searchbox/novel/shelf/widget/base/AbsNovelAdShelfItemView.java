package com.baidu.searchbox.novel.shelf.widget.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import app.reader.stats.AdExtraInfo;

/**
 * 书架广告卡片里的一条广告（AdShelfItemFactory 按类型、tag 或背景取出）。
 * 卡片自己不处理点击时，点击交给它：按点到的区域（标题、图片、按钮……）上报并打开广告，由各种样式的子类实现。
 */
public abstract class AbsNovelAdShelfItemView extends FrameLayout {

    public AbsNovelAdShelfItemView(Context context) {
        super(context);
    }

    public AbsNovelAdShelfItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 点了广告的 area 区域 */
    public abstract void handleAdClick(AdExtraInfo area);
}
