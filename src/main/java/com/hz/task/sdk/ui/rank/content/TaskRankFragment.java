/*
 * Shows one paged rank list chosen by rankType and groupType, which newInstance stores in the
 * arguments and initData reads back. getData runs loadRanks on a TaskRunner task, asking the
 * injected RankListPresenter for the current page of 20 items. The presenter answers through
 * getRankResult, which passes the bean and the empty flag to the base class's getDataCallBack.
 * initAdapter relies on initData having read rankType first; otherwise it sees 0 and picks the
 * hot-rank adapter.
 */
package com.hz.task.sdk.ui.rank.content;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.hz.sdk.core.TaskRunner;
import com.hz.task.sdk.TaskBaseRcvPagingFragment;
import com.hz.task.sdk.adapter.rank.TaskHotRankAdapter;
import com.hz.task.sdk.adapter.rank.TaskProfitRankAdapter;
import com.hz.task.sdk.adapter.rank.TaskRankListAdapter;
import com.hz.task.sdk.bean.rank.TaskRankListBean;
import com.hz.wzsdk.common.base.Inject;

/**
 * @Description: 赚钱榜的榜单展示
 */
public class TaskRankFragment extends TaskBaseRcvPagingFragment<TaskRankListBean.TaskRankItemBean>
        implements RankListView {

    @Inject
    private RankListPresenter mPresenter;

    private int rankType;//1 收益榜，否则热聊榜
    private int groupType;

    public final static String RANK_TYPE = "rankType";
    public final static String GROUP_TYPE = "groupType";




    private void loadRanks() {
        // page is the counter kept by the paging base class, and the page size is fixed at 20.
        mPresenter.loadRanks(rankType,groupType,page,20);
    }

    public static TaskRankFragment newInstance(int rankType,int groupType) {
        TaskRankFragment taskRankFragment = new TaskRankFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(GROUP_TYPE, groupType);
        bundle.putInt(RANK_TYPE, rankType);
        taskRankFragment.addSupportArguments(bundle);
        return taskRankFragment;
    }
    @Override
    public void getData() {
        // The work is queued on TaskRunner, and the presenter then moves the network request onto
        // its own async task.
        TaskRunner.getInstance().executeTask(this::loadRanks);
    }

    @Override
    protected void initAdapter() {
        // rankType 1 gets TaskProfitRankAdapter. Any other value, including 0 when the argument
        // was never set, gets TaskHotRankAdapter.
        if(rankType==1){
            mAdapter = new TaskProfitRankAdapter(getActivity());
        }else{
            mAdapter = new TaskHotRankAdapter(getActivity());
        }
    }

    @Override
    protected void initData() {
        rankType = getSupportArguments().getInt(RANK_TYPE);
        groupType = getSupportArguments().getInt(GROUP_TYPE);
    }

    @Override
    protected void initLayoutManager() {
        defaultRankLayoutManager();
    }

    @Override
    public boolean isSpaceHide() {
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The cast relies on both adapters chosen in initAdapter being TaskRankListAdapter types.
        // The null check skips the call when no adapter was created.
        if(mAdapter!=null){
            ((TaskRankListAdapter)mAdapter).destroyAd();
        }
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
    }

    @Override
    public void getRankResult(TaskRankListBean taskRankListBean,boolean isEmpty) {
        getDataCallBack(taskRankListBean,isEmpty);
    }
}
