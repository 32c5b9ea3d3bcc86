/*
 * Supplies the pages of the novel top-tab pager from the tabs held by a NovelTopTabWebFragment.
 * Each page's view comes from its tab's onCreateView, and destroying a page detaches that tab. The
 * page count comes from the fragment's tab host, while views come from its tab list, so the two
 * should match in size. Positions outside the list give a null view.
 */
package app.novel.home.tab;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.searchbox.discovery.novel.tab.NovelTab;

import app.novel.shelf.NovelShelfUtils;
import app.novel.shelf2.TabRegistry;
import app.novel.widget.pager.BasePagerAdapter;

public class TabPagerAdapter2 extends BasePagerAdapter {
    public final NovelTopTabWebFragment fragment;


    public TabPagerAdapter2(NovelTopTabWebFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        return NovelTopTabWebFragment.getTabHost(this.fragment).getTabCount();
    }

    @Override
    public Object createItem(ViewGroup container, int position) {
        return super.createItem(container, position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
        // Out-of-range positions are skipped, so destroying a page past the end of a shorter tab
        // list does not throw.
        if (position >= 0 && position < NovelTopTabWebFragment.getTabs(this.fragment).size()) {
            NovelTab navTab = (NovelTab) NovelTopTabWebFragment.getTabs(this.fragment).get(position);
            if (navTab == null) {
                return;
            }
            navTab.onDetach();
        }
    }


    @Override
    public void onItemRemoved(View view, int position) {
    }

    @Override
    public View instantiateItem(ViewGroup container, int position) {

        // Returns null rather than throwing for positions the tab list does not cover.
        if (position < 0 || position >= NovelTopTabWebFragment.getTabs(this.fragment).size()) {
            return null;
        }

        NovelTab tab = (NovelTab) NovelTopTabWebFragment.getTabs(this.fragment).get(position);
        if (tab == null) {
            return null;
        }
        // The tab gets its activity before it builds its view.
        tab.setActivity(this.fragment.getActivity());


        View view = tab.onCreateView(LayoutInflater.from(this.fragment.getContext()), container, null);


        if (this.fragment.tabs != null && this.fragment.tabs.size() > 0) {
            // The current tab is reported to TabRegistry as selected at once. Every other position
            // is handed to AddTabTask through NovelShelfUtils after a 100 ms delay.
            if (position == this.fragment.currentTabIndex) {
                TabRegistry.getInstance().onTabSelected(this.fragment.tabs.get(this.fragment.currentTabIndex));
            } else {
                NovelShelfUtils.postDelayed(new AddTabTask(this.fragment, position), 100L);
            }
        }
        return view;
    }
}
