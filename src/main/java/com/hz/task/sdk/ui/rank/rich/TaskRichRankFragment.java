/*
 * Shows the paged rich-user ranking for the groupType that newInstance stores and initData reads
 * back. getData runs loadRanks on a TaskRunner task, requesting the current page in sizes of 20
 * from the injected RichRankPresenter. Results come back through getRankResult into the base
 * class's getDataCallBack. Request failures come back through onError, which replaces the loading
 * views with the error view.
 */
package com.hz.task.sdk.ui.rank.rich;

import android.os.Bundle;

import com.hz.sdk.core.TaskRunner;
import com.hz.task.sdk.TaskBaseRcvPagingFragment;
import com.hz.task.sdk.adapter.rank.TaskRichRankAdapter;
import com.hz.task.sdk.bean.rank.TaskRichListBean;
import com.hz.wzsdk.common.base.Inject;

/**
 * @Description: 财大气粗榜
 */
public class TaskRichRankFragment extends TaskBaseRcvPagingFragment<TaskRichListBean.TaskRichUserBean>
        implements RichRankView {

    @Inject
    private RichRankPresenter mPresenter;

    private int groupType;

    public final static String GROUP_TYPE = "groupType";

    private void loadRanks() {
        // page is the paging base class's counter, and groupType is 0 if the arguments never set
        // it.
        mPresenter.loadRanks(groupType,page,20);
    }

    public static TaskRichRankFragment newInstance(int groupType) {
        TaskRichRankFragment taskRichRankFragment = new TaskRichRankFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(GROUP_TYPE, groupType);
        taskRichRankFragment.addSupportArguments(bundle);
        return taskRichRankFragment;
    }
    @Override
    public void getData() {
        TaskRunner.getInstance().executeTask(this::loadRanks);
    }

    @Override
    protected void initAdapter() {
        mAdapter = new TaskRichRankAdapter(getActivity());
    }

    @Override
    protected void initData() {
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
        // Skipped when initAdapter never ran and mAdapter is still null.
        if(mAdapter!=null){
            ((TaskRichRankAdapter)mAdapter).destroyAd();
        }
    }


    @Override
    public void getRankResult(TaskRichListBean taskRichListBean, boolean isEmpty) {
        getDataCallBack(taskRichListBean,isEmpty);
    }

    @Override
    public void onError(String reason) {
        // Hides the loading and related views first, since a failure ends the load, and then shows
        // the error view.
        hideLoadEtcView();
        showErrorView();
    }
}
