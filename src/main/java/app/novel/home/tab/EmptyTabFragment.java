/*
 * Tab fragment with no tab: createTab yields null, so the base class shows only its inherited
 * layout, if any.
 */
package app.novel.home.tab;

import android.content.Context;

import com.baidu.searchbox.discovery.novel.tab.NovelTab;

public final class EmptyTabFragment extends NovelTabBaseFragment{
    @Override
    public NovelTab createTab(Context context, RewardData rewardData) {
        return null;
    }
}
