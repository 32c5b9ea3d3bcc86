/*
 * Sets up and restyles the shelf tab bar. setupTabs passes the items, a TabItemFactory and the
 * starting tag to the inherited buildTabHost. createTabHost colors the inherited tabHost and
 * attaches a TabChangeListener, which rewrites currentTag and calls tabSwitchHandler on each
 * switch. refreshTheme repaints the bar and its tabs after a theme change. Both createTabHost and
 * refreshTheme read the inherited tabHost, so it must be set before either runs.
 */
package app.novel.shelf3;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.TabHost;

import com.baidu.searchbox.discovery.novel.shelf.NovelShelfTabItemView;
import com.baidu.searchbox.novel.common.ui.bdview.tabs.HomeFragmentTabHost;
import com.example.novelaarmerge.R;

import java.util.List;

import app.novel.reader.util.NovelUtils;
import app.novel.reader2.TabSwitchHandler;
import app.support.activity.BaseActivity2;

public class ShelfTabPage extends app.novel.sdk.common.widget.tab.TabViewHolder.TabIconFactory.TabPageBase {
    public String currentTag;
    /**
     * May stay null, in which case TabChangeListener only updates the tab views.
     */
    public TabSwitchHandler tabSwitchHandler;

    public ShelfTabPage(String str) {
        this.currentTag = str;
    }

    @SuppressLint({"PrivateResource"})
    public HomeFragmentTabHost createTabHost() {
        HomeFragmentTabHost host = this.tabHost;
        host.setBackgroundColor(NovelUtils.getColorValue(R.color.GC19));
        host.setOnTabChangedListener(new TabChangeListener(this, host));
        return host;
    }

    @SuppressLint({"PrivateResource"})
    public void refreshTheme(boolean z) {
        TabHost host = this.tabHost;
        host.setBackgroundColor(NovelUtils.getColorValue(R.color.GC19));
        int tabCount = host.getTabWidget().getTabCount();
        for (int i = 0; i < tabCount; i++) {
            View childTabViewAt = host.getTabWidget().getChildTabViewAt(i);
            // Tabs of any other view type are not repainted.
            if (childTabViewAt instanceof NovelShelfTabItemView) {
                NovelShelfTabItemView tabItemView = (NovelShelfTabItemView) childTabViewAt;
                tabItemView.updateIcons(tabItemView.getTabItem());
                tabItemView.updateTextColor(tabItemView.getTabItem());
            }
        }
    }

    public HomeFragmentTabHost setupTabs(BaseActivity2 baseActivity2, List<app.novel.sdk.common.widget.tab.TabViewHolder.TabIconFactory.TabItem> list) {
        return super.buildTabHost(baseActivity2, list, new TabItemFactory(this), this.currentTag);
    }
}
