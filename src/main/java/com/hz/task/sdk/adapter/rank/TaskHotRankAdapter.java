package com.hz.task.sdk.adapter.rank;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.TextView;

import com.hz.task.sdk.R;
import com.hz.task.sdk.bean.rank.TaskRankListBean;
import com.hz.task.sdk.widget.TaskButton;
import com.hz.wzsdk.common.utils.GlideUtils;
import com.hz.wzsdk.core.bll.quick.QuickManager;

/**
 * Hot rank: the tasks most people are doing, with their head count. A tap on a row opens the task's details.
 */
public class TaskHotRankAdapter extends TaskRankListAdapter<TaskRankListBean.TaskRankItemBean> {

    public TaskHotRankAdapter(Activity activity) {
        super(activity, R.layout.layout_task_rank_list_item);
        setOnItemClickListener((view, item, position) ->
                QuickManager.INSTANCE.startWithAndroid(view.getContext(), "TASK_DETAILS", String.valueOf(item.getId())));
    }

    @Override
    protected void setRanking(TaskRankListBean.TaskRankItemBean item, int ranking) {
        item.setRanking(ranking);
    }

    @Override
    protected int getRanking(TaskRankListBean.TaskRankItemBean item) {
        return item.getRanking();
    }

    /**
     * The value a row shows beside the task; the profit rank shows the reward instead.
     */
    protected String rankValue(TaskRankListBean.TaskRankItemBean item) {
        return item.getTotalShowPlayNum() == null ? "" : item.getTotalShowPlayNum() + "人在做";
    }

    @Override
    protected void convert(ViewHolder holder, TaskRankListBean.TaskRankItemBean item, int position) {
        TextView tvRank = holder.getView(R.id.tv_rank);
        ImageView ivAppIcon = holder.getView(R.id.iv_app_icon);
        TextView tvAppName = holder.getView(R.id.tv_app_name);
        TextView tvDesc = holder.getView(R.id.tv_desc);
        TextView tvValue = holder.getView(R.id.tv_rank_value);
        TaskButton taskButton = holder.getView(R.id.task_btn);

        tvRank.setText(String.valueOf(item.getRanking()));
        GlideUtils.with(getContext(), item.getIconPath(), ivAppIcon);
        tvAppName.setText(item.getAdName());
        tvDesc.setText(item.getDescription());
        tvValue.setText(rankValue(item));
        taskButton.init(item.getPackageName(), item.getId());
    }
}
