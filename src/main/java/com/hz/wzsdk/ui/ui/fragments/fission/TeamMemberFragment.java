package com.hz.wzsdk.ui.ui.fragments.fission;

import android.os.Bundle;

import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.sdk.core.TaskRunner;
import com.hz.sdk.core.task.Task;
import com.hz.wzsdk.common.base.Inject;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.entity.fission.NewerListBean;
import com.hz.wzsdk.ui.entity.fission.TeamMemberBean;
import com.hz.wzsdk.ui.fission.presenter.TeamMemberPresenter;
import com.hz.wzsdk.ui.ui.adapter.assets.AssetsRowAdapter;
import com.hz.wzsdk.ui.ui.fragments.libaray.BaseRcvPagingFragment;
import com.hz.wzsdk.ui.view.fission.TeamMemberView;

/**
 * 团队成员（邀请好友页的团队人数），一次取全。
 */
public class TeamMemberFragment extends BaseRcvPagingFragment<NewerListBean.NewerBean> implements TeamMemberView {

    @Inject
    private TeamMemberPresenter mPresenter;

    public static TeamMemberFragment newInstance() {
        TeamMemberFragment fragment = new TeamMemberFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("title", R.string.assets_title_team_member);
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
                item.getNickName(), getString(R.string.assets_team_contribution, item.getContribution()), item.getCreateTime()});
        mRecycle.setLoadMoreEnabled(false);
    }

    @Override
    public void getData() {
        page = 1;
        TaskRunner.getInstance().execute(new Task() {
            @Override
            public void work(Object... params) {
                mPresenter.loadTeamMemberList();
            }
        });
    }

    @Override
    public void getTeamMemberListSuccess(TeamMemberBean bean) {
        if (bean != null) {
            mToolBar.setTitle(getString(R.string.assets_team_member_total, bean.getTotal()));
        }
        getDataCallBack(bean, bean == null);
    }

    @Override
    public void getTeamMemberListFail(String msg) {
        hideLoading(mFlLoading);
        mRecycle.refreshComplete();
        showErrorView(mFlLoading);
        ToastUtils.toast(msg);
    }
}
