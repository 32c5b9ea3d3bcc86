/*
 * Fragment that shows one sorted task list inside HstPromoteView. newInstance stores the tab
 * position as an argument. initView reads it back into mType and sets up a vertical list, and
 * initData asks HstTaskPresenter for tasks with that sort type. Results arrive through the
 * HstTaskView callbacks and replace the adapter contents, and tapping a row opens that task's
 * detail page.
 */
package com.hz.wzsdk.nodes.common.ui.lookaround.hst;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hz.wzsdk.common.base.Inject;
import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.ui.base.BaseCoreFragment;
import com.hz.wzsdk.nodes.common.R;
import com.hz.wzsdk.nodes.common.ui.lookaround.entity.HstTaskBean;
import com.hz.wzsdk.nodes.common.ui.lookaround.entity.HstTaskListBean;

public class PromoteTaskListFragment extends BaseCoreFragment implements HstTaskView {
    private static final String PARAM_TYPE = "param_type";
    private int mType;
    private RecyclerView recyclerView;
    private HstTaskListAdapter mAdapter;
    @Inject
    HstTaskPresenter mPresenter;

    /**
     * The arguments go through addSupportArguments, so initView reads the type back with
     * getSupportArguments.
     */
    public static PromoteTaskListFragment newInstance(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt(PARAM_TYPE, type);
        PromoteTaskListFragment fragment = new PromoteTaskListFragment();
        fragment.addSupportArguments(bundle);
        return fragment;
    }

    @Override
    public void getDataSuccess(HstTaskListBean bean) {
        // A null bean or list returns early and leaves the rows already shown in place.
        if(bean == null || bean.getList() == null) return;
        mAdapter.replaceAll(bean.getList());
    }

    /**
     * A failed load changes nothing and keeps the current rows.
     */
    @Override
    public void getDataFail(String msg) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_promote_task_list;
    }

    @Override
    protected void initData() {
        // mType is set in initView, and this call uses whatever value it holds when initData runs.
        mPresenter.loadTaskList(mType);
    }

    @Override
    protected void initView() {
        // Falls back to type 0, the first tab, when no argument was stored.
        mType = getSupportArguments().getInt(PARAM_TYPE, 0);
        recyclerView = findViewById(R.id.recycler);
        mAdapter = new HstTaskListAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(mAdapter);
        // Nested scrolling is off, so the list does not drive an enclosing scroll container.
        recyclerView.setNestedScrollingEnabled(false);
        mAdapter.setOnItemClickListener(new RVAdapter.OnItemClickListener2<HstTaskBean>() {
            @Override
            public void onItemClick(View view, HstTaskBean item, int position) {
                // The detail URL puts the task id in its path and is opened through QuickManager's
                // OPEN_PROGRAM_H5 action.
                String url = "http://tasks.example/#/task-detail/" + item.getTaskId() + "?isTask=1&isExtra=0";
                QuickManager.INSTANCE.startWithAndroid(_mActivity,"OPEN_PROGRAM_H5", url);
            }
        });
    }
}
