/*
 * Shows the user's past feedback in a pull-to-refresh list, with load-more turned off. The first
 * remote load shows a loading cover and asks the presenter for records; a pull down asks again.
 * The presenter answers through getFeedbackRecordResult or onError, which clear the covers, end a
 * running refresh and show either the list, an empty view or an error view. The isPullRefresh flag
 * is shared between the refresh listener and both answers, so the refresh animation is stopped
 * only for requests the pull started.
 */
package com.hz.wzsdk.ui.ui.fragments.kefu;

import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.hz.sdk.core.task.Task;
import com.hz.sdk.core.TaskRunner;
import com.hz.wzsdk.common.base.Inject;
import com.hz.wzsdk.common.widget.CustomToolBar;
import com.hz.wzsdk.common.widget.krv.CustomRecyclerView;
import com.hz.wzsdk.ui.BaseView.ContactContracts.FeedbackRecordView;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.entity.kefu.FeedbackRecordListBean;
import com.hz.wzsdk.ui.feedback.presenter.FeedbackRecordPresenter;
import com.hz.wzsdk.ui.ui.adapter.kefu.FeedbackRecordAdapter;
import com.hz.wzsdk.ui.ui.fragments.MainHeaderFragment;

public class FeedbackRecordFragment extends MainHeaderFragment implements FeedbackRecordView {

    
    private CustomToolBar mToolBar;
    
    private CustomRecyclerView mRecycle;
    
    private FrameLayout mFlLoading;

    private FeedbackRecordAdapter feedbackRecordAdapter;

    @Inject
    private FeedbackRecordPresenter mPresenter;

    @Override
    protected int getChildLayoutId() {
        return R.layout.fragment_feedback_record;
    }

    @Override
    protected void initListener() {
        super.initListener();
        mRecycle.setOnRefreshLoadMoreListener(new CustomRecyclerView.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh() {
                // The flag is set before the request, so whichever answer comes back knows to end
                // the refresh animation.
                isPullRefresh = true;
                getData();
            }

            @Override
            public void onLoadMore() {
     
            }
        });
        mToolBar.setOnBackClickListener(this::onBackClick);
    }

    @Override
    protected void initView() {
        super.initView();
        mToolBar = (CustomToolBar) findChildViewById(R.id.tool_bar);
        mRecycle = (CustomRecyclerView) findChildViewById(R.id.crv_feed);
        mFlLoading = (FrameLayout) findChildViewById(R.id.fl_loading);
        feedbackRecordAdapter = new FeedbackRecordAdapter(getActivity());
        mRecycle.setAdapter(feedbackRecordAdapter);
        // Load-more is disabled, so onLoadMore is left empty and each request fetches the whole
        // list.
        mRecycle.setLoadMoreEnabled(false);
        mRecycle.setRefreshEnabled(true);
        LinearLayoutManager ll = new LinearLayoutManager(mContext);
        mRecycle.setLayoutManager(ll);
    }

    @Override
    protected boolean hasSpace() {
        return true;
    }

    @Override
    protected void initData() {

    }

    // 是否为下拉刷新触发的请求
    protected boolean isPullRefresh;

    /**
     * Loading, empty and error views all share mFlLoading, so all three are cleared before one of
     * them is shown again.
     */
    private void hideAllCover() {
        hideLoading(mFlLoading);
        hideEmptyView(mFlLoading);
        hideErrorView(mFlLoading);
    }

    private void getData() {
        TaskRunner.getInstance().execute(new Task() {
            @Override
            public void work(Object... params) {
                mPresenter.loadFeedbackRecords();
            }
        });
    }

    private void onBackClick(ImageView view) {
        pop();
    }

    @Override
    public void onError(String error) {
        hideAllCover();
        // The refresh is completed only when a pull started the request; an error on the first
        // load skips this.
        if (isPullRefresh) {
            isPullRefresh = false;
            mRecycle.refreshComplete();
        }
        showErrorView(mFlLoading);
    }

    @Override
    public void getFeedbackRecordResult(FeedbackRecordListBean result) {
        hideAllCover();
        if (isPullRefresh) {
            isPullRefresh = false;
            mRecycle.refreshComplete();
        }
        // A null result, null list or empty list all count as empty; in that case the adapter
        // keeps whatever it held before and the empty view is shown.
        if (result != null && result.getList() != null && result.getList().size() > 0) {
            feedbackRecordAdapter.replaceAll(result.getList());
        } else {
            showEmptyView(mFlLoading);
        }
    }

    @Override
    protected void onFirstLoadRemoteData() {
        super.onFirstLoadRemoteData();
        // The loading cover is shown before the request, and whichever answer arrives clears it
        // through hideAllCover.
        showLoading(mFlLoading);
        getData();
    }
}
