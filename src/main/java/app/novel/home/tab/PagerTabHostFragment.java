/*
 * Abstract fragment that owns a pager tab host and listens for its tab changes; static helpers map
 * categories to numeric ids and expose the host to tasks.
 */
package app.novel.home.tab;

import com.baidu.searchbox.novel.common.ui.bdview.customs.viewpager.BdPagerTabHost;

import common.ui.fragment.base.BaseTabFragment;

/**
 * 用来展示代表着男生、女生、排行、分类的四个tab的分页控制器
 */
public abstract class PagerTabHostFragment extends BaseTabFragment implements
        ViewHelper,
        BdPagerTabHost.OnTabChangeListener {

    public BdPagerTabHost pagerHost;

    public static int categoryToId(TabCategory category) {
        // MALE through SORT map to 1001 through 1004; any other value, including null, stays 0.
        int result = 0;
        if (category == TabCategory.MALE) {
            result = 1001;
        } else if (category == TabCategory.FEMALE) {
            result = 1002;
        } else if (category == TabCategory.RANK) {
            result = 1003;
        } else if (category == TabCategory.SORT) {
            result = 1004;
        }
        return result;
    }

    public static BdPagerTabHost getPagerHost(PagerTabHostFragment fragment) {
        return fragment.pagerHost;
    }

}
