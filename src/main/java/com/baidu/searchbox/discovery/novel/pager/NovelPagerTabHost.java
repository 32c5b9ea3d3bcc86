package com.baidu.searchbox.discovery.novel.pager;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.novel.pager.PagerChangeListener;

/**
 * 页签加分页的容器：里面的 ViewPager 翻页时记下滚动状态，并把选中页和滚动状态转给外部的页面监听。
 */
public class NovelPagerTabHost extends LinearLayout {
    public ViewPager viewPager;
    public ViewPager.OnPageChangeListener pageListener;
    /** ViewPager 的滚动状态（SCROLL_STATE_IDLE / DRAGGING / SETTLING） */
    public int scrollState = ViewPager.SCROLL_STATE_IDLE;

    public NovelPagerTabHost(Context context) {
        this(context, null);
    }

    public NovelPagerTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        viewPager = new ViewPager(context);
        viewPager.setId(generateViewId());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        viewPager.addOnPageChangeListener(new PagerChangeListener(this));
    }

    public static ViewPager.OnPageChangeListener getPageListener(NovelPagerTabHost host) {
        return host.pageListener;
    }

    public void setPageListener(ViewPager.OnPageChangeListener pageListener) {
        this.pageListener = pageListener;
    }

    public void setScrollState(int scrollState) {
        this.scrollState = scrollState;
    }

    public int getScrollState() {
        return scrollState;
    }

    public void setAdapter(PagerAdapter adapter) {
        viewPager.setAdapter(adapter);
    }

    public void setCurrentItem(int index) {
        viewPager.setCurrentItem(index);
    }

    public int getCurrentItem() {
        return viewPager.getCurrentItem();
    }
}
