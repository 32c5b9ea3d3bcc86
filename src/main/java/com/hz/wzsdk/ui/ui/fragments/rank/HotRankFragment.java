package com.hz.wzsdk.ui.ui.fragments.rank;

import android.os.Bundle;

import com.hz.wzsdk.common.base.Inject;
import com.hz.wzsdk.core.entity.ranks.CommonBaseRankListBean;
import com.hz.wzsdk.ui.BaseView.RankViews.HotRankView;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.home.rank.HotRankPresenter;

/**
 * 热销榜 (RANK_HOT_ALL / RANK_HOT_APP / RANK_HOT_GAME): the best selling products of an app type
 * (0 all, 1 games, 2 apps); a row opens the product's detail.
 */
public class HotRankFragment extends ProductRankFragment implements HotRankView {
    private static final int GROUP_TYPE = 2;

    @Inject
    private HotRankPresenter mPresenter;

    public static HotRankFragment newInstance(int appType) {
        Bundle bundle = new Bundle();
        bundle.putInt("title", R.string.hzwz_page_rank_hot);
        bundle.putInt(APP_TYPE_KEY, appType);
        HotRankFragment fragment = new HotRankFragment();
        fragment.addSupportArguments(bundle);
        return fragment;
    }

    @Override
    protected int getGroupType() {
        return GROUP_TYPE;
    }

    @Override
    protected void loadRank(int appType, int groupType) {
        mPresenter.loadHotRank(20, 1, appType, groupType);
    }

    @Override
    public void getHotRankResult(int groupType, CommonBaseRankListBean result, boolean isEmpty) {
        showRank(result, isEmpty);
    }
}
