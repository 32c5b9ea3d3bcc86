package com.baidu.searchbox.story.ad;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import ad.banner.view.ReaderAdHostView;

/**
 * 阅读页广告布局的根视图：记住承载它的广告宿主（ReaderAdHostView）。
 */
public class NovelAdRootView extends RelativeLayout {
    public ReaderAdHostView adHost;

    public NovelAdRootView(Context context) {
        this(context, null);
    }

    public NovelAdRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdHost(ReaderAdHostView adHost) {
        this.adHost = adHost;
    }

}
