/*
 * Tab fragment that always builds a common web tab from the given data, with no fallback when that
 * data is null.
 */
package app.novel.home.tab;

import android.content.Context;

import com.baidu.searchbox.discovery.novel.tab.NovelCommonWebTab;
import com.baidu.searchbox.discovery.novel.tab.NovelTab;

public class H5WebTabFragment extends NovelTabBaseFragment {

    @Override
    public NovelTab createTab(Context context, RewardData rewardData) {
        return new NovelCommonWebTab(context, rewardData);
    }
}
