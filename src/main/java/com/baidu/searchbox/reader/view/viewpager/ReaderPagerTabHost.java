package com.baidu.searchbox.reader.view.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import tab.TabHostClickListener;
import tab.TabPageChangeListener;

/**
 * 阅读器目录页的标签栏加翻页容器：上面一排标题（第一个标题带排序图标，点它切换正序/倒序），
 * 下面是 ViewPager；翻到哪页就选中哪个标题，选中的标题加粗。
 */
public class ReaderPagerTabHost extends LinearLayout {

    /** Told when the catalog's header asks to close (its close button). */
    public interface HeaderListener {
        void onAction();
    }

    /** 标题栏：按顺序放各页的标题。 */
    public static class TabLayout extends LinearLayout {
        public TabLayout(Context context) {
            super(context);
            setOrientation(HORIZONTAL);
        }

        public List<TextView> getTitleViews() {
            List<TextView> views = new ArrayList<>();
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child instanceof TextView) {
                    views.add((TextView) child);
                }
            }
            return views;
        }
    }

    public final TabLayout tabLayout;
    public final ViewPager viewPager;
    public ViewPager.OnPageChangeListener pageListener;
    public View.OnClickListener clickListener;
    public boolean ascending = true;

    public ReaderPagerTabHost(Context context) {
        this(context, null);
    }

    public ReaderPagerTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        tabLayout = new TabLayout(context);
        addView(tabLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        viewPager = new ViewPager(context);
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        viewPager.addOnPageChangeListener(new TabPageChangeListener(this));
    }

    /** 加一页的标题：第一个标题点击切换排序，其余标题点击翻到自己那页。 */
    public void addTab(TextView title) {
        final int index = tabLayout.getChildCount();
        if (index == 0) {
            title.setOnClickListener(new TabHostClickListener(this));
        } else {
            title.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCurrentTab(index);
                }
            });
        }
        tabLayout.addView(title, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
    }

    public void setCurrentTab(int position) {
        if (viewPager.getCurrentItem() != position) {
            viewPager.setCurrentItem(position);
        }
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pageListener = listener;
    }

    public static ViewPager.OnPageChangeListener getPageListener(ReaderPagerTabHost host) {
        return host.pageListener;
    }

    public static TabLayout getTabLayout(ReaderPagerTabHost host) {
        return host.tabLayout;
    }

    public static View.OnClickListener getClickListener(ReaderPagerTabHost host) {
        return host.clickListener;
    }

    public static boolean isAscending(ReaderPagerTabHost host) {
        return host.ascending;
    }

    public static void setAscending(ReaderPagerTabHost host, boolean ascending) {
        host.ascending = ascending;
    }
}
