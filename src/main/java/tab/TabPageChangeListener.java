/*
 * Keeps a two-tab header in step with the pager. On page selection it sets the host's current tab
 * and forwards the event to the host's page listener. It then bolds and colors the selected title
 * and puts a sort-direction icon on the first title. Scroll-state changes are forwarded as well,
 * while scroll offsets are ignored.
 */
package tab;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.reader.menu.ReaderHelper;

import com.baidu.searchbox.reader.view.viewpager.ReaderPagerTabHost;
import com.example.novelaarmerge.R;

import java.util.List;

import platform.ui.common.res.theme.color.ThemeColors;

public class TabPageChangeListener implements ViewPager.OnPageChangeListener {

    public final ReaderPagerTabHost host;

    public TabPageChangeListener(ReaderPagerTabHost host) {
        this.host = host;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        host.setCurrentTab(position);
        if (ReaderPagerTabHost.getPageListener(host) != null) {
            ReaderPagerTabHost.getPageListener(host).onPageSelected(position);
        }
        List<TextView> titleViews = ReaderPagerTabHost.getTabLayout(host).getTitleViews();
        // With fewer than two title views the styling is skipped, though the current tab and the
        // forwarded listener call have already happened.
        if (titleViews == null || titleViews.size() < 2) {
            return;
        }
        TextView tvFirst = titleViews.get(0);
        TextView tvSec = titleViews.get(1);
        Drawable drawable;
        // Only positions 0 and 1 are styled; any other position leaves the titles as they were.
        switch (position) {
            case 0:
                tvFirst.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tvSec.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                host.getContext();
                tvFirst.setTextColor(ThemeColors.getColor(R.color.NC1));
                host.getContext();
                tvSec.setTextColor(ThemeColors.getColor(R.color.GC1));
                // The icon always goes on the first title and follows the host's ascending flag,
                // but each page uses its own icon names: ascending shows novel_chapter_sort_icon
                // on page 0 and novel_chapter_sort_n on page 1.
                drawable = ReaderHelper.getNovelDrawable(ReaderPagerTabHost.isAscending(host) ? "novel_chapter_sort_icon" : "novel_chapter_sort_inverse_icon");
                tvFirst.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                break;
            case 1:
                tvFirst.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tvSec.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                host.getContext();
                tvFirst.setTextColor(ThemeColors.getColor(R.color.GC1));
                host.getContext();
                tvSec.setTextColor(ThemeColors.getColor(R.color.NC1));
                drawable = ReaderHelper.getNovelDrawable(ReaderPagerTabHost.isAscending(host) ? "novel_chapter_sort_n" : "novel_chapter_sort_inverse");
                tvFirst.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (ReaderPagerTabHost.getPageListener(host) != null) {
            ReaderPagerTabHost.getPageListener(host).onPageScrollStateChanged(state);
        }
    }
}
