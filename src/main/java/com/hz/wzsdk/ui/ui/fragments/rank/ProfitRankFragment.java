package com.hz.wzsdk.ui.ui.fragments.rank;

import android.os.Bundle;

import com.hz.wzsdk.common.base.Inject;
import com.hz.wzsdk.core.entity.ranks.CommonBaseRankListBean;
import com.hz.wzsdk.ui.BaseView.RankViews.ProfitRankView;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.home.rank.ProfitRankPresenter;

/**
 * 返利榜 (RANK_PROFIT_ALL / RANK_PROFIT_APP / RANK_PROFIT_GAME): the products paying the most,
 * of an app type (0 all, 1 games, 2 apps); a row opens the product's detail.
 */
public class ProfitRankFragment extends ProductRankFragment implements ProfitRankView {
    private static final int GROUP_TYPE = 1;

    @Inject
    private ProfitRankPresenter mPresenter;

    public static ProfitRankFragment newInstance(int appType) {
        Bundle bundle = new Bundle();
        bundle.putInt("title", R.string.hzwz_page_rank_profit);
        bundle.putInt(APP_TYPE_KEY, appType);
        ProfitRankFragment fragment = new ProfitRankFragment();
        fragment.addSupportArguments(bundle);
        return fragment;
    }

    @Override
    protected int getGroupType() {
        return GROUP_TYPE;
    }

    @Override
    protected void loadRank(int appType, int groupType) {
        mPresenter.loadProfitRank(20, 1, appType, groupType);
    }

    @Override
    public void getProfitRankResult(int groupType, CommonBaseRankListBean result, boolean isEmpty) {
        showRank(result, isEmpty);
    }
}
