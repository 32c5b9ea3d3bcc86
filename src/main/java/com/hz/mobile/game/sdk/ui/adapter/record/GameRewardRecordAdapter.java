package com.hz.mobile.game.sdk.ui.adapter.record;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.TextView;

import com.hz.lib.xutil.resources.ResUtils;
import com.hz.mobile.game.sdk.R;
import com.hz.mobile.game.sdk.entity.record.GameRewardRecordListBean;
import com.hz.wzsdk.common.utils.GlideUtils;
import com.hz.wzsdk.core.ui.adapter.base.AdRVAdapter;

/**
 * The game rewards of the user: game icon and name, the task, its time and the amount.
 */
public class GameRewardRecordAdapter extends AdRVAdapter<GameRewardRecordListBean.GameRewardRecordBean> {

    public GameRewardRecordAdapter(Activity activity) {
        super(activity, R.layout.layout_game_reward_record_item);
    }

    @Override
    protected void convert(ViewHolder holder, GameRewardRecordListBean.GameRewardRecordBean item, int position) {
        ImageView ivAppIcon = holder.getView(R.id.iv_app_icon);
        TextView tvAppName = holder.getView(R.id.tv_app_name);
        TextView tvTaskName = holder.getView(R.id.tv_task_name);
        TextView tvTime = holder.getView(R.id.tv_time);
        TextView tvReward = holder.getView(R.id.tv_reward);

        GlideUtils.with(getContext(), item.getIconPath(), ivAppIcon,
                (int) ResUtils.getDimens(com.hz.wzsdk.core.R.dimen.dp_13), com.hz.wzsdk.core.R.drawable.ic_defult_icon);
        tvAppName.setText(item.getAdName());
        tvTaskName.setText(item.getTaskName());
        tvTime.setText(item.getCreateTime());
        tvReward.setText(item.getShowAmount());
    }
}
