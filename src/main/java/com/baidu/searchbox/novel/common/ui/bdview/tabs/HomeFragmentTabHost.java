package com.baidu.searchbox.novel.common.ui.bdview.tabs;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabWidget;

/**
 * 首页一排 tab：每个 tab 由调用方给出的视图充当页签，内容区由各页自己管理，这里只放空视图；
 * 切换时告知 OnTabChangeListener。
 */
public class HomeFragmentTabHost extends TabHost {

    public HomeFragmentTabHost(Context context) {
        this(context, null);
    }

    public HomeFragmentTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        FrameLayout content = new FrameLayout(context);
        content.setId(android.R.id.tabcontent);
        root.addView(content, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0));
        TabWidget tabs = new TabWidget(context);
        tabs.setId(android.R.id.tabs);
        tabs.setOrientation(LinearLayout.HORIZONTAL);
        tabs.setStripEnabled(false);
        root.addView(tabs, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(root, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setup();
    }

    /** 加一个 tab：tag 是它的 id，也记在页签视图上。 */
    public void addTab(String tag, View indicator) {
        indicator.setTag(tag);
        final Context context = getContext();
        addTab(newTabSpec(tag).setIndicator(indicator).setContent(new TabContentFactory() {
            @Override
            public View createTabContent(String tag) {
                View view = new View(context);
                view.setMinimumWidth(0);
                view.setMinimumHeight(0);
                return view;
            }
        }));
    }
}
