package com.hz.mobile.game.sdk.ui.fragments.game;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hz.mobile.game.sdk.R;
import com.hz.mobile.game.sdk.entity.common.SubTaskGroup;
import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.core.ui.base.BaseCoreFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * One tab of the game details: the sub-tasks of a task group with their reward and state.
 */
public class GameGameDetailsListFragment extends BaseCoreFragment {

    private static final String SUB_TASKS = "subTasks";

    private RecyclerView mRcvTasks;
    private SubTaskAdapter mAdapter;
    private List<SubTaskGroup.SubTask> mSubTasks;

    public static GameGameDetailsListFragment newInstance(List<SubTaskGroup.SubTask> subTasks) {
        GameGameDetailsListFragment fragment = new GameGameDetailsListFragment();
        Bundle args = new Bundle();
        args.putSerializable(SUB_TASKS, subTasks == null ? new ArrayList<>() : new ArrayList<>(subTasks));
        fragment.addSupportArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_game_game_details_list;
    }

    @Override
    protected void initView() {
        mRcvTasks = findViewById(R.id.rcv_game_task);
        mRcvTasks.setLayoutManager(new LinearLayoutManager(getContext()));
        mRcvTasks.setNestedScrollingEnabled(false);
        mAdapter = new SubTaskAdapter();
        mRcvTasks.setAdapter(mAdapter);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void initData() {
        if (mSubTasks == null) {
            mSubTasks = (List<SubTaskGroup.SubTask>) getSupportArguments().getSerializable(SUB_TASKS);
        }
        mAdapter.replaceAll(mSubTasks);
    }

    /**
     * Shows the sub-tasks of a new load of the details; before the view exists they are kept for
     * it.
     */
    public void refreshData(List<SubTaskGroup.SubTask> subTasks) {
        mSubTasks = subTasks;
        if (mAdapter != null) {
            mAdapter.replaceAll(subTasks);
        }
    }

    /**
     * A sub-task row: name, description, reward and whether it is done (status 1).
     */
    private static class SubTaskAdapter extends RVAdapter<SubTaskGroup.SubTask> {

        SubTaskAdapter() {
            super(R.layout.layout_game_sub_task_item);
        }

        @Override
        protected void convert(ViewHolder holder, SubTaskGroup.SubTask item, int position) {
            TextView tvName = holder.getView(R.id.tv_task_name);
            TextView tvDesc = holder.getView(R.id.tv_task_desc);
            TextView tvReward = holder.getView(R.id.tv_task_reward);
            TextView tvStatus = holder.getView(R.id.tv_task_status);
            tvName.setText(item.getName());
            tvDesc.setText(item.getDescription());
            tvReward.setText(item.getShowReward());
            tvStatus.setText(item.getStatus() == 1 ? "已完成" : "未完成");
            tvStatus.setEnabled(item.getStatus() != 1);
        }
    }
}
