package novelsdk.internal.business.ui.home.tab.item.support;

import com.baidu.searchbox.novel.common.ui.bdview.tabs.BaseTabItemView;

import app.search.skin.callback.SwitchCallback;

/**
 * Night-mode listener of a tab view, registered while the view is attached: on a switch it
 * recolors the title and drops the cached animators, whose colors were read for the old mode.
 */
public class TabViewHolder implements SwitchCallback {
    public final BaseTabItemView tabView;

    public TabViewHolder(BaseTabItemView tabView) {
        this.tabView = tabView;
    }

    @Override
    public void onSwitchChanged(boolean nightMode) {
        tabView.applyTextColor(tabView.tabItem, nightMode);
        tabView.checkAnimator = null;
        tabView.unselectAnimator = null;
        tabView.alternateAnimator = null;
    }
}
