package app.novel.pager;

import androidx.viewpager.widget.ViewPager;

import com.baidu.searchbox.discovery.novel.pager.NovelPagerTabHost;

public class PagerChangeListener implements ViewPager.OnPageChangeListener {
    public final NovelPagerTabHost tabHost;

    /**
     * Scroll offsets are not forwarded to the page listener.
     */
    @Override
    public void onPageScrolled(int i, float f, int i2) {
    }

    public PagerChangeListener(NovelPagerTabHost novelPagerTabHost) {
        this.tabHost = novelPagerTabHost;
    }

    @Override
    public void onPageSelected(int i) {
        if (NovelPagerTabHost.getPageListener(this.tabHost) != null) {
            NovelPagerTabHost.getPageListener(this.tabHost).onPageSelected(i);
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {
        // The host's scroll state is updated first, then the optional page listener is told, if
        // one is set.
        this.tabHost.setScrollState(i);
        if (NovelPagerTabHost.getPageListener(this.tabHost) != null) {
            NovelPagerTabHost.getPageListener(this.tabHost).onPageScrollStateChanged(i);
        }
    }
}
