/*
 * Shows a paged leaderboard of rich users for one group type, 20 per page. The presenter loads it
 * on TaskRunner and hands it back through getRankResult to the paging base. The group type is read
 * from the arguments in initData, and the list uses the rank layout manager with a single adapter
 * type.
 */
package com.hz.mobile.game.sdk.ui.fragments.ranks;

import android.os.Bundle;

import com.hz.mobile.game.sdk.presenter.rank.RichListPresenter;
import com.hz.mobile.game.sdk.ui.rank.RichRankView;
import com.hz.mobile.game.sdk.entity.ranks.GameRichListBean;
import com.hz.mobile.game.sdk.ui.adapter.ranks.GameRichRankAdapter;
import com.hz.mobile.game.sdk.ui.fragments.GameBaseRcvPagingFragment;
import com.hz.sdk.core.TaskRunner;
import com.hz.wzsdk.common.base.Inject;

public class GameRichRankFragment extends GameBaseRcvPagingFragment<GameRichListBean.GameRichUserBean> implements RichRankView {

    public static final String GROUP_TYPE = "groupType";

    private int groupType;

    @Inject
    private RichListPresenter mPresenter;

    public static GameRichRankFragment newInstance(int groupType) {
        GameRichRankFragment fragment = new GameRichRankFragment();
        Bundle args = new Bundle();
        args.putInt(GROUP_TYPE, groupType);
        fragment.addSupportArguments(args);
        return fragment;
    }

    @Override
    protected void initData() {
        // Read in initData rather than in onLazyInitView as the other rank list does; a missing
        // argument gives group 0.
        groupType = getSupportArguments().getInt(GROUP_TYPE);
    }

    @Override
    protected void initLayoutManager() {
        defaultRankLayoutManager();
    }

    @Override
    protected void initAdapter() {
        mAdapter = new GameRichRankAdapter(getActivity());
    }

    @Override
    public void getData() {
        TaskRunner.getInstance().execute(() -> loadData());
    }

    private void loadData() {
        // Page size is 20, with the base class's current page at the moment the task runs.
        mPresenter.loadRichList(groupType, page, 20);
    }

    @Override
    public void getRankResult(GameRichListBean richListBean, boolean isDefaultStatus) {
        getDataCallBack(richListBean, isDefaultStatus);
    }

    @Override
    public boolean isSpaceHide() {
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mAdapter != null) {
            ((GameRichRankAdapter) mAdapter).destroyAd();
        }
    }
}
