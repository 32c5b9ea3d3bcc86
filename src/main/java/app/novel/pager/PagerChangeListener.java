/*
 * Passes ViewPager page events on to the page listener that NovelPagerTabHost.getPageListener
 * returns for the given host. Before that, scroll state changes are stored on the host itself.
 * Scroll progress is ignored.
 */
package app.novel.pager;

import androidx.viewpager.widget.ViewPager;

import com.baidu.searchbox.discovery.novel.pager.NovelPagerTabHost;

public class PagerChangeListener implements ViewPager.OnPageChangeListener {
    public final NovelPagerTabHost tabHost;

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    public PagerChangeListener(NovelPagerTabHost novelPagerTabHost) {
        this.tabHost = novelPagerTabHost;
    }

    @Override
    public void onPageSelected(int position) {
        // Nothing is forwarded when the host has no page listener.
        if (NovelPagerTabHost.getPageListener(this.tabHost) != null) {
            NovelPagerTabHost.getPageListener(this.tabHost).onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // This runs before the null check, so the host's scroll state is updated even when no page
        // listener is set.
        this.tabHost.setScrollState(state);
        if (NovelPagerTabHost.getPageListener(this.tabHost) != null) {
            NovelPagerTabHost.getPageListener(this.tabHost).onPageScrollStateChanged(state);
        }
    }
}
