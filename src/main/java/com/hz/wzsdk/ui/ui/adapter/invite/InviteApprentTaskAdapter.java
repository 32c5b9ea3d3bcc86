package com.hz.wzsdk.ui.ui.adapter.invite;

import android.content.Context;
import android.widget.TextView;

import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.entity.invite.InviteApprentTaskBean;

/**
 * Rows of an invited user's tasks (InviteApprentTaskDialog): the task, its reward and whether it
 * is done.
 */
public class InviteApprentTaskAdapter extends RVAdapter<InviteApprentTaskBean.TaskBean> {

    public InviteApprentTaskAdapter(Context context) {
        super(R.layout.item_wz_invite_apprent_task);
        mContext = context;
    }

    @Override
    protected void convert(RVAdapter.ViewHolder holder, InviteApprentTaskBean.TaskBean item, int position) {
        TextView tvTaskName = holder.getView(R.id.tv_task_name);
        TextView tvTaskReward = holder.getView(R.id.tv_task_reward);
        TextView tvTaskStatus = holder.getView(R.id.tv_task_status);
        tvTaskName.setText(item.getTaskName());
        tvTaskReward.setText(item.getReward());
        tvTaskStatus.setText(item.getStatus() == 1 ? R.string.hzwz_invite_apprent_task_done : R.string.hzwz_invite_apprent_task_undone);
    }
}
