package com.hz.task.sdk.adapter.rank;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.TextView;

import com.hz.task.sdk.R;
import com.hz.task.sdk.bean.rank.TaskRichListBean;
import com.hz.wzsdk.common.utils.GlideUtils;

/**
 * Rich rank: the users who earned most, with avatar, nickname and amount.
 */
public class TaskRichRankAdapter extends TaskRankListAdapter<TaskRichListBean.TaskRichUserBean> {

    public TaskRichRankAdapter(Activity activity) {
        super(activity, R.layout.layout_task_rich_rank_item);
    }

    @Override
    protected void setRanking(TaskRichListBean.TaskRichUserBean item, int ranking) {
        item.setRanking(ranking);
    }

    @Override
    protected int getRanking(TaskRichListBean.TaskRichUserBean item) {
        return item.getRanking();
    }

    @Override
    protected void convert(ViewHolder holder, TaskRichListBean.TaskRichUserBean item, int position) {
        TextView tvRank = holder.getView(R.id.tv_rank);
        ImageView ivAvatar = holder.getView(R.id.iv_avatar);
        TextView tvNickname = holder.getView(R.id.tv_nickname);
        TextView tvAmount = holder.getView(R.id.tv_rank_value);

        tvRank.setText(String.valueOf(item.getRanking()));
        GlideUtils.with(getContext(), item.getAvatar(), ivAvatar);
        tvNickname.setText(item.getNickname());
        tvAmount.setText(item.getShowAmount());
    }
}
