package com.hz.task.sdk.adapter.search;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.TextView;

import com.hz.task.sdk.R;
import com.hz.task.sdk.bean.search.TaskSearchListBean;
import com.hz.task.sdk.widget.TaskButton;
import com.hz.wzsdk.common.utils.GlideUtils;
import com.hz.wzsdk.core.ui.adapter.base.AdRVAdapter;

/**
 * The tasks found by a search: icon, name, brief, reward and the task button; ad rows show an
 * info-flow ad.
 */
public class TaskSearchResultAdapter extends AdRVAdapter<TaskSearchListBean.XadBean> {

    public TaskSearchResultAdapter(Activity activity) {
        super(activity, R.layout.layout_task_search_list_item);
    }

    @Override
    protected void convert(ViewHolder holder, TaskSearchListBean.XadBean item, int position) {
        ImageView ivIcon = holder.getView(R.id.iv_app_icon);
        TextView tvName = holder.getView(R.id.tv_app_name);
        TextView tvDesc = holder.getView(R.id.tv_desc);
        TextView tvReward = holder.getView(R.id.tv_reward);
        TaskButton taskButton = holder.getView(R.id.task_btn);

        GlideUtils.with(getContext(), item.getAppIcon(), ivIcon);
        tvName.setText(item.getAppName());
        tvDesc.setText(item.getAppBrif());
        tvReward.setText(item.getPreReward());
        int id = 0;
        try {
            id = Integer.parseInt(item.getXadId());
        } catch (NumberFormatException e) {
            // a task without a numeric id gets the button of task 0
        }
        taskButton.init(item.getPackageName(), id);
    }
}
