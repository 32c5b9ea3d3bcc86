/*
 * Tab fragment whose tab is a common web tab built from its tab data.
 */
package app.novel.home.tab;

import android.content.Context;

import com.baidu.searchbox.discovery.novel.tab.NovelCommonWebTab;
import com.baidu.searchbox.discovery.novel.tab.NovelTab;

public class DefaultWebTabFragment extends NovelTabBaseFragment {

    @Override
    public NovelTab createTab(Context context, RewardData rewardData) {
        // Falls back to the manager's selected entry, which is itself null when the manager holds
        // no entries.
        if (rewardData == null) {
            rewardData = NovelTabManager.getInstance().getSelectedTab();
        }
        return new NovelCommonWebTab(context, rewardData);
    }
}
