/*
 * Supplies the pages of a pager on the novel detail screen from state owned by a
 * DiscoveryNovelDetailActivity: the page count comes from that activity's adapter, and the page
 * views come from its view list. instantiateItem2 attaches the view at a position and returns that
 * same view as the page key, so isViewFromObject2 matches by identity and destroyItem2 detaches by
 * position. The adapter keeps no list of its own, so both sources must agree for every position
 * the count reports.
 */
package app.novel.reader2;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelDetailActivity;

import ui.widget.pager.base.BaseNovelPagerAdapter;

public class NovelDetailPagerAdapter extends BaseNovelPagerAdapter {

    public final DiscoveryNovelDetailActivity activity;

    @Override
    public int getCount2() {
        if (DiscoveryNovelDetailActivity.DEBUG) {
            Log.d("DiscoveryNovelDetailAct", "getCount() return " + DiscoveryNovelDetailActivity.getAdapter(activity).getCount());
        }
        return DiscoveryNovelDetailActivity.getAdapter(activity).getCount();
    }

    @Override
    public Object instantiateItem2(ViewGroup container, int position) {
        // An empty view list fails at once with UnsupportedOperationException, before
        // get(position) is reached.
        if (DiscoveryNovelDetailActivity.getViews(activity).size() <= 0) {
            throw new UnsupportedOperationException("Required method instantiateItem was not overridden");
        }
        if (DiscoveryNovelDetailActivity.DEBUG) {
            Log.d("DiscoveryNovelDetailAct", "instantiateItem() return " + DiscoveryNovelDetailActivity.getViews(activity).get(position).toString());
        }
        container.addView(DiscoveryNovelDetailActivity.getViews(activity).get(position));
        return DiscoveryNovelDetailActivity.getViews(activity).get(position);
    }

    @Override
    public void destroyItem2(ViewGroup container, int position, Object object) {
        if (container != null) {
            if (DiscoveryNovelDetailActivity.DEBUG) {
                Log.d("DiscoveryNovelDetailAct", "destroyItem()");
            }
            // The range check turns a stale position, e.g. 3 after the list shrank to 2 views,
            // into a no-op instead of an exception.
            if (position >= 0 && position < DiscoveryNovelDetailActivity.getViews(activity).size()){
                container.removeView(DiscoveryNovelDetailActivity.getViews(activity).get(position));
            }
        }
    }

    @Override
    public boolean isViewFromObject2(View view, Object o) {
        if (DiscoveryNovelDetailActivity.DEBUG) {
            Log.d("DiscoveryNovelDetailAct", "isViewFromObject() return " + (view == o));
        }
        // Identity holds because instantiateItem2 returns the view object itself as the key.
        return view==o;
    }

    public NovelDetailPagerAdapter(DiscoveryNovelDetailActivity activity) {
        super();
        this.activity = activity;
    }
}
