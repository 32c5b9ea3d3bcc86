package com.hz.wzsdk.ui.ui.fragments.fission;

import android.os.Bundle;

import com.hz.sdk.core.TaskRunner;
import com.hz.sdk.core.task.Task;
import com.hz.wzsdk.common.base.Inject;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.entity.fission.TeamRewardListBean;
import com.hz.wzsdk.ui.fission.presenter.TeamRewardPresenter;
import com.hz.wzsdk.ui.ui.adapter.assets.AssetsRowAdapter;
import com.hz.wzsdk.ui.ui.fragments.libaray.BaseRcvPagingFragment;
import com.hz.wzsdk.ui.view.fission.TeamRewardView;

/**
 * 团队奖励（邀请好友页的团队奖励），全部日期。
 */
public class TeamRewardFragment extends BaseRcvPagingFragment<TeamRewardListBean.TeamRewardBean> implements TeamRewardView {

    @Inject
    private TeamRewardPresenter mPresenter;

    public static TeamRewardFragment newInstance() {
        TeamRewardFragment fragment = new TeamRewardFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("title", R.string.assets_title_team_reward);
        fragment.addSupportArguments(bundle);
        return fragment;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected boolean hasSpace() {
        return true;
    }

    @Override
    protected void initLayoutManager() {
        defaultLibLayoutManager();
    }

    @Override
    protected void initAdapter() {
        mAdapter = new AssetsRowAdapter<>(getActivity(), item -> new CharSequence[]{
                item.getTitle(), "+" + item.getReward(), item.getCreateTime()});
    }

    @Override
    public void getData() {
        TaskRunner.getInstance().execute(new Task() {
            @Override
            public void work(Object... params) {
                mPresenter.loadTeamRewardList(20, page, "", "");
            }
        });
    }

    @Override
    public void getTeamRewardList(TeamRewardListBean bean, boolean isEmpty) {
        getDataCallBack(bean, isEmpty);
    }

    @Override
    public void onError(String msg) {
        hideLoading(mFlLoading);
        mRecycle.refreshComplete();
        showErrorView(mFlLoading);
    }
}
