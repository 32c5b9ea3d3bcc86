package com.hz.wzsdk.ui.ui.fragments.rank;

import android.os.Bundle;

import com.hz.wzsdk.common.base.Inject;
import com.hz.wzsdk.core.entity.ranks.CommonBaseRankListBean;
import com.hz.wzsdk.ui.BaseView.RankViews.RankView;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.home.rank.RankPresenter;

/**
 * 新品榜 (RANK_NEW_ALL / RANK_NEW_APP / RANK_NEW_GAME): the newest products of an app type
 * (0 all, 1 games, 2 apps); a row opens the product's detail.
 */
public class NewRankFragment extends ProductRankFragment implements RankView {
    private static final int GROUP_TYPE = 3;

    @Inject
    private RankPresenter mPresenter;

    public static NewRankFragment newInstance(int appType) {
        Bundle bundle = new Bundle();
        bundle.putInt("title", R.string.hzwz_page_rank_new);
        bundle.putInt(APP_TYPE_KEY, appType);
        NewRankFragment fragment = new NewRankFragment();
        fragment.addSupportArguments(bundle);
        return fragment;
    }

    @Override
    protected int getGroupType() {
        return GROUP_TYPE;
    }

    @Override
    protected void loadRank(int appType, int groupType) {
        mPresenter.loadRankPage(20, 1, appType, groupType);
    }

    @Override
    public void getNewRankResult(int groupType, CommonBaseRankListBean result, boolean isEmpty) {
        showRank(result, isEmpty);
    }
}
