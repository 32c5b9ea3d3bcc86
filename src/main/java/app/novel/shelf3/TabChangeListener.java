/*
 * Keeps the tab views' checked state in step with the selected tab. On each change it checks the
 * tab whose tag matches the new id, records its index in NovelTabManager, notifies the page's
 * handler and unchecks the previously current tab. It then stores the new id as the page's
 * currentTag.
 */
package app.novel.shelf3;

import android.view.View;
import android.widget.TabHost;

import com.baidu.searchbox.discovery.novel.shelf.NovelShelfTabItemView;
import com.baidu.searchbox.novel.common.ui.bdview.tabs.HomeFragmentTabHost;

import app.novel.reader2.TabSwitchHandler;
import app.novel.home.tab.NovelTabManager;

/**
 * Tab-change listener that highlights the current shelf tab and
 * notifies the page's TabSwitchHandler when a tab is selected.
 */
public class TabChangeListener implements TabHost.OnTabChangeListener {

    public final ShelfTabPage page;
    public final HomeFragmentTabHost tabHost;

    public TabChangeListener(ShelfTabPage page, HomeFragmentTabHost tabHost) {
        this.page    = page;
        this.tabHost = tabHost;
    }

    @Override // android.widget.TabHost.OnTabChangeListener
    public void onTabChanged(String tabId) {
        int tabCount = this.tabHost.getTabWidget().getTabCount();
        for (int i = 0; i < tabCount; i++) {
            View tabView = this.tabHost.getTabWidget().getChildTabViewAt(i);
            if (tabView instanceof NovelShelfTabItemView) {
                NovelShelfTabItemView itemView = (NovelShelfTabItemView) tabView;
                String tagStr = (String) tabView.getTag();
                if (tabId.equals(tagStr)) {
                    itemView.setChecked(true);
                    itemView.setTextColorForState(true);
                    NovelTabManager.getInstance().selectedIndex = i;
                    TabSwitchHandler handler = this.page.tabSwitchHandler;
                    if (handler != null) {
                        handler.selectTab(tagStr);
                    }
                }
                // Compares against the old currentTag, so switching from "a" to "b" unchecks "a",
                // while reselecting "a" leaves it checked because the new id equals the old tag.
                if (this.page.currentTag.equals(tagStr) && !this.page.currentTag.equals(tabId)) {
                    itemView.setChecked(false);
                    itemView.setTextColorForState(false);
                }
            }
        }
        // Must run after the loop, which still compares against the previous tag.
        this.page.currentTag = tabId;
    }
}
