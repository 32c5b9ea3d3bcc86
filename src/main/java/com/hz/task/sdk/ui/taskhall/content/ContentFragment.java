/*
 * Shows a paged, pull-to-refresh list of task entries for one group, chosen by the "fragmentNum"
 * argument, and opens a task's details on tap. The first load posts the presenter call to a
 * background task, while refresh and load-more call it directly; the presenter answers through
 * showYad or showError. page, types and isRequest are shared by these paths. page is advanced
 * before a load-more request and rolled back on failure, and isRequest blocks a second refresh
 * until the presenter answers. showYad chooses between replacing and appending by whether the
 * adapter is empty, which is why refreshData clears the adapter first.
 */
package com.hz.task.sdk.ui.taskhall.content;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.hz.sdk.core.task.AppExecutors;
import com.hz.sdk.core.task.Task;
import com.hz.task.sdk.R;
import com.hz.task.sdk.TaskBaseRcvPagingFragment;
import com.hz.task.sdk.adapter.taskhall.TaskHallAdapter;
import com.hz.task.sdk.bean.YadListBean;
import com.hz.task.sdk.ui.taskhall.TaskHallFragment;
import com.hz.wzsdk.common.base.Inject;
import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.common.widget.krv.CustomRecyclerView;
import com.hz.wzsdk.core.bll.putStat.PutStatHelper;
import com.hz.wzsdk.core.bll.quick.QuickManager;

public class ContentFragment extends TaskBaseRcvPagingFragment<YadListBean.ListDTO> implements ContentContract.ContentView {

    private FrameLayout frameLayout;
    private CustomRecyclerView mRecycle;
    private TaskHallAdapter taskHallAdapter;
    /**
     * 1-based page number sent as pageNum; refreshData resets it to 1.
     */
    private int page = 1;
    private int fragmentNum;
    /**
     * typeId sent with every request; stays "0" unless TaskHallFragment.getType() or refreshData
     * supplies another value.
     */
    private String types = "0";
    @Inject
    private ContentPresenter mPresenter;
    /**
     * Set only by refreshData and cleared by either presenter answer, including a load-more
     * answer.
     */
    private boolean isRequest;
    /**
     * The number is stored under "fragmentNum"; onCreate reads it back, so it becomes the
     * groupType of every request.
     */
    public static ContentFragment newInstance(int num) {
        Bundle arguments = new Bundle();
        arguments.putInt("fragmentNum", num);
        ContentFragment fragment = new ContentFragment();
        fragment.addSupportArguments(arguments);
        return fragment;
    }

    @Override
    public void getData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_task_hall_content;
    }

    @Override
    protected void initAdapter() {

    }

    @Override
    protected void initLayoutManager() {

    }


    @Override
    protected void initView() {
        mRecycle = findViewById(R.id.task_hall_content_rv);
        frameLayout = findViewById(R.id.container);
        mRecycle.setLoadMoreEnabled(true);
        mRecycle.setRefreshEnabled(true);
        taskHallAdapter = new TaskHallAdapter(getActivity());
        mRecycle.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecycle.setAdapter(taskHallAdapter);
        //刷新
        mRecycle.setOnRefreshLoadMoreListener(new CustomRecyclerView.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh() {
                refreshData(types);
            }

            @Override
            public void onLoadMore() {
                // The page is advanced before the request; if it fails, showError steps it back
                // (for example 2 back to 1), so the next load-more asks for the same page again.
                page++;
                mPresenter.loadYad(fragmentNum, page, types);
            }
        });
        //跳详情
        taskHallAdapter.setOnItemClickListener(new RVAdapter.OnItemClickListener2<YadListBean.ListDTO>() {
            @Override
            public void onItemClick(View view, YadListBean.ListDTO data, int position) {
                // The task id is recorded for statistics before the details screen opens, and both
                // receive the id as a string.
                PutStatHelper.getInstance().setAdId(data.getId() + "", PutStatHelper.PutStatTaskMenu.WZTASK_TASKHALL.index);
                QuickManager.INSTANCE.startWithAndroid(ContentFragment.this.getContext(), "TASK_DETAILS", data.getId() + "");

            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing argument gives group 0.
        fragmentNum = getSupportArguments().getInt("fragmentNum", 0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (taskHallAdapter != null) {
            taskHallAdapter.destroyAd();
        }
    }

    @Override
    protected void onFirstLoadRemoteData() {
        // An empty type from the parent keeps the current value, which is "0" on the first load.
        String type = TaskHallFragment.getType();
        if (!TextUtils.isEmpty(type))
            types = type;

        // The presenter itself starts the request on the network executor; this task only makes
        // the call.
        AppExecutors.getInstance().runTask(new Task() {
            @Override
            public void work(Object... args) {
                mPresenter.loadYad(fragmentNum, page, types);
            }
        });

        showLoading(frameLayout);
    }

    public void refreshData(String type) {
        if (isRequest) return;
        types = type;
        page = 1;
        // Before initView the adapter is null: nothing is cleared or requested, but types and page
        // are still updated for the next load.
        if (taskHallAdapter != null) {
            isRequest = true;
            // An empty adapter makes showYad treat the next result as the first page and call
            // replaceAll.
            taskHallAdapter.clear();
            showLoading(frameLayout);
            mPresenter.loadYad(fragmentNum, page, types);
        }
    }



    @Override
    public void showError() {
        isRequest = false;
        // page above 1 can only come from a load-more, so the load-more indicator is ended and the
        // page rolled back; otherwise the refresh indicator is ended.
        if (page > 1) {
            page--;
            mRecycle.loadMoreComplete();
        } else {
            mRecycle.refreshComplete();
        }
        showErrorView(frameLayout);
        hideLoading(frameLayout);
        hideEmptyView(frameLayout);
    }

    @Override
    public void showYad(YadListBean yadListBean) {
        isRequest = false;
        hideLoading(frameLayout);
        hideErrorView(frameLayout);
        hideEmptyView(frameLayout);
        // The presenter passes a non-null bean only when its list has at least one entry.
        if (yadListBean != null) {
            if (taskHallAdapter.getDataSize() == 0) {
                taskHallAdapter.replaceAll(yadListBean.getList());
                mRecycle.refreshComplete();
            } else {
                taskHallAdapter.addAll(yadListBean.getList());
                mRecycle.loadMoreComplete();
            }
        } else {
            // null means an empty page or a server error flag: with no rows yet the empty view is
            // shown, otherwise paging is marked as finished.
            if (taskHallAdapter.getDataSize() == 0) {
                mRecycle.refreshComplete();
                showEmptyView(frameLayout);
            } else {
                mRecycle.hasNoMore();

            }
        }
    }
}
