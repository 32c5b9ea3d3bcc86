/*
 * Shows one paged leaderboard chosen by a rank type and a group type, fetched 20 per page. The
 * presenter loads it on TaskRunner and returns it through getRankResult to the paging base. Both
 * values are read from the arguments in onLazyInitView, before the base lazy init runs. Rank type
 * 1 uses the profit rank adapter and any other value uses the hot rank adapter; both use the rank
 * layout manager.
 */
package com.hz.mobile.game.sdk.ui.fragments.ranks;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.hz.mobile.game.sdk.presenter.rank.RankListPresenter;
import com.hz.mobile.game.sdk.ui.rank.RankView;
import com.hz.mobile.game.sdk.entity.ranks.GameRankListBean;
import com.hz.mobile.game.sdk.ui.adapter.ranks.GameHotRankAdapter;
import com.hz.mobile.game.sdk.ui.adapter.ranks.GameProfitRankAdapter;
import com.hz.mobile.game.sdk.ui.adapter.ranks.GameRankListAdapter;
import com.hz.mobile.game.sdk.ui.fragments.GameBaseRcvPagingFragment;
import com.hz.sdk.core.TaskRunner;
import com.hz.wzsdk.common.base.Inject;

public class GameRankFragment extends GameBaseRcvPagingFragment<GameRankListBean.GameRankItemBean> implements RankView {

    @Inject
    private RankListPresenter mPresenter;

    private int rankType;
    private int groupType;
    public static final String GROUP_TYPE = "groupType";
    public static final String RANK_TYPE = "rankType";

    public static GameRankFragment newInstance(int rankType, int groupType) {
        GameRankFragment fragment = new GameRankFragment();
        Bundle args = new Bundle();
        args.putInt(GROUP_TYPE, groupType);
        args.putInt(RANK_TYPE, rankType);
        fragment.addSupportArguments(args);
        return fragment;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        // Read before calling super so that initAdapter, which branches on rankType, sees the
        // passed value. Bundle's getInt gives 0 for an absent key, which selects the hot adapter.
        rankType = getSupportArguments().getInt(RANK_TYPE);
        groupType = getSupportArguments().getInt(GROUP_TYPE);
        super.onLazyInitView(savedInstanceState);
    }

    private void loadData() {
        // Sends both types with the current page and a fixed page size of 20.
        mPresenter.loadRankList(rankType, groupType, page, 20);
    }

    @Override
    protected void initLayoutManager() {
        defaultRankLayoutManager();
    }

    @Override
    protected void initAdapter() {
        if (rankType == 1) {
            mAdapter = new GameProfitRankAdapter(getActivity());
        } else {
            mAdapter = new GameHotRankAdapter(getActivity());
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    public void getData() {
        TaskRunner.getInstance().execute(() -> loadData());
    }

    @Override
    public void getRankResult(GameRankListBean result, boolean isDefaultStatus) {
        // Uses the two-argument getDataCallBack, unlike the mission and play record lists, which
        // pass an extra false.
        getDataCallBack(result, isDefaultStatus);
    }

    @Override
    public boolean isSpaceHide() {
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mAdapter != null) {
            ((GameRankListAdapter) mAdapter).destroyAd();
        }
    }
}
