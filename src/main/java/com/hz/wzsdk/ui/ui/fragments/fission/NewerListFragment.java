package com.hz.wzsdk.ui.ui.fragments.fission;

import android.os.Bundle;

import com.hz.sdk.core.TaskRunner;
import com.hz.sdk.core.task.Task;
import com.hz.wzsdk.common.base.Inject;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.entity.fission.NewerListBean;
import com.hz.wzsdk.ui.fission.presenter.NewerListPresenter;
import com.hz.wzsdk.ui.ui.adapter.assets.AssetsRowAdapter;
import com.hz.wzsdk.ui.ui.fragments.libaray.BaseRcvPagingFragment;
import com.hz.wzsdk.ui.view.fission.NewerListView;

/**
 * 我的徒弟（邀请好友页的徒弟数）。
 */
public class NewerListFragment extends BaseRcvPagingFragment<NewerListBean.NewerBean> implements NewerListView {

    @Inject
    private NewerListPresenter mPresenter;

    public static NewerListFragment newInstance() {
        NewerListFragment fragment = new NewerListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("title", R.string.assets_title_newer_list);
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
    }

    @Override
    public void getData() {
        TaskRunner.getInstance().execute(new Task() {
            @Override
            public void work(Object... params) {
                mPresenter.loadNewerList(20, page);
            }
        });
    }

    @Override
    public void getNewerList(NewerListBean bean, boolean isEmpty) {
        getDataCallBack(bean, isEmpty);
    }

    @Override
    public void onError(String msg) {
        hideLoading(mFlLoading);
        mRecycle.refreshComplete();
        showErrorView(mFlLoading);
    }
}
