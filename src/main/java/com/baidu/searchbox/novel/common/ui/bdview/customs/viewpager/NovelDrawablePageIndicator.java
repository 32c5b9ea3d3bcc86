package com.baidu.searchbox.novel.common.ui.bdview.customs.viewpager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * 标签栏下的指示线：画在当前页对应的标签下，随分页滑动平移；页面切换事件再转给登记的监听。
 */
public class NovelDrawablePageIndicator extends View implements ViewPager.OnPageChangeListener {
    public ViewPager viewPager;
    public NovelBdPagerTabBar tabBar;
    public Drawable indicatorDrawable;
    public ViewPager.OnPageChangeListener pageChangeListener;
    public OnTabClickListener tabClickListener;
    public int currentPage;
    public float pageOffset;

    public NovelDrawablePageIndicator(Context context) {
        super(context);
    }

    public NovelDrawablePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewPager(ViewPager pager, int index) {
        if (this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(this);
        }
        this.viewPager = pager;
        if (pager != null) {
            pager.addOnPageChangeListener(this);
            pager.setCurrentItem(index);
        }
        this.currentPage = index;
        this.pageOffset = 0f;
        invalidate();
    }

    public void setPagerTabBar(NovelBdPagerTabBar bar) {
        this.tabBar = bar;
        invalidate();
    }

    public void setIndicatorDrawable(Drawable drawable) {
        this.indicatorDrawable = drawable;
        invalidate();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.pageChangeListener = listener;
    }

    public void setTabClickListener(OnTabClickListener listener) {
        this.tabClickListener = listener;
    }

    /** 分页滑动到 position 之后 positionOffset 比例处，指示线跟着移过去 */
    public void onPageScrolled(int position, float positionOffset, float offsetPixels) {
        this.currentPage = position;
        this.pageOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        onPageScrolled(position, positionOffset, (float) positionOffsetPixels);
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        this.currentPage = position;
        this.pageOffset = 0f;
        invalidate();
        if (pageChangeListener != null) {
            pageChangeListener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrollStateChanged(state);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = tabBar != null ? tabBar.getTabCount() : 0;
        if (count <= 0 && viewPager != null) {
            PagerAdapter adapter = viewPager.getAdapter();
            count = adapter != null ? adapter.getCount() : 0;
        }
        if (indicatorDrawable == null || count <= 0 || getWidth() <= 0) {
            return;
        }
        float itemWidth = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) count;
        int left = (int) (getPaddingLeft() + (currentPage + pageOffset) * itemWidth);
        indicatorDrawable.setBounds(left, getPaddingTop(), (int) (left + itemWidth), getHeight() - getPaddingBottom());
        indicatorDrawable.draw(canvas);
    }

    /** 点按标签栏时登记的监听（按下时由标签宿主设置） */
    public interface OnTabClickListener {
    }
}
