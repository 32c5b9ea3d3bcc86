/*
 * Pages the user's invite reward records into a list built on BaseRcvPagingFragment. getData runs
 * the presenter's loadInviteRewards on a TaskRunner task, with a page size of 20 and the base
 * class's current page. The result comes back through getInviteRewardDetails, which passes it with
 * its refresh flag to getDataCallBack. The list uses an InviteApprentPriceAdapter, whose ads are
 * destroyed in onDestroy.
 */
package com.hz.wzsdk.ui.ui.fragments.invite;

import android.os.Bundle;

import com.hz.sdk.core.task.Task;
import com.hz.sdk.core.TaskRunner;
import com.hz.wzsdk.common.base.Inject;
import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.ui.BaseView.InviteViews.InviteRewardView;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.entity.invite.InviteRecordPriceListBean;
import com.hz.wzsdk.ui.feature.invite.InviteRewardPresenter;
import com.hz.wzsdk.ui.ui.adapter.invite.InviteApprentPriceAdapter;
import com.hz.wzsdk.ui.ui.fragments.libaray.BaseRcvPagingFragment;

/**
 * 我的邀请奖励
 */
public class MyInviteRewardFragment extends BaseRcvPagingFragment<InviteRecordPriceListBean.InviteRewardRecordBean> implements InviteRewardView {

    @Inject
    private InviteRewardPresenter mPresenter;

    @Override
    protected void initData() {

    }

    @Override
    protected int getChildLayoutId() {
        return R.layout.layout_paging_single_list_with_toolbar;
    }

    public static MyInviteRewardFragment newInstance() {
        MyInviteRewardFragment fragment = new MyInviteRewardFragment();
        Bundle bundle = new Bundle();
        // The title is stored as a string resource ID under "title", not as text.
        bundle.putInt("title", R.string.wzapp_invite_my_reward);
        fragment.addSupportArguments(bundle);
        return fragment;
    }

    @Override
    public void getInviteRewardDetails(InviteRecordPriceListBean bean, boolean isRefresh) {
        getDataCallBack(bean, isRefresh);
    }

    @Override
    public void getData() {
        TaskRunner.getInstance().execute(new Task() {
            @Override
            public void work(Object... params) {
                // 20 is the page size; page is the base class's counter, read when the task runs.
                mPresenter.loadInviteRewards(20, page);
            }
        });

    }

    @Override
    protected void initAdapter() {
        mAdapter = new InviteApprentPriceAdapter(getActivity());
        // Load-more is switched off on the list view right after the adapter is created.
        mRecycle.setLoadMoreEnabled(false);
    }

    @Override
    protected void initLayoutManager() {
        defaultLibLayoutManager();
    }

    @Override
    protected boolean hasSpace() {
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The cast holds because initAdapter only ever creates an InviteApprentPriceAdapter; the
        // null check covers a destroy that happens before initAdapter has run.
        RVAdapter<InviteRecordPriceListBean.InviteRewardRecordBean> adapter = this.mAdapter;
        if(adapter != null) {
            // 销毁广告
            ((InviteApprentPriceAdapter)adapter).destroyAd();
        }
    }
}
