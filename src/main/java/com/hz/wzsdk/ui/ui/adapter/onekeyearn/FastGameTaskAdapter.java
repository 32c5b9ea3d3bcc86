package com.hz.wzsdk.ui.ui.adapter.onekeyearn;

import android.widget.ImageView;
import android.widget.TextView;

import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.common.utils.GlideUtils;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.entity.onekeyearn.OneKeySubTask;

/**
 * Rows of the one-key game-earn popup: game task icon, title and reward.
 */
public class FastGameTaskAdapter extends RVAdapter<OneKeySubTask> {

    public FastGameTaskAdapter() {
        super(R.layout.item_fast_task);
    }

    @Override
    protected void convert(ViewHolder holder, OneKeySubTask item, int position) {
        ImageView iconView = holder.getView(R.id.iv_icon);
        TextView nameView = holder.getView(R.id.tv_name);
        TextView rewardView = holder.getView(R.id.tv_reward);
        GlideUtils.with(holder.itemView.getContext(), item.getIconUrl(), iconView);
        nameView.setText(item.getTitle());
        rewardView.setText(item.getRewardDesc());
    }
}
